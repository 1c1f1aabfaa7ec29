package com.zenrofen.base.http

/**
 * A response body as text and, when it was parsed, the object built from it.
 */
class ResponseModel(val responseString: String, val responseObject: Any? = null)
