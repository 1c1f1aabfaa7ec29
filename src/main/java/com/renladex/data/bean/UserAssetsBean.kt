/*
 * Holds the user's total asset value, expressed in a pricing currency and in BTC, with every value
 * kept as a String.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户资产信息
 */
class UserAssetsBean : BaseResponseBean<UserAssetsBean.AssetsData>() {
    /**
     * Each SerializedName maps a JSON key to a differently named Kotlin property for Gson.
     */
    data class AssetsData(
        //计价货币代码
        @SerializedName("currencyCode")
        val priceUnit: String = "",

        //计价货币符号
        @SerializedName("currencySymbol")
        val priceSymbol: String = "",

        //所有资产折合
        @SerializedName("moneytotal")
        val priceTotal: String = "",

        //所有资产折合BTC
        @SerializedName("btctotal")
        val BTCTotal: String = ""
    )
}
