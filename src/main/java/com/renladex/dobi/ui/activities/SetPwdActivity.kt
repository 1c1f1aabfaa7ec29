/*
 * Screen for setting or resetting the password. The INTENT_DATA extra, defaulting to 0, becomes
 * the view model's requestType. The activity finishes when a SetPwdSuccessEvent reaches its
 * observer.
 */
package com.renladex.dobi.ui.activities

import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.messageEvent.SetPwdSuccessEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.databinding.SetPwdBinding
import com.renladex.dobi.model.viewModel.SetPwdViewModel

/**
 *功能：设置、重置密码
 */
class SetPwdActivity : BaseActivity<SetPwdBinding, SetPwdViewModel>(R.layout.activity_set_pwd) {
    override fun bindViewModel(binding: SetPwdBinding, viewModel: SetPwdViewModel) {
        super.bindViewModel(binding, viewModel)
        with(intent){
            viewModel.requestType = getIntExtra("INTENT_DATA",0)
        }
        LiveDataEventBus.observe<SetPwdSuccessEvent>(this){
            finish()
        }
    }

}
