/*
 * Backs a trading form and its order book: it keeps the entered price and count as formatted
 * strings and derives from them the zero flags, the estimated fiat amount, the total and the
 * maximum tradable amount. It loads the pair's rules, book, balance and order lists through
 * DataRepo. A refresh runs loadMarketRules, whose finish callback loads the book and the balance,
 * while loadOrderList runs beside it for the open tab. The price and count setters drive every
 * derived value, so any write to them recomputes the form, including the default price set after
 * each book load. tradeType 3 and all other values take opposite sides: the balance read, the
 * maximum, the count cap and the default price row all switch on it. Order lists are paged per
 * order type (0 for the first tab, 1 otherwise) through the shared pages map and itemSources.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ViewDataBinding
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.binding.command.LoadDataCommand
import com.zenrofen.base.binding.command.ParameterCommand
import com.zenrofen.base.utils.extend.PriceFormatter
import com.renladex.data.bean.MarketOrderBean
import com.renladex.data.bean.MarketRuleBean
import com.renladex.data.bean.CommonDataAnyBean
import com.renladex.data.bean.OrderListBean
import com.renladex.data.messageEvent.TradePairEvent
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.data.utils.CommonResponseCallback.Companion.responseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.fragments.BuyOrSellOrderFragment
import com.renladex.dobi.utils.NumberFormats
import com.renladex.dobi.utils.ToastUtils2
import java.math.BigDecimal
import java.math.RoundingMode
import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.extend.formatNumber
import com.zenrofen.base.utils.extend.observableCommand
import com.zenrofen.base.utils.extend.createLoadDataCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.ui.activities.OrderActivity
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.launch

/**
 * Numeric values are held as display strings that may contain thousands commas, so each
 * calculation first strips the commas and parses with toBigDecimalOrNull, treating unparseable
 * text as zero.
 */
class BuyOrSellViewModel : BaseLoadDataViewModel() {
    //    买入
    var priceB: String = ""
    /**
     * 限价卖出相关:
     */
    var canSelectCount: String = "------"
    var buyPriceSelected: Boolean = true

    var price2: String = ""
    var totalPrice: String = ""
    /**价格、数量是否存在为0*/
    var isPriceZero: Boolean = true
    var isCountZero: Boolean = true

    //  切换交易对时，下拉后,计算数量输入框最大值
    var angle2y = 0f
    var percent = 0
    var mtaboffset = 0f
    var angle = 0f
    val deviation = 0.1f
    var baseCoinName = ""
    var marketCoinName = ""
    var virtualPrice = ""
    //买入最大余额
    //自ws的完成交易数据
    var finishedTransactionsAmount = ""
    var finishedTransactionsPrice = ""
    var currentBaseDecimal = -2
    var currentCountDecimal = -2
    var currentPriceDecimal = -2
    /**持仓最大可平仓数量*/
    var maxClose: BigDecimal = BigDecimal.ZERO

    /**
     * 限价买入相关:
     */
    fun refreshPriceSelected(buyPriceSelected: Boolean) {
        // The flag is stored and the form is then cleared, so switching mode starts with an empty
        // price and count.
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
        // Writing price and count through their setters also sets isPriceZero and isCountZero to
        // true, because an empty string does not parse, and recomputes the totals; price2 and
        // percent are plain fields and notify nothing.
        price = ""
        count = ""
        price2 = ""
        percent = 0
    }

    fun updateIsPriceZero() {
        // Empty or unparseable text counts as zero, and so does any negative value; for example
        // "1,000.5" parses to 1000.5 and clears the flag.
        isPriceZero = price.replace(",","").toBigDecimalOrNull()?.let {
            it.compareTo(BigDecimal(0)) <= 0
        } ?: true
    }

    fun updateIsCountZero() {
        // Same rule as updateIsPriceZero, applied to count.
        isCountZero = count.replace(",","").toBigDecimalOrNull()?.let {
            it.compareTo(BigDecimal(0)) <= 0
        } ?: true
    }

    val LoadDataCommand: LoadDataCommand by lazy {
        // isRefresh comes from the base class; the command's parameter becomes the listener that
        // loadOrderList switches on and off.
        createLoadDataCommand { commandParameter ->
            refreshTrading(isRefresh, commandParameter)
        }
    }

