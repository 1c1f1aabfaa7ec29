/*
 * Hosts the receipt account screen. Binding hands the support fragment manager to the view model.
 * An image result from a request made with REQUEST_RA_IMAGE is written back to the selected
 * account.
 */
package com.renladex.dobi.ui.activities

import android.app.Activity
import android.content.Intent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataActivity
import com.renladex.dobi.databinding.ActivityReceiptAccountBinding
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel

/**
 *功能：收款方式页面
 */
class ReceiptAccountActivity : BaseLoadDataActivity<ActivityReceiptAccountBinding, ReceiptAccountViewModel>(R.layout.activity_receipt_account) {
    override fun bindViewModel(binding: ActivityReceiptAccountBinding, viewModel: ReceiptAccountViewModel) {
        super.bindViewModel(binding, viewModel)
        viewModel.fragmentManager = supportFragmentManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ReceiptAccountViewModel.REQUEST_RA_IMAGE && resultCode == Activity.RESULT_OK) {
            // A null selectedAccount skips the write; a result without a data URI stores an empty
            // string.
            viewModel.selectedAccount?.image = data?.data?.toString() ?: ""
        }
    }
}
