/*
 * Gson model of the all-markets response: its data holds the trade pair read from key
 * default_trade, the currency symbol and code, and a sort list of strings.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

/**
 * The data type argument passed to BaseResponseBean is MarketAllDataBean.
 */
class MarketAllBean : BaseResponseBean<MarketAllBean.MarketAllDataBean>() {
    /**
     * 币种行情
     */
    data class MarketAllDataBean(
        @SerializedName("default_trade")
        val defaultTradePair: String = "", //默认盘货币对 btc/usdt
        val currencySymbol: String = "",
        val currencyCode: String = "",
        val sort: List<String> = List(0) { "" }
    )

}
