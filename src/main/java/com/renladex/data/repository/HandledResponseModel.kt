/*
 * Carries one HTTP outcome: a parsed ResponseModel on success, otherwise the exception to report.
 */
package com.renladex.data.repository

import com.zenrofen.base.http.ResponseModel

internal class HandledResponseModel constructor(
        val responseModel: ResponseModel? = null,
        val e: Exception? = null
)
