/*
 * Gson model of the order book response: buy and sale lists of price and count entries, read from
 * the short keys p and n, both empty by default.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class MarketOrderBean : BaseResponseBean<MarketOrderBean.DataBean>() {
    /**
     * 盘口行情
     */
    data class DataBean(
        val buy: List<ItemBean> = List(0) { ItemBean("", "") },
        val sale: List<ItemBean> = List(0) { ItemBean("", "") }
    )

    /**
     * 盘口行情子项
     */
    data class ItemBean(
        @SerializedName("p")
        val price: String = "", //平台价格
        @SerializedName("n")
        val count: String = "" //可购数量
    ) {
        // Strips commas so the value can be parsed as a number, for example "1,234.50" becomes
        // "1234.50".
        val formatPrice: String
            get() = price.replace(",", "")
        val formatCount: String
            get() = count.replace(",", "")

        // 仅比较价格和数量
        override fun equals(other: Any?): Boolean {
            // The nullable type lets null through, but other?.count is then null against the
            // non-null count, so null gives false.
            if (other is ItemBean?) {
                if (other?.count == count && other?.price == price) {
                    return true
                }
            }
            return false
        }

        // Hashes the same two fields that equals compares, so equal items hash alike.
        override fun hashCode(): Int {
            return (price ?: "").hashCode() * 31 + (count ?: "").hashCode()
        }
    }

}
