package com.renladex.dobi.model.viewModel

import android.databinding.ObservableArrayList
import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.binding.command.ParameterCommand
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.extend.formatNumber
import com.zenrofen.base.utils.extend.observableCommand
import com.zenrofen.base.utils.extend.parameterCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.activities.OrderActivity
import com.renladex.dobi.utils.ToastUtils2
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.j
import kotlinx.coroutines.experimental.launch
import java.math.BigDecimal
import java.math.RoundingMode

class BuyOrSellViewModel {
    //    买入
    var priceB: String = ""
    /**
     * 限价卖出相关:
     */
    var canSelectCount: String = "------"
    var buyPriceSelected: Boolean = true

    var price: String = ""
        set(value) {
            // The backing field must be stored before updateIsPriceZero reads price.
            field = value
            updateIsPriceZero()
        }
    var price2: String = ""
    var count: String = ""
        set(value) {
            // The backing field must be stored before updateIsCountZero reads count.
            field = value
            updateIsCountZero()
        }
    var totalPrice: String = ""
    /**价格、数量是否存在为0*/
    var isPriceZero: Boolean = true
    var isCountZero: Boolean = true

    //  切换交易对时，下拉后,计算数量输入框最大值
    var angle2y = 0f
    var percent = 0
    var mtaboffset = 0f
    var balanceAvailable = ""
    var angle = 0f
    val deviation = 0.1f
    var baseCoinName = ""
    var marketCoinName = ""
    var countPrecision = 2
    var pricePrecision = 2
    var virtualPrice = ""
    //买入最大余额
    var maxAmount = ""
    //自ws的完成交易数据
    var finishedTransactionsAmount = ""
    var finishedTransactionsPrice = ""
    /**
     * -2 is the starting value of these decimals until they are set elsewhere.
     */
    var currentBaseDecimal = -2
    var currentCountDecimal = -2
    var currentPriceDecimal = -2
    /**持仓最大可平仓数量*/
    var maxClose: BigDecimal = BigDecimal.ZERO

    /**
     * 限价买入相关:
     */
    fun refreshPriceSelected(buyPriceSelected: Boolean) {
        // Any change of selection clears the inputs, even when the value is the same as before.
        this.buyPriceSelected = buyPriceSelected
        updatePriceSelectedState()
    }

    val BUY_PRICE_FIELD: String = "buyPrice"
    val BUY_COUNT_FIELD: String = "buyCount"
    val BUY_AVAILABLE_FIELD: String = "buyAvailable"
    val BUY_TOTAL_PRICE_FIELD: String = "total"
    val BUY_PRICE_HINT_FIELD: String = "buyPriceHint"
    val BUY_COUNT_HINT_FIELD: String = "buyCountHint"
    val BUY_AVAILABLE_HINT_FIELD: String = "buyAvailableHint"
    val BUY_TOTAL_PRICE_HINT_FIELD: String = "totalHint"
    /**
     *
     * 卖出成交端口对象
     */
    var buyFinishedViewModel = BuyOrSellFinishedViewModel()
    var sellFinishedViewModel = BuyOrSellFinishedViewModel()
    var buyCanSelectCount: String = "0.0"


    /**
     * 主页面与交易页面【限价】切换需要更新price
     */
    fun updatePriceSelectedState() {
        // Resetting price and count through their setters also sets isPriceZero and isCountZero
        // back to true.
        price = ""
        count = ""
        price2 = ""
        percent = 0
    }

    fun updateIsPriceZero() {
        // Grouping commas are stripped before parsing. Blank, unparseable, zero or negative input
        // all count as zero. Example: "1,200" gives 1200, so isPriceZero is false.
        isPriceZero = price.replace(",","").toBigDecimalOrNull()?.let {
            it.compareTo(BigDecimal(0)) <= 0
        } ?: true
    }

    fun updateIsCountZero() {
        isCountZero = count.replace(",","").toBigDecimalOrNull()?.let {
            it.compareTo(BigDecimal(0)) <= 0
        } ?: true
    }

    val loadDataCommand: ParameterCommand by lazy {
        parameterCommand { commandParameter ->
            refreshTradingOf(isExecuting = isExecuting, actionListener = commandParameter)
        }
    }

