/*
 * Response whose payload type is a plain String; the class adds no members.
 */
package com.renladex.data.bean

class VerifyCodeBean : BaseResponseBean<String>()
