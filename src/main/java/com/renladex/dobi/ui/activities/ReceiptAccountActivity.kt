package com.renladex.dobi.ui.activities

import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataActivity
import com.renladex.dobi.databinding.ReceiptAccountBinding4
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel

/**
 *功能：收款方式页面
 */
class ReceiptAccountActivity : BaseLoadDataActivity<ReceiptAccountBinding4, ReceiptAccountViewModel>(R.layout.activity_receipt_account) {
    override fun bindViewModel(binding: ReceiptAccountBinding4, viewModel: ReceiptAccountViewModel) {
        super.bindViewModel(binding, viewModel)
        // The view model needs the fragment manager to host its fragments, so it is handed over
        // right after binding.
        viewModel.fragmentManager = supportFragmentManager
    }
}
