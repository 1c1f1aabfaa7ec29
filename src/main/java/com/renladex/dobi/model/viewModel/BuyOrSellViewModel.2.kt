package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ViewDataBinding
import com.zenrofen.base.binding.adapter.binder.ItemTemplate
import com.zenrofen.base.binding.command.BaseCommand
import com.zenrofen.base.binding.command.BaseCommandWithContext
import com.zenrofen.base.binding.command.LoadDataCommand
import com.zenrofen.base.utils.extend.PriceFormatter
import com.renladex.data.bean.MarketOrderBean
import com.renladex.data.bean.MarketRuleBean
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

class BuyOrSellViewModel : BaseLoadDataViewModel() {

    private var tabIndex = 0

    var isLoading: Boolean = false
        private set

    @get:Bindable var selectedTab: Int = 0
            set(value) {
                if (field != value) {
                    field = value
                    notifyPropertyChanged(16)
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

    var tradeType: Int = 3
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

    @get:Bindable var maxAmount: String = "0"
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(36)
            }
        }
    @get:Bindable var tradePair: String = GreenDaoHelper.currentUser.tradePair ?: ""
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(18)
            }
        }

    val pageSources: ObservableArrayList<IndicatorItem<String>> by lazy {
        ObservableArrayList<IndicatorItem<String>>().apply {
            addAll(listOf(IndicatorItem(BuyOrSellOrderFragment.FACTORY.create(tradeType, 0), getString(R.string.digit_current_entrust), ""),
                    IndicatorItem(BuyOrSellOrderFragment.FACTORY.create(tradeType, 1), getString(R.string.digit_history_entrust), "")))
        }
    }

    val indicatorItemTemplate: ItemTemplate<String> by lazy {
        createIndicatorItemTemplate()
    }

    val marketOrderItemTemplate: ItemTemplate<MarketOrderItemViewModel> by lazy {
        createMarketOrderItemTemplate()
    }

    val marketOrderSource: List<MarketOrderItemViewModel> by lazy {
        createMarketOrderSource()
    }

    val MarketItemCommand: BaseCommand<MarketOrderItemViewModel> by lazy {
        createMarketItemCommand(this)
    }

    val LoadDataCommand: LoadDataCommand by lazy {
        createLoadDataCommand(this)
    }

    val AllOrderCommand: BaseCommandWithContext<Any> by lazy {
        createAllOrderCommand(this)
    }

    val ReducePriceCommand: BaseCommand<Any> by lazy {
        createReducePriceCommand(this)
    }

    val AddPriceCommand: BaseCommand<Any> by lazy {
        createAddPriceCommand(this)
    }

    val ReduceCountCommand: BaseCommand<Any> by lazy {
        createReduceCountCommand(this)
    }

    val AddCountCommand: BaseCommand<Any> by lazy {
        createAddCountCommand(this)
    }

    val PercentCommand: BaseCommand<Int> by lazy {
        createPercentCommand(this)
    }

    val OperationCommand: BaseCommandWithContext<Any> by lazy {
        createOperationCommand(this)
    }

    private val sortFilter: Comparator<MarketOrderBean.ItemBean> by lazy { createSortFilter() }


    private var selectedQuote: MarketRuleBean.QuoteBean? = null
    private var selectedRule: MarketRuleBean.RuleBean? = null
    private var orderType: Int = 0
    private var ordersLoaded = false

    val orderItemTemplates: Map<Int, ItemTemplate<OrderItemViewModel>> by lazy {
        mapOf(0 to object : ItemTemplate<OrderItemViewModel>(33, R.layout.item_order_current_with_icon) {
            override fun bind(binding: ViewDataBinding, item: OrderItemViewModel) {
                super.bind(binding, item)
                binding.setVariable(54,
                        this@BuyOrSellViewModel)
            }
        }, 1 to ItemTemplate<OrderItemViewModel>(33, R.layout.item_order_history_with_icon))
    }

    val itemSources: Map<Int, ObservableArrayList<OrderItemViewModel>> by lazy {
        createItemSources()
    }

    private val pages: HashMap<Int, Int> by lazy {
        createPages()
    }

    val DelItemCommand: BaseCommand<OrderItemViewModel> by lazy {
        createDelItemCommand(this)
    }


    private fun loadMarketRules() {
        DataRepo.getMarketRules(tradePair = tradePair, callback = responseCallback(errorHandler = {
            if (tradePair.isEmpty()) {
                showError()
            }
        }, successHandler = { bean ->
            bean?.data?.let {
                it.rules?.let { applyRule(it) }
                it.quotes?.let { applyQuote(it) }
            }
        }))
    }

    private fun loadUserBalance() {
        if (!loggedIn) return
        DataRepo.getUserBalance(tradePair, responseCallback(successHandler = { bean ->
            if (!this.isEmpty()) {
                (bean!!.data as Map<String, Any?>?)?.let { data ->

                    fun getBalanceStr(key: String, scale: Int = 8): String {
                        return data[key]?.toString()
                                ?.toBigDecimalOrNull()
                                ?.setScale(scale, RoundingMode.DOWN)
                                ?.toPlainString()
                                ?.let { PriceFormatter.format(it) }
                                ?: "0"
                    }

                    val baseCurrency = NumberFormats.baseCurrency(tradePair).toLowerCase()
                    val targetCurrency = NumberFormats.quoteCurrency(tradePair).toLowerCase()
                    val baseCurrencyAvailable = "${baseCurrency}_over"
                    val baseCurrencyLocked = "${baseCurrency}_lock"
                    val targetCurrencyAvailable = "${targetCurrency}_over"
                    val targetCurrencyLocked = "${targetCurrency}_lock"

                    if (tradeType != 3) {
                        balanceAvailable = getBalanceStr(baseCurrencyAvailable, countPrecision)
                        balanceLocked = getBalanceStr(baseCurrencyLocked, countPrecision)
                    } else {
                        balanceAvailable = getBalanceStr(targetCurrencyAvailable, pricePrecision)
                        balanceLocked = getBalanceStr(targetCurrencyLocked, pricePrecision)
                    }

                    updateAmount()
                }
            }
        }))
    }

    private fun updateQuoteDisplay() {
        selectedQuote?.let { selected ->
            marketPrice = selected.currencyCode?.toUpperCase() ?: ""

            marketOrderSource[6].item = MarketOrderBean.ItemBean(selected.price, "${selected.currencySymbol}${selected.currency}")
            updateEstimatedAmount()
        }
    }

    private fun applyRuleSettings() {
        selectedRule?.let { rule ->
            GreenDaoHelper.currentUser.tradePair = rule.tradePair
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
        var marketPrice = price.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
        if (marketPrice.toDouble() <= 0) {
            selectedQuote?.let {
                it.price?.toBigDecimalOrNull()?.let { quotePrice -> marketPrice = quotePrice }
            }
        }
        if (tradeType != 3) {
            val amount = (balanceAvailable.toBigDecimalOrNull() ?: 0.toBigDecimal()) * marketPrice
            maxAmount = PriceFormatter.format(amount.setScale(pricePrecision, RoundingMode.DOWN).toPlainString())
        } else {
            val balance = balanceAvailable.toBigDecimalOrNull() ?: 0.toBigDecimal()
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
        val priceValue = price.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
        val countValue = count.replace(",", "").toBigDecimalOrNull() ?: 0.toBigDecimal()
        val amount = priceValue * countValue
        estimatedTotal = PriceFormatter.format(amount.setScale(pricePrecision, RoundingMode.DOWN).toPlainString())
    }

    private fun loadMarketOrders(listener: LoadDataCommand.ActionListener?) {
        DataRepo.getMarketOrders(tradePair, responseCallback(errorHandler = {
            if (!ordersLoaded) {
                showError()
            }
        }, finishHandler = marketOrdersHandler(listener), successHandler = { bean ->
            if (isSuccess()) {
                if (!ordersLoaded) {
                    ordersLoaded = true
                }
                bean!!.data.let { data ->
                    // sale orders fill the rows above index 6, aligned to its bottom
                    data?.sale?.let {

                        val saleOrders = it.sortedWith(sortFilter)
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
                        buyOrders.take(6).forEachIndexed { index, item ->
                            val source = marketOrderSource[6 + index + 1]
                            source.item = item
                            source.priceScale = pricePrecision
                            source.countScale = countPrecision
                        }
                    }

                    price = PriceFormatter.format((marketOrderSource[if (tradeType == 3) {
                        5
                    } else {
                        7
                    }].item.price.toBigDecimalOrNull() ?: BigDecimal("0.0")).setScale(pricePrecision, RoundingMode.DOWN).toPlainString())

                    count = ""
                    showCompleted()
                    if (selectedQuote == null) {
                        loadMarketRules()
                    }
                }
            } else if (!ordersLoaded) {
                showError()
            }
        }))
    }

    private fun applyQuote(quote: MarketRuleBean.QuoteBean?) {
        if (quote?.price != marketOrderSource[6].item.price) {
            selectedQuote = quote
            updateQuoteDisplay()
        }
    }

    private fun applyRule(rule: MarketRuleBean.RuleBean?) {
        if (selectedRule != rule) {
            selectedRule = rule
            applyRuleSettings()
        }
    }

    private fun refreshTrading(isRefresh: Boolean, listener: LoadDataCommand.ActionListener?) {
        if (isRefresh) {
            loadMarketOrders(listener)
            loadMarketRules()
            loadUserBalance()
        }
        loadOrderList(isRefresh, listener)
    }

    private fun loadOrderList(isRefresh: Boolean, listener: LoadDataCommand.ActionListener?) {
        if (!loggedIn) return
        if (tradePair.isEmpty()) return
        if (isRefresh) {
            pages[orderType] = 1
            listener?.onEnabledChanged(false)
        }

        val baseCurrency = NumberFormats.baseCurrency(tradePair).toLowerCase()
        val targetCurrency = NumberFormats.quoteCurrency(tradePair).toLowerCase()
        DataRepo.getCoinOrder(orderType, baseCurrency, targetCurrency, tradeType, pages[orderType]!!, responseCallback(
                finishHandler = orderListFailureHandler(listener, isRefresh), successHandler = { bean ->
            if (bean?.data?.orders.isNullOrEmpty().not()) {
                val itemSource = itemSources[orderType]!!
                if (isRefresh) {
                    itemSource.clear()
                }
                listener?.onEnabledChanged(itemSource.size / (pages[orderType]!!) > bean!!.data!!.orders!!.size)
                itemSource.addAll(bean!!.data!!.orders!!.map { OrderItemViewModel(it) })
                pages[orderType] = pages[orderType]!! + 1
            } else {
                if (isRefresh) {
                    itemSources[orderType]!!.clear()
                }
                listener?.onEnabledChanged(true)
            }

        }))
    }

    private fun scaleStep(scale: Int): BigDecimal {
        val builder = StringBuilder()
        builder.append("0.")
        (0 until scale).forEach {
            builder.append((if (it == scale - 1) "1" else "0"))
        }
        return BigDecimal(builder.toString())
    }

    override fun refresh() {
        refreshTrading(true, null)
    }

    fun resetAndReload() {
        loggedIn = GreenDaoHelper.currentUser.isLogin
        if (GreenDaoHelper.currentUser.tradePair.isNullOrEmpty()) {
            GreenDaoHelper.currentUser.tradePair = tradePair
        } else {
            tradePair = GreenDaoHelper.currentUser.tradePair
        }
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
        val tradePrice = price.replace(",", "")
        val tradeCount = count.replace(",", "")
        DataRepo.tradeOrder(tradeType, tradePair, tradePrice, tradeCount, pwd, responseCallback(receiveHandler = { OperationCommand.executing = true }, errorHandler = {
            ToastUtils2.show(getString(R.string.error_message))
        }, finishHandler = { OperationCommand.executing = false }, successHandler = { bean ->
            if (isSuccess()) {
                if (GreenDaoHelper.currentUser.pwdTrade.isNullOrEmpty()) {
                    GreenDaoHelper.currentUser.pwdTrade = pwd
                }
                ToastUtils2.show(getString(R.string.deal_succ), R.mipmap.succ)
                resetAndReload()
            } else {
                ToastUtils2.show(this.errMsg
                        ?: getString(R.string.error_message))
            }
        }))
    }

    companion object

}
