/*
 * Models invitation-history responses, where the payload nests a list of entries under an inner
 * data key.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class HistoryInvitationResponseBean : BaseResponseBean<HistoryInvitationResponseBean.DataBean>() {

    data class DataBean(
            @SerializedName("data")
            val dataItems: List<DataItem>
    )

    data class DataItem(
            val phone: String,
            val date: String,
            val datetime: String,
            val status: String
    ) {
        /**
         * Stacks date above datetime on two lines for display, and is rebuilt on each read.
         */
        val showTime
            get() = date + "\n" + datetime

    }

}
