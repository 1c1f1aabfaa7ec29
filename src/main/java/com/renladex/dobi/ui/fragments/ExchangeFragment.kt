/*
 * Hosts a view pager whose selected page follows ExchangeViewModel.selectedIndex. Trade pair
 * events refresh the view model's pair. Navigation events pick a page: index 0 when buyOrSellType
 * is 3, and 1 otherwise. onResume applies a one-shot INTENT_TYPE argument as the selected index,
 * then always refreshes the pair.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.messageEvent.TradePairEvent
import com.renladex.data.messageEvent.TradePairNavigationEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.ExchangeBinding
import com.renladex.dobi.model.viewModel.ExchangeViewModel

class ExchangeFragment : BaseFragment<ExchangeBinding, ExchangeViewModel>(R.layout.fragment_exchange) {
    override fun bindViewModel(binding: ExchangeBinding, viewModel: ExchangeViewModel) {
        super.bindViewModel(binding, viewModel)
        binding.setVariable(23, childFragmentManager)

        // These keys are the bare class names, unlike the per-view-model keys in
        // BuyOrSellFragment.
        LiveDataEventBus.getLiveData<TradePairEvent>(this, TradePairEvent::class.java.name, TradePairEvent::class.java.name, false).observe(this, ExchangeTradePairObserver(false, this, viewModel))//交易对事件
        LiveDataEventBus.getLiveData<TradePairNavigationEvent>(this, TradePairNavigationEvent::class.java.name, TradePairNavigationEvent::class.java.name, false).observe(this, TradePairNavigationObserver(false, this, viewModel))//交易对买卖导航事件
        binding.viewPager.apply {
            // The view pager keeps pages up to three positions either side of the current one
            // created instead of destroying them on swipe.
            offscreenPageLimit = 3
        }
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // -1 marks "no index", both for a missing key and for missing arguments.
        val index = arguments?.getInt("INTENT_TYPE", -1) ?: -1
        if (index.compareTo(-1) != 0) {
            viewModel.selectedIndex = index
            // Clearing makes the index apply once. For example, INTENT_TYPE 1 sets selectedIndex
            // to 1, and a later resume reads -1 and leaves the selection alone.
            arguments?.clear()
        }
        // Runs on every resume, whether or not an index was supplied.
        viewModel.refreshTradePair()
    }

    class ExchangeTradePairObserver<T>(private val enabled: Boolean, private val owner: LifecycleOwner, val viewModel: ExchangeViewModel) : Observer<T> {
        override fun onChanged(t: T?) {
            if (t != null) {
                val event = t as TradePairEvent
                viewModel.refreshTradePair()
            }
        }
    }

    class TradePairNavigationObserver<T>(private val enabled: Boolean, private val owner: LifecycleOwner, val viewModel: ExchangeViewModel) : Observer<T> {
        override fun onChanged(t: T?) {
            if (t != null) {
                val event = t as TradePairNavigationEvent
                // Only the value 3 maps to page 0; any other value, such as 2, maps to page 1.
                viewModel.selectedIndex = if (event.buyOrSellType == 3) {
                    0
                } else {
                    1
                }
            }
        }
    }
}
