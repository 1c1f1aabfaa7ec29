/*
 * Presents one market order row for data binding, with an order type fixed at construction. For
 * type 2 the price and count strings pass through unchanged. For other types they are parsed as
 * decimals, rounded half-down to the current scale and printed without an exponent. Changing the
 * item notifies three ids, while changing either scale notifies only the id of the value it
 * formats.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.renladex.data.bean.MarketOrderBean
import com.renladex.dobi.base.annotations.MarketOrderType
import java.math.RoundingMode

class MarketOrderItemViewModel(marketOrderItemBean: MarketOrderBean.ItemBean, @MarketOrderType type:Int) : BaseObservable() {

    private val marketOrderItem = marketOrderItemBean

    private val orderType = type

    @Bindable
    var item = marketOrderItem
        set(value) {
            // order type 2 always takes the new value without comparing
            if (orderType == 2 || field != value) {
                field = value
                notifyPropertyChanged(31)
                // notify price and count
                notifyPropertyChanged(51)
                notifyPropertyChanged(46)
            }
        }

    var priceScale: Int = 8
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(51)
            }
        }

    @Bindable
    fun getPrice(): String {
        if (orderType == 2) {
            return item.price
        } else {
            // An unparsable price becomes zero; e.g. "1.234565" at scale 5 gives "1.23456",
            // because half-down rounding drops the exact trailing 5.
            return (item.price.toBigDecimalOrNull() ?: 0f.toBigDecimal()).setScale(priceScale, RoundingMode.HALF_DOWN).toPlainString()
        }
    }

    var countScale: Int = 8
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(46)
            }
        }

    @Bindable
    fun getCount(): String {
        if (orderType == 2) {
            return item.count
        } else {
            return (item.count.toBigDecimalOrNull() ?: 0f.toBigDecimal()).setScale(countScale, RoundingMode.HALF_DOWN).toPlainString()
        }
    }

    fun getOrderType() : Int {
        return orderType
    }
}