    val itemSources2: ObservableArrayList<Any> = ObservableArrayList()
    val AllOrderCommand: ContextCommand<Any> by lazy {
        // Opens the order screen for orderType, which the selectedTab setter keeps at 0 for the
        // first tab and 1 for any other.
        contextCommand<Any> { _ ->

            OrderActivity.start(getContext()!!, orderType)
        }
    }

    val DelItemCommand: ObservableCommand<OrderItemViewModel> by lazy {
        // Revokes the tapped open order; the request counts as a success only when the JSON status
        // is 1.
        observableCommand<OrderItemViewModel> { item ->
            DataRepo.revokeCoinOrder(
                    item.orderItem.id, item.getPairId(),
                    CommonResponseCallback.responseCallback<CommonDataStringBean>(
                            { getPropertyInJson<Int>("status") == 1 },
                            {
                                // The command is marked executing when the request starts; the
                                // finish callback clears the mark only after the delay below.
                                this@observableCommand.setExecuting(true)
                            },
                            {
                                ToastUtils2.show(getString(R.string.error_message))
                            },
                            { _ ->
                                // keep the command busy for a moment after the request finishes
                                launch(CommonPool) {
                                    delay(1500)
                                    this@observableCommand.setExecuting(false)
                                }
                            },
                            { _ ->
                                if (isSuccess()) {
                                    ToastUtils2.showWithIcon(getString(R.string.operation_succeed), R.mipmap.succ)
                                    // On success the item is posted on the event bus and leaves
                                    // list 0; list 1 (history) is emptied so it loads again when
                                    // shown, and the balances and the book reload.
                                    LiveDataEventBus.postEvent(item)
                                    itemSources[0]!!.remove(item)
                                    itemSources[1]!!.clear()
                                    refresh()
                                } else {
                                    ToastUtils2.show(this.errMsg ?: getString(R.string.error_message))
                                }
                            })
            )
        }
    }

    /**
     * Fills price and count from a tapped market order row (MarketItemCommand).
     */
    fun fillFromMarketItem(item: MarketOrderItemViewModel) {
        run {
            // The price is truncated, not rounded, to pricePrecision; a missing or unparseable row
            // price becomes 0.
            price = (item.item.formatPrice.toBigDecimalOrNull() ?: BigDecimal.valueOf(0)).setScale(pricePrecision,RoundingMode.DOWN).toPlainString().formatNumber()

            var count = (item.item.formatCount.toBigDecimalOrNull())?.run {
                // The row's count is capped by what the form can trade: balanceAvailable unless
                // tradeType is 3, and maxAmount when it is 3. Example: a row count of 5 against
                // maxAmount "3.2" gives 3.2; an unparseable row count gives 0.
                val max  = if (tradeType!=3) {
                    balanceAvailable
                } else
                    maxAmount
                val toBigDecimalOrNull = max.replace(",", "").toBigDecimalOrNull()
                val available = toBigDecimalOrNull ?: BigDecimal.valueOf(0)
                if (compareTo(available) == 1)
                    available
                else
                    this

            } ?: BigDecimal.valueOf(0)
            // Count is rounded to countPrecision, as in addCountCommand.
            // Example: count 1.23456 with countPrecision 2 becomes "1.23".
            this.count = count.setScale(countPrecision, RoundingMode.DOWN).toPlainString().formatNumber()

        }
    }

