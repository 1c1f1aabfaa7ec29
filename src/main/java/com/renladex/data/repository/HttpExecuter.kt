/*
 * Runs an Rx HTTP call off the main thread and feeds its result to a ResponseCallback. execute
 * calls onPreExecute at once, subscribes on the IO scheduler, and turns each body or error into a
 * HandledResponseModel. When the callback names a model type other than String, the body text is
 * parsed as JSON, with the form chosen by its first character. postExecuteHand then delivers that
 * model on the Android main thread: it calls onSuccess or onError, then onFinish.
 */
package com.renladex.data.repository

import com.zenrofen.base.http.ResponseCallback
import com.zenrofen.base.http.ResponseModel
import com.zenrofen.base.jsonhelper.JsonHelper
import com.zenrofen.base.utils.LazyValue
import com.zenrofen.base.utils.log

import java.util.regex.Pattern

import okhttp3.ResponseBody

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Subscribing on the main thread makes the just() emission, and so every callback call below, run
 * there. A non-null responseModel means success; otherwise the stored exception goes to onError.
 */
private fun postExecuteHand(handledResponseModel: HandledResponseModel, responseCallback: ResponseCallback) {
    Observable.just(handledResponseModel)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handledResponseModel.responseModel?.let {
                    responseCallback.onSuccess(handledResponseModel.responseModel)
                    responseCallback.onFinish()
                } ?: responseCallback.onError(handledResponseModel.e!!).apply {
                    responseCallback.onFinish()
                }
            }
}

fun Observable<ResponseBody>.execute(responseCallbackOut: ResponseCallback?): Subscription {
    val responseCallbackWeakRef: ResponseCallback? by LazyValue {
        responseCallbackOut
    }
    // Runs synchronously on the caller's thread, before any network work starts.
    responseCallbackWeakRef?.onPreExecute()
    return this
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ResponseBody>() {
                override fun onCompleted() {}
                // Only the message survives, because the error is rewrapped in a plain Exception,
                // so its original type and stack trace are not passed on.
                override fun onError(e: Throwable?) {
                    responseCallbackWeakRef?.let {
                        val newMessage = e?.message
                        postExecuteHand(HandledResponseModel(
                                responseModel = null,
                                e = Exception(newMessage)), it)
                    }
                }

                override fun onNext(responseBody: ResponseBody?) {
                    responseCallbackWeakRef?.let { callback ->
                        responseBody?.let {
                            // The body is read in full and closed here, so it cannot be read
                            // again.
                            val responseString = it.string()
                            it.close()
                            val responseModelType = callback.responseModelType
                            // A null model type, a String model type or an empty body skips
                            // parsing and delivers only the raw text; the isNotEmpty check also
                            // keeps substring(0, 1) below in range.
                            val handledResponseModel = if (responseModelType != null && responseModelType.name != String::class.java.name
                                    && responseString.isNotEmpty()) {
                                val responseString2: String
                                if (responseString.contains("\\s") || responseString.contains("\n") || responseString.contains("\t") || responseString.contains("\r")) {
                                    // Every alternative can match nothing, so the first match sits
                                    // at index 0 and takes any leading whitespace run: "\n
                                    // {\"a\":1}" becomes "{\"a\":1}".
                                    val m = Pattern.compile("\\s*|\t*|\r*|\n*|\r\n*").matcher(responseString)
                                    responseString2 = m.replaceFirst("")
                                } else {
                                    responseString2 = responseString
                                }
                                //解析json
                                //检测内容类型
                                val hand1 = responseString2.substring(0, 1)
                                try {
                                    // The first character picks the parse. "{" parses an object.
                                    // "[" parses the body as is when the target type is
                                    // list-related, and otherwise as a list of responseModelType
                                    // elements. Any other character succeeds with a null parsed
                                    // object and only the raw text.
                                    val obj1: Any? = when (hand1) {
                                        "{" -> JsonHelper.fromJsonSafe(responseString2, responseModelType)
                                        "[" -> if (responseModelType.isAssignableFrom(MutableList::class.java) || MutableList::class.java.isAssignableFrom(responseModelType))
                                            JsonHelper.fromJsonSafe<Any>(responseString, responseModelType)
                                        else
                                            JsonHelper.fromJsonListSafe<Any>(responseString, responseModelType)
                                        else ->
                                            null
                                    }
                                    HandledResponseModel(
                                            responseModel = ResponseModel(responseString, obj1)
                                    )
                                } catch (e: Exception) {
                                    // Parse failures are logged and reported through onError
                                    // instead of onSuccess.
                                    log(e)
                                    HandledResponseModel(
                                            e = e
                                    )
                                }
                            } else {
                                HandledResponseModel(
                                        responseModel = ResponseModel(responseString)
                                )
                            }
                            // Delivers the parsed or raw result; a null body instead reaches
                            // onError with an Exception that has no message.
                            postExecuteHand(handledResponseModel, callback)
                        } ?: postExecuteHand(HandledResponseModel(responseModel = null, e = Exception()), callback)
                    }
                }
            })
}
