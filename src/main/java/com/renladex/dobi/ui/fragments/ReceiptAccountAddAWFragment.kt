/*
 * Binds ReceiptAccountViewModel to the fragment_receipt_account_add_aw layout and stores, as
 * selectedAccount, a ReceiptAccountItem built from the INTENT_TYPE argument once binding is done.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding

import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.model.viewModel.ReceiptAccountItem
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel

class ReceiptAccountAddAWFragment : BaseFragment<ViewDataBinding, ReceiptAccountViewModel>(R.layout.fragment_receipt_account_add_aw) {
    override fun bindViewModel(binding: ViewDataBinding, viewModel: ReceiptAccountViewModel) {
        super.bindViewModel(binding, viewModel)
        // arguments must be set or the !! throws; a missing INTENT_TYPE gives 0.
        viewModel.selectedAccount = ReceiptAccountItem(arguments!!.getInt("INTENT_TYPE"))
    }

    override fun onDestroyView() = super.onDestroyView()
}
