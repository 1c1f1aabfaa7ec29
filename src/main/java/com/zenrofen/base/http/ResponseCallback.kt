package com.zenrofen.base.http

/**
 * Callback of one HTTP request run by the repository's execute: onPreExecute on the calling
 * thread before the request, then on the main thread onSuccess or onError, then onFinish.
 * responseModelType is the class the JSON body is parsed into; null or String keeps the raw text.
 */
interface ResponseCallback {

    val responseModelType: Class<Any>?

    fun onPreExecute()

    /**
     * The model is nullable, so implementations have to handle a null model.
     */
    fun onSuccess(responseModel: ResponseModel?)

    /**
     * The error reaches the callback on the main thread, and onFinish still follows it.
     */
    fun onError(e: Exception)

    fun onFinish()
}
