/*
 * Maps an order-list response: a page count plus orders, whose fields are read from short JSON
 * keys via SerializedName.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class OrderListBean : BaseResponseBean<OrderListBean.OrderDataBena>() {

    data class OrderDataBena(
            val totalPage: Long = 0,
            @SerializedName("list") val orders: List<OrderItemBena> = listOf()
    )

    data class OrderItemBena(
            @SerializedName("f") val action: String = "",
            @SerializedName("i") val id: String = "",
            @SerializedName("p") val delegatePrice: String = "",
            @SerializedName("n") val delegateCount: String = "",
            @SerializedName("d") val dealCount: String = "",
            @SerializedName("avg") val dealPrice: String = "",
            @SerializedName("s") var status: String = "",
            @SerializedName("cf") val coinFrom: String = "",
            @SerializedName("ct") val coinTo: String = "",
            @SerializedName("t") val time: String = ""
    )
}
