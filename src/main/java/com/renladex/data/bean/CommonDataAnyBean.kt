/*
 * Response envelope for calls whose data payload has no fixed type.
 */
package com.renladex.data.bean

class CommonDataAnyBean : BaseResponseBean<Any>()