    val itemSources: ObservableArrayList<Any> = ObservableArrayList()
    val itemSources2: ObservableArrayList<Any> = ObservableArrayList()
    val allOrderCommand: ContextCommand<Any> by lazy {
        contextCommand<Any> { _ ->

            OrderActivity.start(context!!, getOrderType())
        }
    }

    val delItemCommand: ObservableCommand<OrderItemViewModel> by lazy {
        observableCommand<OrderItemViewModel> { item ->
            DataRepo.revokeCoinOrder(
                    orderId = item.orderItem.id, coinPairId = item.pairId,
                    callback = CommonResponseCallback.responseCallback<CommonDataStringBean>(
                            { getPropertyInJson<Int>("status") == 1 },
                            {
                                // The command is marked busy when the request starts, before any
                                // result arrives.
                                this@observableCommand.isExecuting = true
                            },
                            {
                                ToastUtils2.show(getString(R.string.error_message))
                            },
                            { _ ->
                                // keep the command busy for a moment after the request finishes
                                launch(j.b) {
                                    delay(1500)
                                    // isExecuting is cleared 1.5 seconds after the request ends,
                                    // so repeated taps stay blocked for that time.
                                    this@observableCommand.isExecuting = false
                                }
                            },
                            { _ ->
                                if (isSuccess) {
                                    ToastUtils2.showWithIcon(getString(R.string.operation_succeed), R.mipmap.succ)
                                    // On success the item is posted on the event bus, then moved
                                    // from list 0 to list 1 of itemSources2. Both entries must
                                    // already exist as ObservableArrayList, or the casts fail.
                                    LiveDataEventBus.postEvent(item)
                                    (itemSources2[0] as ObservableArrayList<Any>).remove(item)
                                    (itemSources2[1] as ObservableArrayList<Any>).add(item)
                                } else {
                                    ToastUtils2.show(CommonResponseCallback.getErrMsg(this) ?: getString(R.string.error_message))
                                }
                            })
            )
        }
    }

    val marketItemCommand: ObservableCommand<MarketOrderItemViewModel> by lazy {
        observableCommand<MarketOrderItemViewModel> { item ->
            price = (item.item.getFormatPrice().toBigDecimalOrNull() ?: BigDecimal.valueOf(0)).setScale(pricePrecision,RoundingMode.DOWN).toPlainString().formatNumber()

            // The row's count is capped at what can be spent. When tradeType is 3 the cap is
            // maxAmount, otherwise it is balanceAvailable. A cap that is blank or unparseable
            // counts as zero, so the filled count drops to 0.
            var count = (item.item.getFormatCount().toBigDecimalOrNull())?.run {
                val max  = if (tradeType!=3) {
                    balanceAvailable
                } else
                    maxAmount
                val toBigDecimalOrNull = max.replace(",", "").toBigDecimalOrNull()
                val available = toBigDecimalOrNull ?: BigDecimal.valueOf(0)
                // compareTo returning 1 means the row count exceeds the cap, so the cap is used
                // instead.
                if (compareTo(available) == 1)
                    available
                else
                    this

            } ?: BigDecimal.valueOf(0)
            // Count is rounded to pricePrecision, not countPrecision, unlike addCountCommand.
            // Example: count 1.23456 with pricePrecision 2 becomes "1.23".
            this.count = count.setScale(pricePrecision, RoundingMode.DOWN).toPlainString().formatNumber()

        }
    }

    val addCountCommand: ObservableCommand<Any> by lazy {
        observableCommand<Any>
        { _ ->
            val cur = count.replace(",", "").toBigDecimalOrNull()?.setScale(countPrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
            // Steps are only applied to a positive value, so an empty or zero count is left
            // unchanged.
            if (cur.toDouble() > 0) {
                count = cur.add(
                        getOffset(countPrecision)
                ).setScale(countPrecision, RoundingMode.DOWN).toPlainString().let {
                    it.formatNumber()
                }
            }
        }
    }

    val addPriceCommand: ObservableCommand<Any> by lazy {
        observableCommand<Any>
        { _ ->
            val cur = price2.replace(",", "").toBigDecimalOrNull()?.setScale(pricePrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
            if (cur.toDouble() > 0) {
                price = cur.add(
                        getOffset(pricePrecision)
                ).setScale(pricePrecision, RoundingMode.DOWN).toPlainString().let {
                    it.formatNumber()
                }
            }
        }
    }
}
