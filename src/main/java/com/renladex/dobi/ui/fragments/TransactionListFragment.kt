package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.TradePairEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataFragment
import com.renladex.dobi.model.viewModel.TransactionListViewModel

/**
 * 钱包_交易记录fragment
 */
class TransactionListFragment : BaseLoadDataFragment<ViewDataBinding, TransactionListViewModel>(R.layout.fragment_transaction_list) {
    /**
     * Status bar handling and fitsSystemWindows are turned off for this list.
     */
    override fun isStatusBarEnabled(): Boolean = false
    override fun isFitsSystemWindows(): Boolean = false

    override fun initData() {
        super.initData()
        // the page follows the pair as the order forms do: the rules' pair a form takes on a first load
        LiveDataEventBus.observe<TradePairEvent>(this) { viewModel.refresh() }
    }

    override fun onResume() {
        super.onResume()
        // and a pair picked while the page was away
        if ((GreenDaoHelper.currentUser.tradePair ?: "") != viewModel.tradePair) viewModel.refresh()
    }
}
