/*
 * Binds ReceiptAccountViewModel to the fragment_receipt_account_info layout, sets selectedAccount
 * from the INTENT_TYPE argument, and clears it again when the fragment is destroyed.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding

import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.model.viewModel.ReceiptAccountItem
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel

class ReceiptAccountInfoFragment : BaseFragment<ViewDataBinding, ReceiptAccountViewModel>(R.layout.fragment_receipt_account_info) {
    override fun bindViewModel(binding: ViewDataBinding, viewModel: ReceiptAccountViewModel) {
        super.bindViewModel(binding, viewModel)
        // arguments must be set or the !! throws; a missing INTENT_TYPE gives 0.
        viewModel.selectedAccount = ReceiptAccountItem(arguments!!.getInt("INTENT_TYPE"))
    }

    /**
     * Clears selectedAccount before the base class tears down, so the view model no longer holds
     * this fragment's account after destruction.
     */
    override fun onDestroy() {
        viewModel.selectedAccount = null
        super.onDestroy()
    }

    override fun onDestroyView() = super.onDestroyView()
}