    val AddCountCommand: ObservableCommand<Any> by lazy {
        observableCommand<Any>
        { _ ->
            val cur = count.replace(",", "").toBigDecimalOrNull()?.setScale(countPrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
            // Only a positive count is stepped, so an empty or zero field is left as it is.
            // Example: "1.2" with countPrecision 2 becomes 1.20 + 0.01 = "1.21".
            if (cur.toDouble() > 0) {
                count = cur.add(
                        scaleStep(countPrecision)
                ).setScale(countPrecision, RoundingMode.DOWN).toPlainString().let {
                    it.formatNumber()
                }
            }
        }
    }

    val AddPriceCommand: ObservableCommand<Any> by lazy {
        observableCommand<Any>
        { _ ->
            val cur = price.replace(",", "").toBigDecimalOrNull()?.setScale(pricePrecision, RoundingMode.DOWN) ?: BigDecimal.valueOf(0)
            // Same stepping as AddCountCommand, applied to the price: "0.5" with pricePrecision 3
            // becomes "0.501"; a zero or empty price is left unchanged.
            if (cur.toDouble() > 0) {
                price = cur.add(
                        scaleStep(pricePrecision)
                ).setScale(pricePrecision, RoundingMode.DOWN).toPlainString().let {
                    it.formatNumber()
                }
            }
        }
    }


    var tabIndex = 0

    var isLoading: Boolean = false

    @get:Bindable var selectedTab: Int = 0
            set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(16)
                    // Any tab other than 0 selects order type 1. That type's list loads from page
                    // 1 only while it is still empty, so going back to a filled tab does not
                    // reload it.
                    orderType = if (selectedTab != 0) {
                        1
                    } else {
                        0
                    }
                    val orderList = itemSources[orderType]
                    if (orderList != null) {
                        if (orderList.isEmpty()) {
                            loadOrderList(true, null)
                        }
                    }
                }
            }

    /**
     * Read at every calculation and when pageSources is first built; with the default 3, the
     * balance shown is in the pair's quote currency.
     */
    var tradeType: Int = 3
    /**
     * Decimal places for prices; starts at 8 and is replaced by the rule's dotAfterPrice whenever
     * that value parses.
     */
    @get:Bindable var pricePrecision: Int = 8
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(21)
            }
        }
    @get:Bindable var countPrecision: Int = 8
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(20)
            }
        }

    /**
     * Read from the stored user once, at construction; resetAndReload reads it again.
     */
    @get:Bindable var loggedIn: Boolean = GreenDaoHelper.currentUser.isLogin
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(35)
            }
        }

    @get:Bindable var price: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(39)
                // Every change recomputes the zero flag, estimatedAmount, maxAmount and
                // estimatedTotal, so writes from code, such as the book's default price, update
                // the whole form.
                updateIsPriceZero()
                updateEstimatedAmount()
                updateAmount()
                updateTotalValue()
            }
        }
    @get:Bindable var count: String = ""
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(14)
                // Count affects only its own zero flag and the total; maxAmount depends on price
                // and balance alone.
                updateIsCountZero()
                updateTotalValue()
            }
        }
    @get:Bindable var estimatedAmount: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(40)
            }
        }
    @get:Bindable var estimatedTotal: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(41)
            }
        }
    @get:Bindable var marketPrice: String = ""
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(15)
            }
        }

    @get:Bindable var balanceAvailable: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(3)
            }
        }
    @get:Bindable var balanceLocked: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(4)
            }
        }

    /**
     * Set by updateAmount: with tradeType 3 it is the balance divided by the price, otherwise the
     * balance times the price; for type 3 it also caps fillFromMarketItem.
     */
    @get:Bindable var maxAmount: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(36)
            }
        }
    /**
     * Starts as the stored user's pair, or empty; an empty pair makes loadOrderList return early
     * and lets a rules error call loadError.
     */
    @get:Bindable var tradePair: String = GreenDaoHelper.currentUser.tradePair ?: ""
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(18)
            }
        }

    /**
     * Built on first access, so the two fragments take the tradeType in force at that moment; page
     * 0 gets the fragment for list 0 and page 1 the fragment for list 1.
     */
    val pageSources: ObservableArrayList<IndicatorItem<String>> by lazy {
        ObservableArrayList<IndicatorItem<String>>().apply {
            addAll(listOf(IndicatorItem(BuyOrSellOrderFragment.newInstance(tradeType, 0), getString(R.string.digit_current_entrust), ""),
                    IndicatorItem(BuyOrSellOrderFragment.newInstance(tradeType, 1), getString(R.string.digit_history_entrust), "")))
        }
    }

    val indicatorItemTemplate: ItemTemplate<String> by lazy(IndicatorItemTemplate)

    val marketOrderItemTemplate: ItemTemplate<MarketOrderItemViewModel> by lazy(MarketOrderItemTemplate)

    val marketOrderSource: List<MarketOrderItemViewModel> by lazy(MarketOrderSource)

    val MarketItemCommand: ObservableCommand<MarketOrderItemViewModel> by lazy(MarketItemCommandFactory(this))

    val ReducePriceCommand: ObservableCommand<Any?> by lazy(ReducePriceCommandFactory(this))

    val ReduceCountCommand: ObservableCommand<Any?> by lazy(ReduceCountCommandFactory(this))

    val PercentCommand: ObservableCommand<Int> by lazy(PercentCommandFactory(this))

    val OperationCommand: ContextCommand<Any?> by lazy(OperationCommandFactory(this))

    /**
     * Both sides of the book are sorted with this comparator before rows are picked, so it decides
     * which six levels appear.
     */
    private val sortFilter: Comparator<MarketOrderBean.ItemBean> by lazy(SortFilter)


    var selectedQuote: MarketRuleBean.QuoteBean? = null
    var selectedRule: MarketRuleBean.RuleBean? = null
    /**
     * Index into itemSources and pages; only the selectedTab setter changes it.
     */
    private var orderType: Int = 0
    /**
     * Becomes true after the first successful book load and is never reset, so later book failures
     * no longer call loadError.
     */
    private var ordersLoaded = false

    val orderItemTemplates: Map<Int, ItemTemplate<OrderItemViewModel>> by lazy {
        // Both templates bind the item as variable 33; only the current-order layout also receives
        // this view model, as variable 54.
        mapOf(0 to object : ItemTemplate<OrderItemViewModel>(33, R.layout.item_order_current_with_icon) {
            override fun bind(binding: ViewDataBinding, item: OrderItemViewModel) {
                super.bind(binding, item)
                binding.setVariable(54,
                        this@BuyOrSellViewModel)
            }
        }, 1 to ItemTemplate<OrderItemViewModel>(33, R.layout.item_order_history_with_icon))
    }

    val itemSources: Map<Int, ObservableArrayList<OrderItemViewModel>> by lazy(ItemSources)

    /**
     * Next page to fetch for each order type; loadOrderList resets the entry to 1 on refresh and
     * adds 1 after each non-empty page.
     */
    private val pages: HashMap<Int, Int> by lazy(Pages)


    private fun loadMarketRules(listener: ParameterCommand.ActionListener?) {
        // An error calls loadError only when no pair is set.
        DataRepo.getMarketRules(tradePair, responseCallback<MarketRuleBean>(onError = {
            if (tradePair.isEmpty()) {
                loadError()
            }
        }, onFinished = {
            // the book and the balance load after the pair's rule has set their decimals
            loadMarketOrders(listener)
            loadUserBalance()
        }, onSuccess = { bean ->
            bean?.data?.let {
                // Rules are applied before quotes, and applyRule and applyQuote each skip a value
                // that has not changed.
                it.rules?.let { applyRule(it) }
                it.quotes?.let { applyQuote(it) }
            }
        }))
    }

    fun loadUserBalance() {
        // When logged out, both balances read "0" and maxAmount is recomputed from them, so it
        // comes out as zero.
        if (!loggedIn) {
            balanceAvailable = "0"
            balanceLocked = "0"
            updateAmount()
            return
        }
        DataRepo.getUserBalance(tradePair, responseCallback<CommonDataAnyBean>(onSuccess = { bean ->
            if (!this.isEmpty()) {
                (bean!!.data as Map<String, Any?>?)?.let { data ->

                    fun getBalanceStr(key: String, scale: Int = 8): String {
                        // Missing or unparseable entries show as "0"; values are truncated to the
                        // given scale before PriceFormatter formats them, for example 12.3456789
                        // at scale 4 gives 12.3456.
                        return data[key]?.toString()
                                ?.toBigDecimalOrNull()
                                ?.setScale(scale, RoundingMode.DOWN)
                                ?.toPlainString()
                                ?.let { PriceFormatter.format(it) }
                                ?: "0"
                    }

                    val baseCurrency = NumberFormats.baseCurrency(tradePair).toLowerCase()
                    val targetCurrency = NumberFormats.quoteCurrency(tradePair).toLowerCase()
                    // Balances are read from keys built from the lowercased currency plus "_over"
                    // for the available amount and "_lock" for the locked amount.
                    val baseCurrencyAvailable = "${baseCurrency}_over"
                    val baseCurrencyLocked = "${baseCurrency}_lock"
                    val targetCurrencyAvailable = "${targetCurrency}_over"
                    val targetCurrencyLocked = "${targetCurrency}_lock"

                    // Types other than 3 show the base currency at countPrecision; type 3 shows
                    // the quote currency at pricePrecision.
                    if (tradeType != 3) {
                        balanceAvailable = getBalanceStr(baseCurrencyAvailable, countPrecision)
                        balanceLocked = getBalanceStr(baseCurrencyLocked, countPrecision)
                    } else {
                        balanceAvailable = getBalanceStr(targetCurrencyAvailable, pricePrecision)
                        balanceLocked = getBalanceStr(targetCurrencyLocked, pricePrecision)
                    }

                    // maxAmount depends on the balance, so it is recomputed once the new balance
                    // is in place.
                    updateAmount()
                }
            }
        }))
    }

    private fun updateQuoteDisplay() {
        selectedQuote?.let { selected ->
            marketPrice = selected.currencyCode?.toUpperCase() ?: ""

            // Row 6 of the book holds the quote's price and currency instead of an order; sale
            // rows sit above it, buy rows below it, and the book reload leaves it untouched.
            marketOrderSource[6].item = MarketOrderBean.ItemBean(selected.price, "${selected.currencySymbol}${selected.currency}")
            // Recomputed here because estimatedAmount uses the quote's exPrice, which the new
            // quote may change.
            updateEstimatedAmount()
        }
    }

    private fun applyRuleSettings() {
        selectedRule?.let { rule ->
            GreenDaoHelper.currentUser.tradePair = rule.tradePair
            // a form without a pair takes the one the rules name (the server's default), as do the
            // other form and the exchange tab's title
            if (tradePair.isEmpty()) LiveDataEventBus.postEvent(TradePairEvent(rule.tradePair))
            // A precision that does not parse keeps the previous value; the new scales are pushed
            // to every book row so the rows display to match.
            pricePrecision = rule.dotAfterPrice?.toIntOrNull() ?: pricePrecision
            countPrecision = rule.dotAfterCount?.toIntOrNull() ?: countPrecision
            marketOrderSource.forEach {
                it.priceScale = pricePrecision
                it.countScale = countPrecision
            }
        }
    }

    private fun updateEstimatedAmount() {
        selectedQuote?.let { selected ->
            val priceValue = price.replace(",", "").toBigDecimalOrNull()?.setScale(pricePrecision, RoundingMode.DOWN) ?: 0.toBigDecimal()
            // Nothing changes when there is no quote. A positive price is multiplied by the
            // quote's exPrice and truncated to 2 places, so price 2.5 times exPrice 6.8 gives
            // 17.00 before formatting; a zero or empty price gives "0".
            val newAmount = if (priceValue.toDouble() > 0) {
                val amount = priceValue * (selected.exPrice.toBigDecimalOrNull() ?: 0.toBigDecimal())
                PriceFormatter.format(amount.setScale(2, RoundingMode.DOWN).toPlainString())
            } else {
                "0"
            }
            estimatedAmount = newAmount
        }
    }

    private fun updateAmount() {
        // When no positive price has been entered, the quote's price is used instead, provided it
        // parses.
        var marketPrice = price.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
        if (marketPrice.toDouble() <= 0) {
            selectedQuote?.let {
                it.price?.toBigDecimalOrNull()?.let { quotePrice -> marketPrice = quotePrice }
            }
        }
        // For types other than 3, maxAmount is the balance times the price at pricePrecision; for
        // example, 2 times 150 gives 300.
        if (tradeType != 3) {
            val amount = (balanceAvailable.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()) * marketPrice
            maxAmount = PriceFormatter.format(amount.setScale(pricePrecision, RoundingMode.DOWN).toPlainString())
        } else {
            val balance = balanceAvailable.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
            // For type 3, a zero or negative balance gives "0". A zero price is replaced by 1 so
            // the division can run, and the quotient is truncated to countPrecision; for example,
            // 100 / 3 at 4 places gives 33.3333.
            if (balance.toDouble() <= 0) {
                maxAmount = "0"
            } else {
                if (marketPrice.toDouble() == 0.0) {
                    marketPrice = BigDecimal.valueOf(1)
                }
                val amount = balance.divide(marketPrice, countPrecision, BigDecimal.ROUND_DOWN)
                maxAmount = PriceFormatter.format(amount.toPlainString())
            }
        }
    }

    private fun updateTotalValue() {
        // Empty or unparseable inputs count as zero; the product is truncated to pricePrecision,
        // so 2.5 times 4 gives 10, padded to that many places before formatting.
        val priceValue = price.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
        val countValue = count.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
        val amount = priceValue * countValue
        estimatedTotal = PriceFormatter.format(amount.setScale(pricePrecision, RoundingMode.DOWN).toPlainString())
    }

    private fun loadMarketOrders(listener: ParameterCommand.ActionListener?) {
        DataRepo.getMarketOrders(tradePair, responseCallback<MarketOrderBean>(onError = {
            if (!ordersLoaded) {
                loadError()
            }
        }, onFinished = MarketOrdersLoadedHandler(listener), onSuccess = { bean ->
            if (isSuccess()) {
                // A response that is not a success counts as an error only before the first
                // successful load.
                if (!ordersLoaded) {
                    ordersLoaded = true
                }
                bean!!.data.let { data ->
                    // levels the answer no longer has leave their rows
                    marketOrderSource.forEachIndexed { index, row -> if (index != 6) row.item = MarketOrderBean.ItemBean("0", "0") }
                    // sale orders fill the rows above index 6, aligned to its bottom
                    data?.sale?.let {

                        val saleOrders = it.sortedWith(sortFilter)
                        // Only the last six sorted sale levels show, placed so that the last one
                        // lands in row 5. Example: four sales fill rows 2 to 5, and rows 0 and 1
                        // stay zeroed.
                        saleOrders.takeLast(6)
                                .forEachIndexed { index, item ->
                                    marketOrderSource[6 - saleOrders.takeLast(6).size + index].item = item
                                    marketOrderSource[6 - saleOrders.takeLast(6).size + index].priceScale = pricePrecision
                                    marketOrderSource[6 - saleOrders.takeLast(6).size + index].countScale = countPrecision
                                }
                    }
                    // buy orders fill the rows below index 6
                    data?.buy?.let {

                        val buyOrders = it.sortedWith(sortFilter)
                        // The first six sorted buy levels fill rows 7 to 12 in order.
                        buyOrders.take(6).forEachIndexed { index, item ->
                            val source = marketOrderSource[6 + index + 1]
                            source.item = item
                            source.priceScale = pricePrecision
                            source.countScale = countPrecision
                        }
                    }

                    // The default price comes from row 5 for type 3 and from row 7 otherwise, the
                    // two levels next to the quote row; an empty row gives 0. Writing it through
                    // the setter recomputes the derived values.
                    price = PriceFormatter.format((marketOrderSource[if (tradeType == 3) {
                        5
                    } else {
                        7
                    }].item.price.toBigDecimalOrNull() ?: BigDecimal("0.0")).setScale(pricePrecision, RoundingMode.DOWN).toPlainString())

                    // The count is cleared on every successful book load, so an entered count does
                    // not survive a refresh.
                    count = ""
                    showCompleted()
                }
            } else if (!ordersLoaded) {
                loadError()
            }
        }))
    }

    private fun applyQuote(quote: MarketRuleBean.QuoteBean?) {
        // The quote is taken only when its price differs from the price already in row 6;
        // otherwise updateQuoteDisplay is skipped.
        if (quote?.price != marketOrderSource[6].item.price) {
            selectedQuote = quote
            updateQuoteDisplay()
        }
    }

    private fun applyRule(rule: MarketRuleBean.RuleBean?) {
        // A rule equal to the current one leaves the precisions and the stored pair as they are.
        if (selectedRule != rule) {
            selectedRule = rule
            applyRuleSettings()
        }
    }

    fun refreshTrading(isRefresh: Boolean, listener: ParameterCommand.ActionListener?) {
        // Only a refresh reloads the rules, and through them the book and the balance; a paging
        // call fetches only the next order page.
        if (isRefresh) {
            loadMarketRules(listener)
        }
        loadOrderList(isRefresh, listener)
    }

    private fun loadOrderList(isRefresh: Boolean, listener: ParameterCommand.ActionListener?) {
        // When logged out or without a pair, nothing loads and the listener is not called.
        if (!loggedIn) return
        if (tradePair.isEmpty()) return
        if (isRefresh) {
            // A refresh restarts the current type at page 1 and first passes false to the
            // listener's onEnabledChanged.
            pages[orderType] = 1
            listener?.onEnabledChanged(false)
        }

        val baseCurrency = NumberFormats.baseCurrency(tradePair).toLowerCase()
        val targetCurrency = NumberFormats.quoteCurrency(tradePair).toLowerCase()
        DataRepo.getCoinOrder(orderType, baseCurrency, targetCurrency, tradeType, pages[orderType]!!, responseCallback<OrderListBean>(
                onFinished = OrderListLoadedHandler(listener, isRefresh), onSuccess = { bean ->
            if (bean?.data?.orders.isNullOrEmpty().not()) {
                val itemSource = itemSources[orderType]!!
                // Old rows are dropped only on a refresh and only once new orders have arrived;
                // paging appends to the list.
                if (isRefresh) {
                    itemSource.clear()
                }
                listener?.onEnabledChanged(itemSource.size / (pages[orderType]!!) > bean!!.data!!.orders!!.size)
                itemSource.addAll(bean!!.data!!.orders!!.map { OrderItemViewModel(it) })
                // The page number advances only after a non-empty answer, so an empty page is
                // requested again next time.
                pages[orderType] = pages[orderType]!! + 1
            } else {
                // An empty answer clears the list on a refresh and passes true to
                // onEnabledChanged.
                if (isRefresh) {
                    itemSources[orderType]!!.clear()
                }
                listener?.onEnabledChanged(true)
            }

        }))
    }

    fun scaleStep(scale: Int): BigDecimal {
        // Builds "0." followed by scale minus one zeros and then a 1, which is the smallest step
        // at that precision: scale 3 gives 0.001.
        val builder = StringBuilder()
        builder.append("0.")
        (0 until scale).forEach {
            builder.append((if (it == scale - 1) "1" else "0"))
        }
        return BigDecimal(builder.toString())
    }

    override fun refresh() {
        // A full reload: the rules, then the book and the balance, plus the first page of the open
        // order list.
        refreshTrading(true, null)
    }

    fun resetAndReload() {
        loggedIn = GreenDaoHelper.currentUser.isLogin
        // The stored pair wins when it is set; otherwise the form's own pair is stored, so the two
        // agree before the reload.
        if (GreenDaoHelper.currentUser.tradePair.isNullOrEmpty()) {
            GreenDaoHelper.currentUser.tradePair = tradePair
        } else {
            tradePair = GreenDaoHelper.currentUser.tradePair
        }
        // Both order lists and every book row, the quote row included, are cleared so that no old
        // data shows while the refresh runs.
        itemSources.values.forEach {
            it.clear()
        }
        marketOrderSource.forEach {
            it.item = MarketOrderBean.ItemBean("0", "0")
        }
        refresh()
    }

    fun requestTrade(pwd: String = GreenDaoHelper.currentUser.pwdTrade) {
        isLoading = false
        // The stored trade password is the default; commas are stripped so the request carries
        // plain numbers.
        val tradePrice = price.replace(",", "")
        val tradeCount = count.replace(",", "")
        // OperationCommand is marked executing from the start of the request until it finishes.
        DataRepo.tradeOrder(tradeType, tradePair, tradePrice, tradeCount, pwd, responseCallback<CommonDataStringBean>(onStart = { OperationCommand.setExecuting(true) }, onError = {
            ToastUtils2.show(getString(R.string.error_message))
        }, onFinished = { OperationCommand.setExecuting(false) }, onSuccess = { bean ->
            if (isSuccess()) {
                // A password is stored only when none is kept yet, and only after a trade with it
                // succeeds.
                if (GreenDaoHelper.currentUser.pwdTrade.isNullOrEmpty()) {
                    GreenDaoHelper.currentUser.pwdTrade = pwd
                }
                ToastUtils2.show(getString(R.string.deal_succ), R.mipmap.succ)
                // A successful trade reloads everything, which also clears the count.
                resetAndReload()
            } else {
                ToastUtils2.show(this.errMsg
                        ?: getString(R.string.error_message))
            }
        }))
    }

    companion object

}
