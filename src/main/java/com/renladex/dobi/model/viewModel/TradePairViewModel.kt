/*
 * Drives a paged market screen that starts with a single "FAV" page and adds one page per market
 * held in DataHolder.marketSources. refresh first builds pages from cached markets, then loads all
 * markets through DataRepo, inserts new pages after "FAV", drops pages whose list came back empty
 * and, on a first load only, moves position to the page listing the coin pair in coinPair. Each
 * change to searchWords restarts a 300 ms timer, after which searchImpl merges the matches into
 * searchedSources. FAVCommand and toggleFAV keep the local database, DataHolder.marketFAVSource
 * and each item's favourite flag moving together, and onCleared ends the subscriptions and the
 * forever observer.
 */
package com.renladex.dobi.model.viewModel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ViewDataBinding
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.createObservableCommand
import com.zenrofen.base.utils.extend.println
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.bean.MarketAllBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.CoinItemEntity
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.fragments.TradePairFragment
import com.renladex.dobi.utils.ToastUtils2
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class TradePairViewModel : BaseLoadDataViewModel() {
    /**
     * Index 0 is the "FAV" page created here; searchImpl skips index 0 and the network pass in
     * refresh inserts market pages at index + 1, so market pages are meant to follow it.
     */
    val pageSources by lazy {
        ObservableArrayList<IndicatorItem<String>>().also {
            it.add(IndicatorItem(TradePairFragment.newInstance("FAV"), getString(R.string.self_select), "FAV"))
        }
    }

    // 33 is the data-binding variable id of the item
    val indicatorItemTemplate by lazy {
        ItemTemplate<String>(33, R.layout.item_viewpager_indicator)
    }

    @Bindable
    var position = -1
        set(value) {
            // Only a real change is published, and the notification comes from a 50 ms timer
            // callback rather than from the setter itself, so assigning the same index again
            // notifies nothing.
            if (field != value) {
                field = value
                // 16 is the data-binding id of this property
                Observable.timer(50, TimeUnit.MILLISECONDS)
                        .subscribe {
                            notifyPropertyChanged(16)
                        }
            }
        }

    val marketItemTemplate by lazy {
        object : ItemTemplate<CoinItemViewModel>(33, R.layout.item_trade_pair) {
            /**
             * Binds the item as usual, then also hands this view model to the row layout, so each
             * row can bind to members of this view model as well as to its own item.
             */
            override fun bind(binding: ViewDataBinding, item: CoinItemViewModel) {
                super.bind(binding, item)
                // 54 is the data-binding variable id of this view model in the item layout
                binding.setVariable(54, this@TradePairViewModel)
            }
        }
    }
    private val observableSearch by lazy {
        // A one-shot 300 ms delay delivered on the main thread; each subscribe starts a fresh
        // timer, which is what lets searchWordsChangedObserver restart it.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    val searchNoData by lazy {
        ObservableBoolean(false)
    }

    val searchedSources by lazy {
        ObservableArrayList<CoinItemViewModel>()
    }

    val searchWords by lazy {
        // Creating this LiveData also registers searchWordsChangedObserver forever, so it has to
        // be removed in onCleared; the observer ignores the value, and searchImpl reads
        // searchWords.value itself.
        MutableLiveData<String>().apply {
            observeForever(searchWordsChangedObserver)
        }
    }
    private val searchWordsChangedObserver by lazy {
        // Cancels any pending timer and starts a new one, so typing "b", "bt" and "btc" less than
        // 300 ms apart runs searchImpl once, 300 ms after "btc".
        Observer<String> { _ ->
            searchSubscription?.unsubscribe()
            searchSubscription = observableSearch.subscribe {
                searchImpl()
            }
        }
    }
    /**
     * The pending search timer; the observer, searchImpl and onCleared all unsubscribe it.
     */
    private var searchSubscription: Subscription? = null

    val SearchCommand by lazy {
        // Runs the search at once; searchImpl cancels any pending timer first, so a debounced run
        // does not repeat it later.
        createObservableCommand<Any?> { _ -> searchImpl() }
    }

    val FAVCommand by lazy {
        // Blocked while executing: for a logged-in user the flag is raised when the request starts
        // and cleared on a CommonPool coroutine 1500 ms after onFinished runs, so repeated taps in
        // that window send no further request.
        createObservableCommand<CoinItemViewModel>(
                canExecute = { _ -> !isExecuting() },
                execute = { item ->
            if (GreenDaoHelper.currentUser.isLogin) {
                // The operation follows the item's current flag: a favourite is sent as "del", any
                // other coin as "add".
                val op = if (item.coinItem.isFAV) "del" else "add"
                DataRepo.requestFAV(op, item.coinItem.coin,
                        CommonResponseCallback.responseCallback<CommonDataStringBean>(
                                onStart = {
                                    this@createObservableCommand.setExecuting(true)
                                },
                                onFinished = { _ ->
                                    launch(CommonPool) {
                                        delay(1500)
                                        this@createObservableCommand.setExecuting(false)
                                    }
                                },
                                onError = {
                                    ToastUtils2.show(getString(R.string.error_message))
                                },
                                onSuccess = { _ ->
                                    if (isSuccess()) {
                                        ToastUtils2.show(getString(R.string.operation_succeed), R.mipmap.succ)
                                        // The local state flips only when the reply reports
                                        // success; a failed call or a rejected reply just shows a
                                        // toast.
                                        toggleFAV(item)
                                    } else {
                                        ToastUtils2.show(errMsg ?: getString(R.string.error_message))
                                    }
                                }
                        ))
            } else {
                // Without login the change stays local: database, shared list and flag are toggled
                // with no request.
                toggleFAV(item)
            }
        })
    }

    val MarketItemCommand by lazy {
        // Selecting a row stores its coin as the user's trade pair and posts the item view model
        // on the event bus.
        createObservableCommand<CoinItemViewModel>(execute = { vm ->
            GreenDaoHelper.currentUser.tradePair = vm.coinItem.coin
            LiveDataEventBus.postEvent(vm)
        })
    }

    /**
     * The coin pair whose market page refresh selects; its value is compared with each
     * coinItem.coin.
     */
    @Inject
    lateinit var coinPair: LiveData<String>

    private fun toggleFAV(coinViewModel: CoinItemViewModel) {
        // The branch reads isFAV before toggleFavorite flips it, so the database and
        // DataHolder.marketFAVSource move the same way as the flag; the index checks skip adding
        // an item that is already listed and removing one that is absent.
        val indexOfFav = DataHolder.marketFAVSource.indexOf(coinViewModel)
        if (coinViewModel.coinItem.isFAV) {
            GreenDaoHelper.delFAV(coinViewModel.coinItem.coin)
            if (indexOfFav >= 0) {
                DataHolder.marketFAVSource.removeAt(indexOfFav)
            }
        } else {
            GreenDaoHelper.addFAV(coinViewModel.coinItem.coin)
            if (indexOfFav < 0) {
                DataHolder.marketFAVSource.add(coinViewModel)
            }
        }
        coinViewModel.toggleFavorite()
        LiveDataEventBus.postEvent(coinViewModel.coinItem)
    }

    private fun searchImpl() {
        // Cancels the pending timer first, since SearchCommand can call this directly while a
        // debounced run is still waiting.
        searchSubscription?.unsubscribe()
        val words = searchWords.value
        words?.println()
        if (!words.isNullOrEmpty()) {
            // matches on the base coin come first, then on the quote coin, then the rest
            val leftLike = mutableListOf<CoinItemViewModel>()
            val rightLike = mutableListOf<CoinItemViewModel>()
            val otherLike = mutableListOf<CoinItemViewModel>()
            // Starts at 1 to skip the "FAV" page, so only market pages are searched.
            for (i in 1 until pageSources.size) {
                DataHolder.marketSources[pageSources[i].pageType]?.let {
                    for (t in it) {
                        // Matching ignores case: "eth_btc" searched with "BT" lands in rightLike
                        // only, "btc_usdt" in leftLike, and a name without exactly one "_" is
                        // tested whole and goes to otherLike.
                        val coins = t.coinItem.coin.split("_")
                        if (coins.size == 2) {
                            if (coins[0].contains(words!!, true)) {
                                leftLike.add(t)
                            }
                            if (coins[1].contains(words!!, true)) {
                                rightLike.add(t)
                            }
                        } else {
                            if (t.coinItem.coin.contains(words!!, true)) {
                                otherLike.add(t)
                            }
                        }
                    }
                }
            }
            // A pair matching on both sides, or listed on several pages, appears more than once;
            // distinctBy keeps its first, highest-ranked copy.
            val like = leftLike.asSequence()
                    .plus(rightLike)
                    .plus(otherLike)
                    .distinctBy { it.coinItem.coin }
                    .toList()
            "start...".println()
            leftLike.forEach { it.coinItem.coin.println() }
            "end...".println()
            rightLike.forEach { it.coinItem.coin.println() }
            "other...".println()
            otherLike.forEach { it.coinItem.coin.println() }
            if (like.isNotEmpty()) {
                // Existing rows survive only if every one of them is still a match, otherwise the
                // list restarts; containsAll compares by equals, not by coin name.
                if (!like.containsAll(searchedSources)) {
                    searchedSources.clear()
                }
                // A row already shown for the same coin is kept and given the fresh coinItem; a
                // new match is inserted at its rank, clamped to the list end. Example: shown [A,
                // B], like [A, B, C] updates A and B in place and inserts C at index 2.
                for ((i, s) in like.withIndex()) {
                    searchedSources.find {
                        it.coinItem.coin == s.coinItem.coin
                    }?.apply {
                        coinItem = s.coinItem
                    } ?: searchedSources.add(if (i > searchedSources.size) searchedSources.size else i, s)
                }
            } else {
                searchedSources.clear()
            }
        } else {
            searchedSources.clear()
        }
        // Flags "no results" only for a non-empty query, so an empty search box never shows it.
        searchNoData.set(!words.isNullOrEmpty() && searchedSources.isEmpty())
    }

    override fun refresh() {
        // Before the request, adds a page for every cached market that has none yet, so pages
        // appear from earlier data while the network call runs.
        DataHolder.marketSources.forEach { entity ->
            if (!pageSources.any {
                        it.pageType == entity.key
                    }) {
                pageSources.add(IndicatorItem(TradePairFragment.newInstance(entity.key), if ("NEW" == entity.key) getString(R.string.new_bibi) else entity.key, entity.key))
                if (pageSources.size > 1) {
                    val keys = DataHolder.marketSources.keys
                    val matchingKey = keys.firstOrNull {
                        DataHolder.marketSources[it]!!.any { itb ->
                            itb.coinItem.coin == coinPair.value
                        }
                    }
                    // Keys are offset by 1 for the "FAV" page: with keys [USDT, BTC] and coinPair
                    // "eth_btc" listed under BTC, position becomes 2; with no match it falls back
                    // to 1.
                    var index = if (matchingKey != null) keys.indexOf(matchingKey) + 1 else 1
                    position = index
                }
            }
        }
        subscription = DataRepo.getAllMarket(
                CommonResponseCallback.responseCallback<MarketAllBean>(
                        onFinished = { allBean ->
                            if (isSuccess()) {
                                // Captured before this reply is stored, so it tells whether
                                // markets existed from an earlier load; position is moved below
                                // only when they did not.
                                val refresh = hasDataAlready
                                if (isEmpty()) {
                                    loadEmpty()
                                } else {
                                    val source = allBean!!.data!!
                                    DataHolder.currencySymbol.set(source.currencySymbol)
                                    // Each name in sort selects a CoinItemEntity list parsed from
                                    // the reply; a non-empty list is stored under the upper-cased
                                    // name and, when no page has that key, its page goes in at
                                    // index + 1, clamped to the list size, where index counts only
                                    // non-empty names.
                                    source.sort
                                            .filter { !it.isNullOrEmpty() }
                                            .forEachIndexed { index, n ->
                                                getListObjectInJson(n, CoinItemEntity::class.java, "data")?.let {
                                                    if (it.isNotEmpty()) {
                                                        val key = n.toUpperCase()
                                                        val name = if ("NEW" == key) getString(R.string.new_bibi) else key
                                                        DataHolder.handlerHttpMarketSource(key, it)
                                                        if (!pageSources.any {
                                                                    it.pageType == key
                                                                }) {
                                                            // the FAV page stays at position 0
                                                            pageSources.add(minOf(index + 1, pageSources.size), IndicatorItem(TradePairFragment.newInstance(key), name, key))
                                                        }
                                                    }
                                                }
                                            }
                                    if (pageSources.size > 1) {
                                        // Drops pages whose market is known but now empty; a page
                                        // whose key is absent from DataHolder.marketSources is
                                        // kept.
                                        val rs = pageSources.filter { DataHolder.marketSources.containsKey(it.pageType) && DataHolder.marketSources[it.pageType]?.isEmpty() == true }
                                        if (rs.isNotEmpty()) {
                                            pageSources.removeAll(rs)
                                        }
                                        showCompleted()
                                        if (!refresh) {
                                            val keys = DataHolder.marketSources.keys
                                            val matchingKey = keys.firstOrNull {
                                                DataHolder.marketSources[it]!!.any { itb ->
                                                    itb.coinItem.coin == coinPair.value
                                                }
                                            }
                                            // The same selection as in the cached pass above, done
                                            // here only on a first load so a reload does not move
                                            // the user's page.
                                            var index = if (matchingKey != null) keys.indexOf(matchingKey) + 1 else 1
                                            position = index
                                        }
                                    } else loadEmpty()
                                }
                            } else {
                                // A failed request shows the error state only when no cached
                                // markets exist; otherwise the current pages stay.
                                if (!hasDataAlready)
                                    loadError()
                            }
                        },
                        onSuccess = { _ -> }
                )
        )
    }

    /**
     * Any cached market counts as loaded data; refresh uses this to decide between keeping the
     * pages and showing an error.
     */
    override val hasDataAlready get() = DataHolder.marketSources.isNotEmpty()

    override val hasDataReload get() = true

    /**
     * Assigned by refresh from the market request and unsubscribed in onCleared.
     */
    private lateinit var subscription: Subscription

    override fun onCleared() {
        super.onCleared()
        subscription.unsubscribe()
        searchSubscription?.unsubscribe()
        // Ends the forever registration made when searchWords was created.
        searchWords.removeObserver(searchWordsChangedObserver)
    }
}
