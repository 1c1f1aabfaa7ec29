package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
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
}
