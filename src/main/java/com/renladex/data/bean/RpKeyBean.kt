/*
 * Response whose data part is a plain String, nothing nested.
 */
package com.renladex.data.bean

class RpKeyBean : BaseResponseBean<String>()
