/*
 * Backs an exchange screen that has a three-tab pager and shows the current trade pair. The pages
 * and their indicator template are built lazily, once, on first access. selectedIndex and
 * tradePair are bindable properties that notify the binding layer only when their value changes.
 * tradePair is read from the stored current user at construction and again through
 * refreshTradePair, and TradePairCommand opens the trade-pair screen.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.startActivity
import com.renladex.data.db.GreenDaoHelper
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.ui.activities.TradePairActivity
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.fragments.BuyOrSellFragment
import com.renladex.dobi.ui.fragments.TransactionListFragment

class ExchangeViewModel : BaseViewModel() {

    @Bindable
    var selectedIndex: Int = 0
        set(value) {
            // Skipping equal values avoids redundant notifications and binding refreshes.
            if (field != value) {
                field = value
                // generated data-binding id of this property
                notifyPropertyChanged(16)
            }
        }

    /**
     * List order is tab order: buy, sell, then the transaction list. The two BuyOrSellFragment
     * pages differ only by their newInstance argument.
     */
    val pageSources by lazy {
        ObservableArrayList<IndicatorItem<String>>().apply {
            addAll(listOf(
                IndicatorItem(BuyOrSellFragment.newInstance(3), this@ExchangeViewModel.getString(com.renladex.dobi.R.string.digit_buy), ""),
                IndicatorItem(BuyOrSellFragment.newInstance(4), this@ExchangeViewModel.getString(com.renladex.dobi.R.string.digit_sell), ""),
                IndicatorItem(TransactionListFragment(), this@ExchangeViewModel.getString(com.renladex.dobi.R.string.digit_total_station), "")
            ))
        }
    }

    val indicatorItemTemplate by lazy {
        // 33 is the generated data-binding id of the item variable
        ItemTemplate<String>(33, com.renladex.dobi.R.layout.item_viewpager_indicator)
    }

    /**
     * Falls back to an empty string when the stored pair is null, but refreshTradePair assigns the
     * stored value unchanged, so null can still appear later.
     */
    @Bindable
    var tradePair: String? = GreenDaoHelper.currentUser.tradePair ?: ""
        set(value) {
            if (field != value) {
                field = value
                // generated data-binding id of this property
                notifyPropertyChanged(18)
            }
        }

    fun refreshTradePair() {
        this.tradePair = GreenDaoHelper.currentUser.tradePair
    }

    val TradePairCommand by lazy {
        contextCommand<Any> {
            // Without a context no activity can be started, so the command does nothing.
            if (getContext() != null) {
                startActivity(getContext()!!, TradePairActivity::class.java)
            }
        }
    }

}
