/*
 * Generic envelope of status, message and typed data; only status 1 counts as success.
 */
package com.renladex.data.bean

open class BaseResponseBean<T : Any> {

    var status: Int = 0

    var msg: String? = null

    var data: T? = null

    val isSuccess: Boolean
        get() = status == 1
}
