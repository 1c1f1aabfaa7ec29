/*
 * Response envelope whose data payload is a single string value.
 */
package com.renladex.data.bean

class CommonDataStringBean : BaseResponseBean<String>()
