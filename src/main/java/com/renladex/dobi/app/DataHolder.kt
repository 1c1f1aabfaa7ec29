/*
 * Keeps the in-memory coin lists shared across screens: one observable list per market and one
 * observable favourites list. handlerHttpMarketSource merges a freshly fetched coin list into its
 * market's list, stored under the upper-cased key. While merging it sets each coin's isFAV flag
 * from the current user's saved pairs. It then calls notifyFAVChanged, which rebuilds the
 * favourites from those flags. markerByTypeKey hands a list to callers, with "FAV" mapping to the
 * favourites list.
 */
package com.renladex.dobi.app

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.CoinItemEntity
import com.renladex.dobi.model.viewModel.CoinItemViewModel
import com.renladex.dobi.ui.activities.MainActivity
import java.lang.ref.WeakReference

object DataHolder {

    /**
     * Keys are stored upper-cased, and the LinkedHashMap keeps markets in the order they first
     * arrived.
     */
    val marketSources: LinkedHashMap<String, ObservableArrayList<CoinItemViewModel>> by lazy { LinkedHashMap<String,ObservableArrayList<CoinItemViewModel>>() }

    val marketFAVSource: ObservableArrayList<CoinItemViewModel> by lazy { ObservableArrayList<CoinItemViewModel>() }

    // Orders by numeric sort value, falling back to plain string order when a value is not a number
    private val coinItemEntitySortComparator: Comparator<CoinItemEntity> by lazy {
        Comparator<CoinItemEntity> { a, b ->
            try {
                // For example, sorts "10" and "9" compare numerically as 10 > 9, while plain
                // string order would put "10" first; if either side fails to parse, both fall back
                // to string order.
                val result = a.sort.toLong();
                val result1 = b.sort.toLong();
                return@Comparator if (result < result1) -1 else if (result == result1) 0 else 1;
            } catch (e: Exception) {
                return@Comparator a.sort.compareTo(b.sort);
            };
        }
    };

    val currencySymbol: ObservableField<String> by lazy { ObservableField<String>() }

    /** The running main screen, set by MainActivity when it is created. */
    var mainActWeakRef = WeakReference<MainActivity>(null)

    @JvmStatic
    fun handlerHttpMarketSource(key: String, coinItems: List<CoinItemEntity>) {
        // markerByTypeKey does not upper-case its argument, so callers must pass the key in this
        // stored form.
        val upperKey = key.toUpperCase();
        if (!marketSources.containsKey(upperKey)) marketSources.put(upperKey, ObservableArrayList<CoinItemViewModel>());
        val marketSource = marketSources[upperKey];
        // Drop entries whose coin is no longer in the incoming list
        val filterResult = marketSource!!.filter { m -> !coinItems.any { it.coin == m.coinItem.coin } };
        filterResult.forEach { marketSource.remove(it) };
        // index follows the sorted incoming order, so new coins are inserted at their sorted
        // position, while coins already present are updated in place and keep their position.
        var index = 0;
        val coins = coinItems.sortedWith(coinItemEntitySortComparator);
        coins.forEach {
            // The flag is true only when the user's fav list exists and contains this pair; a null
            // fav list gives false.
            it.isFAV = GreenDaoHelper.currentUser.fav?.any { u -> u.coinPair == it.coin } == true;
            val source = marketSource.firstOrNull { i -> i.coinItem.coin == it.coin }
            if (source != null) {
                source.coinItem = it;
            } else {
                marketSource.add(index, CoinItemViewModel(it));
            }
            index++;
        }
        notifyFAVChanged();
    }

    @JvmStatic
    fun markerByTypeKey(typeKey: String): ObservableArrayList<CoinItemViewModel> {
        if ("FAV" == typeKey) {
            return DataHolder.marketFAVSource;
        }
        // The !! throws if no data has yet been merged for this key.
        return marketSources[typeKey]!!;
    }

    private fun notifyFAVChanged() {
        val toRemoves = ArrayList<CoinItemViewModel>();
        var index = 0;
        marketFAVSource.forEach {
            // A favourite is dropped when any market holds the same coin flagged as not favourite.
            val canRemove = marketSources.values.any { m -> m.any { a -> a.coinItem.coin == it.coinItem.coin && !a.coinItem.isFAV } }
            if (canRemove) {
                toRemoves.add(it);
            }
        }
        toRemoves.forEach { marketFAVSource.remove(it) };
        // Flagged items are gathered across all markets in map order, so the favourites list
        // shares the same view model objects as the market lists.
        val realSources = marketSources.values.flatMap { it ->
            it.filter { it.coinItem.isFAV };
        }
        realSources.forEach {
            val favSource = marketFAVSource.firstOrNull { m -> m.coinItem.coin == it.coinItem.coin }
            if (favSource != null) {
                favSource.coinItem = favSource.coinItem;
            } else {
                marketFAVSource.add(index, it);
            }
            index++;
        };
    }
}
