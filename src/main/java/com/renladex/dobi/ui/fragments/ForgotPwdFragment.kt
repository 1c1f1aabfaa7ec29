/*
 * Hosts the forgot-password form on a LoginViewModel and leaves the screen once a password is set.
 * While binding, it subscribes to SetPwdSuccessEvent on LiveDataEventBus. When an event with type
 * 1 arrives, PopBackObserver pops this fragment's manager back stack. On destroy, the view model's
 * verify codes are reset.
 */
package com.renladex.dobi.ui.fragments

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.messageEvent.SetPwdSuccessEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.model.viewModel.LoginViewModel

class ForgotPwdFragment : BaseFragment<ViewDataBinding, LoginViewModel>(R.layout.fragment_forgot_pwd) {

    override fun bindViewModel(binding: ViewDataBinding, viewModel: LoginViewModel) {
        super.bindViewModel(binding, viewModel)
        // 23: binding variable id that receives the fragment manager
        binding.setVariable(23, childFragmentManager)
        // The event class name is passed as both string arguments; the observer is tied to this
        // fragment's lifecycle.
        LiveDataEventBus.getLiveData<SetPwdSuccessEvent>(
            this,
            SetPwdSuccessEvent::class.java.name,
            SetPwdSuccessEvent::class.java.name,
            false
        )
            .observe(this, PopBackObserver(false, this, this))
    }

    override fun onDestroy() {
        // Resets verify codes before super.onDestroy, while the view model is still reachable
        // through this fragment.
        viewModel.resetVerifyCodes()
        super.onDestroy()
    }

    /**
     * Observer that pops the given fragment's back stack for a type-1 set-password success event.
     */
    class PopBackObserver<T>(
        private val sticky: Boolean,
        private val owner: LifecycleOwner,
        private val fragment: ForgotPwdFragment
    ) : Observer<T> {

        override fun onChanged(t: T?) {
            // A null value does nothing; a non-null value must be a SetPwdSuccessEvent or the cast
            // throws, and if fragmentManager is null no pop happens.
            t?.run {
                if ((this as SetPwdSuccessEvent).type == 1) {
                    fragment.fragmentManager?.popBackStack()
                }
            }
        }
    }
}
