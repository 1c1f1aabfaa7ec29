/*
 * Hosts registration and password setting. It passes its child fragment manager into the layout,
 * listens for SetPwdSuccessEvent so that a type-0 event pops it off the back stack, and clears the
 * view model's verify codes when destroyed.
 */
package com.renladex.dobi.ui.fragments

import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.messageEvent.SetPwdSuccessEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.databinding.LoginBinding
import com.renladex.dobi.model.viewModel.LoginViewModel

/**
 * 用户注册、设置密码
 */
class RegisterFragment : BaseFragment<LoginBinding, LoginViewModel>(R.layout.fragment_register) {

    override fun bindViewModel(binding: LoginBinding, viewModel: LoginViewModel) {
        super.bindViewModel(binding, viewModel)
        //绑定布局中的fragmentManager变量
        binding.setVariable(23, childFragmentManager)

        /**
         * 接收 SetPwdSuccessEvent
         */
        val name = SetPwdSuccessEvent::class.java.name
        // The event class name is passed for both name arguments. The observer is bound to this
        // fragment's lifecycle.
        LiveDataEventBus
                .getLiveData<SetPwdSuccessEvent>(this, name, name, false)
                .observe(this, PopOnEventObserver(false, this, this))
    }

    override fun onDestroy() {
        // Verify codes are reset before the base onDestroy runs.
        viewModel.resetVerifyCodes()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
