/*
 * Holds the state for a home screen: banner images and news from a news request, a pager of market
 * list pages that starts with a favourites page, and a sort code set from radio buttons. refresh
 * clears and reloads the banners, appends pages for market keys already cached in DataHolder, then
 * calls setUserVisibleHint(true). That call starts at most one market request and keeps its
 * subscription until setUserVisibleHint(false). The market response fills DataHolder, inserts
 * pages for keys that have coins, drops pages whose cached list is empty and may move selectedPage
 * from 0 to 1 after short timers.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableInt
import android.support.v4.app.Fragment
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.extend.command
import com.zenrofen.base.utils.extend.commandWithContext
import com.zenrofen.base.utils.startActivity
import com.renladex.data.bean.MarketAllBean
import com.renladex.data.bean.NewsResponseBean
import com.renladex.data.bean.NewsResponseBean.ImgItemBean
import com.renladex.data.bean.NewsResponseBean.NewItemBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.CoinItemEntity
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.R
import com.renladex.dobi.ui.activities.WebActivity
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.fragments.MarketListFragment
import com.renladex.dobi.ui.market.details.BuyToSellActivity
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

class HomeViewModel : BaseLoadDataViewModel() {

    /**
     * Sort codes come in pairs: 0/1 for volume, 2/3 for price and 4/5 for change, starting at 0.
     */
    private val sortTypeLazy = lazy { ObservableInt(0) }
    private val bannerImgsLazy = lazy { ObservableArrayList<ImgItemBean>() }
    private val bannerNewsLazy = lazy { ObservableArrayList<NewItemBean>() }
    private val bannerNewsTemplateLazy = lazy { ItemTemplate<NewItemBean>(33, R.layout.item_notice) }
    private val bannerNewsItemCommandLazy = lazy {
        commandWithContext<NewItemBean> {
            // Items with a null or empty url do nothing; getContext()!! throws if the view model
            // has no context when a news item is tapped.
            if (!it.url.isNullOrEmpty())
                WebActivity.startByNavigationType(getContext()!!, it.url, it.title)
        }
    }
    private val bannerImgsTemplateLazy = lazy { ItemTemplate<ImgItemBean>(33, R.layout.item_home_banner) }
    private val bannerImgsItemCommandLazy = lazy {
        commandWithContext<ImgItemBean> {
            if (!it.url.isNullOrEmpty())
                // Same rule as the news command, but the page opens with an empty title.
                WebActivity.startByNavigationType(getContext()!!, it.url, "")
        }
    }

    /**
     * The list always begins with a single favourites page keyed "FAV", so later checks read size
     * <= 1 as "no market pages".
     */
    private val pageSourcesLazy = lazy {
        val list = ObservableArrayList<IndicatorItem<String>>()

        val self = MarketListFragment.newInstance("FAV") as Fragment
        val selfTitle = getString(R.string.self_select)
        list.add(IndicatorItem(self, selfTitle, "FAV"))

        list
    }
    private val indicatorItemTemplateLazy = lazy { ItemTemplate<String>(33, R.layout.item_viewpager_indicator) }

    private val marketItemTemplateLazy = lazy { ItemTemplate<CoinItemViewModel>(33, R.layout.item_market) }
    private val sortTypeCommandLazy = lazy {
        command<RadioGroupEx> {
            val sortType = sortType
            // a repeated tap on the same button switches between its two sort codes
            when (it.checkedRadioButtonId) {
                // Any tap on volume gives 1 only when the code is already 0, so 0 becomes 1 and 1
                // becomes 0; coming from price code 3, it resets to 0.
                R.id.rbtVolume -> {
                    sortType.set(if (sortType.get() == 0) 1 else 0)
                }
                R.id.rbtPrice -> {
                    sortType.set(if (sortType.get() == 2) 3 else 2)
                }
                R.id.rbtChange -> {
                    sortType.set(if (sortType.get() == 4) 5 else 4)
                }
            }
        }
    }
    private val marketItemCommandLazy = lazy {
        commandWithContext<CoinItemViewModel> {
            // Sends the coin's fields as extras, with max and min converted to strings; nothing
            // happens when there is no context.
            with(it.coinItem) {
                getContext()?.let {
                    startActivity(
                            it, BuyToSellActivity::class.java,
                            "price" to price,
                            "currency" to currency,
                            "ratio" to ratio,
                            "money" to money,
                            "coin" to coin,
                            "max" to max.toString(),
                            "min" to min.toString()
                    )

                }
            }
        }
    }

    /////////////// data bindings ////////////////

    val sortType: ObservableInt by sortTypeLazy

    /**
     * -1 means no page has been chosen yet. Both automatic selections run only while it is
     * negative, and the setter notifies only on a real change.
     */
    var selectedPage = -1
        @Bindable set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(16)
            }
        }

    /**
     * Stays true until the first news response finishes, so the banner area shows before any data
     * arrives.
     */
    var hasNews: Boolean = true
        @Bindable get() = field
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(24)
            }
        }
    var hasImgs: Boolean = true
        @Bindable get() = field
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(25)
            }
        }
    val bannerImgs by bannerImgsLazy
    val bannerNews by bannerNewsLazy
    val bannerNewsTemplate by bannerNewsTemplateLazy
    val BannerNewsItemCommand by bannerNewsItemCommandLazy
    val bannerImgsTemplate by bannerImgsTemplateLazy
    val BannerImgsItemCommand by bannerImgsItemCommandLazy

    val pageSources by pageSourcesLazy
    val indicatorItemTemplate by indicatorItemTemplateLazy

    val marketItemTemplate by marketItemTemplateLazy
    val SortTypeCommand by sortTypeCommandLazy
    val MarketItemCommand by marketItemCommandLazy

    /**
     * Non-null while a market request is active; it blocks duplicate requests until it is cleared.
     */
    private var subscription: Subscription? = null

    /**
     * Data counts as present once DataHolder.marketSources has any entry.
     */
    override val hasDataAlready: Boolean get() {
        return DataHolder.marketSources.isNotEmpty()
    }

    override val hasDataReload: Boolean get() = true

    override fun refresh() {
        // onStart empties both banner lists so a refresh never appends to old items. onFinished
        // sets each flag to false when the response or its list is null or empty.
        DataRepo.getNews(CommonResponseCallback.responseCallback<NewsResponseBean>(
                onStart = {
                    if (bannerImgs.isNotEmpty()) {
                        bannerImgs.clear()
                    }
                    if (bannerNews.isNotEmpty()) {
                        bannerNews.clear()
                    }
                },
                onFinished = { responseBean ->
                    hasNews = responseBean?.data?.news?.isNotEmpty() == true
                    hasImgs = responseBean?.data?.imgs?.isNotEmpty() == true
                },
                onSuccess = { responseBean ->
                    if (isSuccess()) {
                        // Items are added only when the response reports success.
                        if (responseBean?.data?.imgs?.isNotEmpty() == true) {
                            bannerImgs.addAll(responseBean!!.data!!.imgs)
                        }
                        if (responseBean?.data?.news?.isNotEmpty() == true) {
                            bannerNews.addAll(responseBean!!.data!!.news)
                        }
                    }
                }))

        // Builds pages from cached market keys before the network answers; "NEW" gets a localized
        // title, and other keys use the key itself as the title.
        DataHolder.marketSources.forEach {

            // Pages are unique by pageType, so keys that already have a page are skipped.
            if (pageSources.any { d -> d.pageType == it.key }) return@forEach

            val subPageTitle = if ("NEW" == it.key) getString(R.string.new_bibi) else it.key

            pageSources.add(IndicatorItem(MarketListFragment.newInstance(it.key) as Fragment, subPageTitle, it.key))

            // size > 1 means at least one market page exists beside favourites. With no favourites
            // and no selection yet, the page goes to 0 at once and to 1 after 100 ms.
            if (pageSources.size > 1 && DataHolder.marketFAVSource.isEmpty() && selectedPage < 0) {
                selectedPage = 0
                Observable.timer(100, TimeUnit.MILLISECONDS).subscribe {
                    selectedPage = 1
                }
            }
        }

        // Starts the market request; nothing happens if one is already running.
        setUserVisibleHint(true)
    }


    fun setUserVisibleHint(start: Boolean) {
        if (start) {
            if (subscription != null) return
            subscription = DataRepo.getAllMarket(CommonResponseCallback.responseCallback<MarketAllBean>(
                    onSuccess = { data ->
                        if (isSuccess()) {
                            // An empty result shows the empty state only when there are no market
                            // pages; otherwise the existing pages stay and the return below is
                            // reached.
                            if (isEmpty()) {
                                if (pageSources.size <= 1) {
                                    loadEmpty()
                                    return@responseCallback
                                }
                            } else {
                                data!!.data!!.let {
                                    //登录用户默认货币
                                    if (GreenDaoHelper.currentUser.priceUnit.isNullOrEmpty()) {
                                        // The server's currency is adopted only when the current
                                        // user has no price unit yet.
                                        GreenDaoHelper.currentUser.setPriceUnit(it.currencySymbol)
                                        GreenDaoHelper.currentUser.setPriceUnitCode(it.currencyCode)
                                    }
                                    DataHolder.currencySymbol.set(it.currencySymbol)
                                    // Blank keys are filtered out before indexing, so
                                    // position.index counts only non-empty keys in server order.
                                    for (position in it.sort.filter { !it.isNullOrEmpty() }.withIndex()) {
                                        val value = position.value

                                        val caching = getListObjectInJson<CoinItemEntity>(value, CoinItemEntity::class.java, "data")

                                        // Keys with no parsed coins add neither data nor a page.
                                        if (caching.isNullOrEmpty()) continue

                                        val subPageTitle = value.toUpperCase().let { if ("NEW" == it) getString(R.string.new_bibi) else it }

                                        DataHolder.handlerHttpMarketSource(value.toUpperCase(), caching)

                                        if (!pageSources.any { d -> d.pageType == value.toUpperCase() }) {
                                            // index + 1 places pages after the favourites page in
                                            // server order, capped at size so the insert is never
                                            // out of bounds. For example, with pages [FAV] and
                                            // index 2, min(3, 1) gives 1, so the page is appended.
                                            pageSources.add(minOf(position.index + 1, pageSources.size), IndicatorItem(MarketListFragment.newInstance(value.toUpperCase()) as Fragment, subPageTitle, value.toUpperCase()))
                                        }
                                    }

                                    // If only favourites remains after parsing, the empty state is
                                    // shown instead of the pager.
                                    if (pageSources.size <= 1) {
                                        loadEmpty()
                                        return@responseCallback
                                    }

                                    // Only pages whose key is in marketSources with an empty list
                                    // are removed; pages whose key is absent from the map are
                                    // kept.
                                    val removes = pageSources.filter { DataHolder.marketSources.containsKey(it.pageType) && DataHolder.marketSources[it.pageType]?.isEmpty() == true }
                                    if (removes.isNotEmpty()) {
                                        pageSources.removeAll(removes)
                                    }

                                    showCompleted()

                                    if (selectedPage < 0 && DataHolder.marketFAVSource.isEmpty() && selectedPage < 0) {

                                        // After 150 ms the selection goes to 0, then 150 ms later
                                        // to 1, so the setter notifies at each step.
                                        Observable.timer(150, TimeUnit.MILLISECONDS).subscribe {

                                            selectedPage = 0
                                            Observable.timer(150, TimeUnit.MILLISECONDS).subscribe {
                                                selectedPage = 1
                                            }

                                        }
                                    }
                                }
                            }
                            // Every successful response ends here; loadError runs only for
                            // unsuccessful responses when nothing is cached.
                            return@responseCallback
                        }

                        if (!hasDataAlready) loadError()

                    },
                    onFinished = { data ->

                    }))
        } else {
            // Cancelling and clearing the field lets the next setUserVisibleHint(true) start a new
            // request.
            subscription?.unsubscribe()
            subscription = null
        }
    }
}
