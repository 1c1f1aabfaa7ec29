/*
 * Models an ID-verification status response whose data carries a numeric status plus the submitted
 * card, country, name, time, message and remaining fields as strings.
 */
package com.renladex.data.bean

class AuthenticationIdStatusBean : BaseResponseBean<AuthenticationIdStatusBean.Data>() {

    data class Data(
            val status: Int,
            val cardtype: String,
            val country: String,
            val countryCode: String,
            val idcard: String,
            val name: String,
            val time: String,
            val msg: String,
            val frontFace: String,
            val backFace: String,
            val handkeep: String
    )

}//class end
