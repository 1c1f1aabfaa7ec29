/*
 * Maps a trade-list response whose items, under JSON key d, keep price, count, time and side as
 * strings.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class TransactionListBean : BaseResponseBean<TransactionListBean.DataBean>() {

    data class DataBean(
            @SerializedName("d") val items: List<ItemBean> = listOf()
    )

    data class ItemBean(
            @SerializedName("p") val price: String = "",
            @SerializedName("n") val count: String = "",
            @SerializedName("t") val time: String = "",
            @SerializedName("s") val action: String = ""
    ) {
        /**
         * Case-sensitive match; BUY or empty counts as not buy.
         */
        fun isBuy() = "buy" == action
    }
}
