/*
 * Keeps the state of a market screen: a list of pager pages, each backed by a MarketListFragment,
 * the selected page, a sort mode and commands bound to the layout. refresh() first adds pages for
 * keys already cached in DataHolder.marketSources, then calls setUserVisibleHint(true) to fetch
 * all markets. The fetch callback stores the currency symbol, feeds each non-empty list into
 * DataHolder, inserts any missing pages, and then drops pages whose cached lists are empty. The
 * subscription field makes sure only one request runs at a time, and setUserVisibleHint(false)
 * cancels it.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableArrayList
import android.databinding.ObservableInt
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.createContextCommand
import com.zenrofen.base.utils.extend.createObservableCommand
import com.renladex.data.bean.MarketAllBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.CoinItemEntity
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.fragments.MarketListFragment
import com.renladex.dobi.ui.market.details.BuyToSellActivity
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

class MarketViewModel : BaseLoadDataViewModel() {
    // 由 rbtVolume(0/1)、rbtPrice(2/3)、rbtChange(4/5) 切换
    val sortType by lazy { ObservableInt(0) }

    /**
     * The list always starts with a single "FAV" page at index 0, and later pages go after it. So
     * a size of 1 or less means only that page exists.
     */
    val pageSources by lazy {
        ObservableArrayList<IndicatorItem<String>>().apply {
            val itemSource = MarketListFragment.newInstance("FAV")
            add(IndicatorItem(itemSource, getString(R.string.self_select), "FAV"))
        }
    }

    // 33 为数据绑定变量 id
    val indicatorItemTemplate by lazy {
        ItemTemplate<String>(33, R.layout.item_viewpager_indicator)
    }

    /**
     * -1 means no page has been chosen yet. Both refresh() and the fetch callback check for a
     * value below 0, so they pick a starting page only once.
     */
    val currentPage by lazy { ObservableInt(-1) }

    val marketItemTemplate by lazy { ItemTemplate<CoinItemViewModel>(33, R.layout.item_market) }

    /**
     * Pressing the checked button again switches between its pair of values. For example, rbtPrice
     * at 2 gives 3, then 2 again, and choosing rbtPrice from 0 gives 2. Other ids leave sortType
     * as it is.
     */
    val SortTypeCommand by lazy {
        createObservableCommand<RadioGroupEx> {
            when (it.checkedRadioButtonId) {
                R.id.rbtVolume -> sortType.set(when (sortType.get()) {
                    0 -> 1
                    else -> 0
                })
                R.id.rbtPrice -> sortType.set(when (sortType.get()) {
                    2 -> 3
                    else -> 2
                })
                R.id.rbtChange -> sortType.set(when (sortType.get()) {
                    4 -> 5
                    else -> 4
                })
            }
        }
    }

    /**
     * Sends the tapped coin's fields as extras, with max and min turned into strings. When there
     * is no context, nothing is started.
     */
    val MarketItemCommand by lazy {
        createContextCommand<CoinItemViewModel> {
            val item = it.coinItem
            if (getContext() != null) {
                IntentRouter.startActivity(getContext()!!, BuyToSellActivity::class.java,
                        "price" to item.price,
                        "currency" to item.currency,
                        "ratio" to item.ratio,
                        "money" to item.money,
                        "coin" to item.coin,
                        "max" to item.max.toString(),
                        "min" to item.min.toString())
            }
        }
    }

    /**
     * This is non-null while a request is running or held. It blocks a second request, and it is
     * what leaving the screen cancels.
     */
    private var subscription: Subscription? = null

    /**
     * A page is added for each cached key that is not already a page, and "NEW" gets a string
     * resource as its title.
     */
    override fun refresh() {
        DataHolder.marketSources.forEach { (s, _) ->
            if (pageSources.any { it.pageType == s }.not()) {
                pageSources.add(IndicatorItem(MarketListFragment.newInstance(s), if (s == "NEW") getString(R.string.new_bibi) else s, s))

                // Once a second page exists and none is selected yet, page 1 is selected after a
                // 50 ms timer.
                if (pageSources.size > 1 && currentPage.get() < 0) {
                    Observable.timer(50, TimeUnit.MILLISECONDS).subscribe { currentPage.set(1) }
                }
            }
        }
        setUserVisibleHint(true)
    }

    fun setUserVisibleHint(enter: Boolean) {
        if (enter) {
            if (subscription != null) {
                return
            }
            subscription = DataRepo.getAllMarket(CommonResponseCallback.responseCallback<MarketAllBean>(onFinished = { bean ->
                if (isSuccess()) {
                    // With an empty response, the empty state is shown only when just the first
                    // page exists. Otherwise nothing else happens.
                    if (isEmpty()) {
                        if (pageSources.size <= 1) {
                            loadEmpty()
                            return@responseCallback
                        }
                    } else {
                        bean!!.data!!.apply {
                            // The response's currency is stored only when the user has no price
                            // unit, so a saved choice is kept.
                            if (GreenDaoHelper.currentUser.priceUnit.isNullOrEmpty()) {
                                GreenDaoHelper.currentUser.priceUnit = currencySymbol
                                GreenDaoHelper.currentUser.priceUnitCode = currencyCode
                            }
                            DataHolder.currencySymbol.set(currencySymbol)
                            // Null and blank keys are dropped before indexing, so the index counts
                            // only real keys. A key with index 2 is inserted at position 3,
                            // clamped to the list size, so with 2 pages it goes at the end.
                            sort.filterNotNull().filter(String::isNotEmpty).forEachIndexed { index, key ->
                                val list = this@responseCallback.getListObjectInJson(key, CoinItemEntity::class.java, "data")
                                // A null or empty list neither updates DataHolder nor adds a page.
                                if (list.isNullOrEmpty().not()) {
                                    val upperKey = key.toUpperCase()
                                    DataHolder.handlerHttpMarketSource(upperKey, list!!)
                                    if (pageSources.none { it.pageType == upperKey }) {
                                        pageSources.add((index + 1).coerceAtMost(pageSources.size), IndicatorItem(MarketListFragment.newInstance(upperKey), when {
                                            upperKey == "NEW" -> getString(R.string.new_bibi)
                                            else -> upperKey
                                        }, upperKey))
                                    }
                                }
                            }
                            if (pageSources.size <= 1) {
                                loadEmpty()
                                return@responseCallback
                            }
                            // Removes the pages whose key is cached with an empty list. Pages
                            // whose key is not in the map stay.
                            pageSources.filter { DataHolder.marketSources.containsKey(it.pageType) && DataHolder.marketSources[it.pageType]?.isEmpty() == true }.apply {
                                if (this.isNotEmpty()) {
                                    pageSources.removeAll(this)
                                }
                            }
                            showCompleted()
                            // On the first success, page 0 is set right away and page 1 after 50
                            // ms.
                            if (currentPage.get() < 0) {
                                currentPage.set(0)
                                Observable.timer(50, TimeUnit.MILLISECONDS).subscribe { currentPage.set(1) }
                            }
                        }
                    }
                } else if (hasDataAlready.not()) {
                    loadError()
                }
            }) { })
        } else {
            if (subscription == null) {
                return
            }
            subscription!!.unsubscribe()
            subscription = null
        }
    }

    /**
     * This becomes true as soon as any market source is cached, whether from refresh() or from the
     * fetch.
     */
    override val hasDataAlready: Boolean get() {
        return DataHolder.marketSources.isNotEmpty()
    }

    override val hasDataReload: Boolean get() {
        return true
    }
}
