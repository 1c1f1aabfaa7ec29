/*
 * Shows the phone login layout bound to a LoginViewModel, adding no behavior beyond BaseFragment.
 */
package com.renladex.dobi.ui.fragments

import android.databinding.ViewDataBinding
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseFragment
import com.renladex.dobi.model.viewModel.LoginViewModel

class LoginByPhoneFragment : BaseFragment<ViewDataBinding, LoginViewModel>(R.layout.fragment_login_by_phone)
