/*
 * Models an invitation response; every payload field, counts and ratios included, arrives as a
 * String named as in JSON.
 */
package com.renladex.data.bean

class InvitationResponseBean : BaseResponseBean<InvitationResponseBean.DataBean>() {

    data class DataBean(
        val invitCode: String,
        val rebateAll: String,
        val inviteNum: String,
        val title: String,
        val content: String,
        val rebateRatio: String,
        val inviteUrl: String,
        val activityRule: String,
        val hrefTitle: String,
        val hrefContent: String
    )
}
