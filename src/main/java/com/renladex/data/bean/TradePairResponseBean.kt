/*
 * Response holding only the default trade pair, read from JSON key default_trade.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class TradePairResponseBean : BaseResponseBean<TradePairResponseBean.PairDataBean>() {

    data class PairDataBean(
            @SerializedName("default_trade") val defaultTradePair: String = ""
    )
}
