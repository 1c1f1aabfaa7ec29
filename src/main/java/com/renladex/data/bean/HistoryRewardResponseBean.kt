/*
 * Models a reward-history response whose payload carries a list of reward records.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class HistoryRewardResponseBean : BaseResponseBean<HistoryRewardResponseBean.DataBean>() {

    data class DataBean(
        @SerializedName("data") val dataItems: List<DataItem>
    )

    data class DataItem(
        @SerializedName("number") val count: String,
        val created: String,
        val datetime: String,
        val coin: String,
        var user: String
    ) {
        /**
         * Puts created and datetime on separate lines by joining them with a newline.
         */
        val showTime
            get() = created + "\n" + datetime
    }
}
