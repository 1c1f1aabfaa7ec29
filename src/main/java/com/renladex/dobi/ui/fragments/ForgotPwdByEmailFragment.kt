/*
 * Inflates fragment_forgot_pwd_by_email with a generic binding and a LoginViewModel, adding
 * nothing beyond what BaseFragment provides.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.model.viewModel.LoginViewModel

class ForgotPwdByEmailFragment : BaseFragment<ViewDataBinding, LoginViewModel>(R.layout.fragment_forgot_pwd_by_email) {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
