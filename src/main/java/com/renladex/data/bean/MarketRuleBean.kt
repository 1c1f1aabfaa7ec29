/*
 * Gson model of the market rule response: its data pairs a rule with a quote. The rule holds the
 * trade pair, the price and count decimal limits, max and min, and the buy and sell fee rates
 * under snake_case keys. The quote holds volume, turnover, price, change and currency fields, all
 * as strings.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor property has a default, so Kotlin also generates a no-argument constructor,
 * and values stay at their defaults when the JSON omits them.
 */
class MarketRuleBean : BaseResponseBean<MarketRuleBean.DataBean>() {
    /**
     * 行情规则
     */
    data class DataBean(
        val rules: RuleBean = RuleBean(),
        val quotes: QuoteBean = QuoteBean()
    )

    /**
     * 行情规则子项
     */
    data class RuleBean(
        @SerializedName("market")
        val tradePair: String = "",
        @SerializedName("price_decimal_limit")
        val dotAfterPrice: String = "", //几位小数点
        @SerializedName("number_decimal_limit")
        val dotAfterCount: String = "", //限制几位小数点
        val max: String = "",
        val min: String = "",
        @SerializedName("buy_rate")
        val feeBuy: String = "", //买入手续费
        @SerializedName("sell_rate")
        val feeSell: String = "" //卖出手续费
    )

    /**
     * 行情子项
     */
    data class QuoteBean(
        val amount: String = "", //交易量
        val cny: String = "",
        val currency: String = "",
        val currencyCode: String = "",
        val currencySymbol: String = "",

        val exPrice: String = "",
        val max: String = "",
        val min: String = "",
        val money: String = "", //交易额
        val price: String = "", //市场价格
        val ratio: String = "" //涨幅
    )

}
