/*
 * Models a login response with tokens, a need_google Int and user details.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class LoginResponseBean : BaseResponseBean<LoginResponseBean.LoginDataBean>() {

    data class LoginDataBean(
        val need_google: Int,
        val tokens: String,
        val user: UserBean
    )

    data class UserBean(
        val img: String,
        val nickname: String,
        @SerializedName("favorites") val fav: List<String>?
    )

}
