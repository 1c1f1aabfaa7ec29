/*
 * Turns one order list entry into display strings for data binding. The texts and progress are
 * computed once at construction from the initial order, so assigning a new order item later does
 * not recompute them, and no setter here notifies a change. Amounts carry the upper-cased coin
 * symbol as a suffix, while the pair id joins the raw symbols with an underscore.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.renladex.data.bean.OrderListBean
import com.renladex.data.utils.TimeUtils
import java.math.BigDecimal

class OrderItemViewModel(orderItemInit: OrderListBean.OrderItemBena): BaseObservable() {
    private val initialOrderItem = orderItemInit

    @Bindable
    var orderItem = initialOrderItem

    @Bindable
    var statusText = ""

    @Bindable
    var dateText = TimeUtils.timestampToDate("HH:mm MM/dd", orderItem.time)

    @Bindable
    var remarkText = ""

    @Bindable
    var dealCountText = "${orderItem.dealCount} ${orderItem.coinFrom.toUpperCase()}"

    @Bindable
    var delegatePriceText = "${orderItem.delegatePrice} ${orderItem.coinTo.toUpperCase()}"

    @Bindable
    var dealPriceText = "${orderItem.dealPrice} ${orderItem.coinTo.toUpperCase()}"

    // percentage of the delegated count already dealt, 0 when outside 0..100
    @Bindable
    var progress: Int = initialOrderItem.dealCount.toBigDecimalOrNull()?.let {
        // Divides to 4 decimals before scaling; e.g. dealt 3 of 8 gives 0.3750, times 100 is 37.5,
        // so progress is 37.
        it.divide(initialOrderItem.delegateCount.toBigDecimalOrNull(), 4, BigDecimal.ROUND_HALF_EVEN).multiply(BigDecimal.valueOf(100)).toDouble().let {
            if (it >= 0.0 && it <= 100.0) it.toInt() else 0
        }
    } ?: 0

    fun isBuy() : Boolean {
        return "buy" == orderItem.action
    }

    fun getTradingPair() : String {
        return "${orderItem.coinFrom.toUpperCase()}/${orderItem.coinTo.toUpperCase()}"
    }

    fun getDelegateCountText() : String {
        return "${orderItem.delegateCount} ${orderItem.coinFrom.toUpperCase()}"
    }

    fun getPairId() : String {
        return "${orderItem.coinFrom}_${orderItem.coinTo}"
    }
}
