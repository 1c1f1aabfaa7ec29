/*
 * Builds the password login command: it checks the input for the selected loginType, then calls
 * DataRepo.login with a response callback that drives the UI. Email login (type 0) checks the
 * address, and phone login (type 1) checks the number and then the country code; both then check
 * the password, and the first failed check shows a toast and stops. The callback shows a loading
 * popup and marks the command executing on start, and undoes both on finish. A successful response
 * either opens the Google verification screen or saves the user, while a failed one shows the
 * error and may trigger a one-time logout.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.log
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.bean.LoginResponseBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.ui.fragments.GoogleVerificationFragment
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.replaceFragment
import com.renladex.dobi.utils.showToast

/**
 * Acts as a function that returns the command, and reads the view model's fields only when the
 * command runs, not when it is created.
 */
class LoginCommandProvider constructor(private val viewModel: LoginViewModel) : () -> ObservableCommand<Any> {
    override fun invoke(): ObservableCommand<Any> {

        return createCommand {
            // Types other than 0 and 1 skip both account checks and go straight to the password
            // check.
            if (viewModel.loginType.get() == 0) {
                val account = viewModel.accountEmail.get()!!
                //判断是邮箱地址是否正确
                if (!AccountValidator.isEmailValid(account)) {
                    showToast(viewModel.getString(R.string.register_mail_error))
                    return@createCommand
                }
            }
            // The phone number format is checked before the country code, so a bad number is
            // reported first.
            if (viewModel.loginType.get() == 1) {

                val account = viewModel.accountPhone.get()!!
                //判断是否是正确的手机号
                if (!AccountValidator.isPhoneValid(account)) {
                    showToast(viewModel.getString(R.string.login_phone_error))
                    return@createCommand
                }
            }

            //判断所选的手机区号是否为空
            if (viewModel.loginType.get() == 1) {
                if (viewModel.phoneCountryCode.get().isNullOrEmpty()) {
                    showToast(viewModel.getString(R.string.register_phone_location))
                    return@createCommand

                }
            }

            //判断密码是否合理
            val pwd = viewModel.passwd.get()!!
            //判断密码格式是否正确
            if (!AccountValidator.isPasswordValid(pwd)) {
                showToast(viewModel.getString(R.string.login_pwd_format))
                // Every path that reaches the request needs phoneCountryCode to be non-null, since
                // the request unwraps it with !! even for email login.
                return@createCommand
            }

            //获取网络请求结果的回调
            DataRepo.login(viewModel.loginType.get(), viewModel.getAccount(), viewModel.passwd.get()!!, viewModel.phoneCountryCode.get()!!, viewModel.aesKey,
                CommonResponseCallback.responseCallback<LoginResponseBean>(
                    onStart = {
                        //开始回调的时候显示loading对话框
                        viewModel.getString(R.string.tipLogining).showLoadingPopup(true)
                        this@createCommand.setExecuting(true)
                    },
                    onError = {
                        //网络错误时
                        showToast(viewModel.getString(R.string.error_message))
                    },
                    onFinished = { _ ->
                        //取消loading
                        this.hideLoadingPopup()
                        this@createCommand.setExecuting(false)
                    },
                    onSuccess = { bean ->
                        //请求网络之后的回调
                        if (isSuccess()) {
                            // Both bean and its data are unwrapped with !!; need_google of 1 opens
                            // verification, and any other value saves the user at once.
                            bean!!.data!!.let {
                                //判断手机返回的数据，是否需要google验证
                                if (it.need_google == 1) {
                                    //当手机号需要google验证时跳转到google的验证
                                    val fragment = viewModel.googleVerificationFragmentRef ?: run {
                                        // The fragment is created only the first time it is needed
                                        // and kept on the view model, so later logins reuse the
                                        // same instance.
                                        viewModel.googleVerificationFragmentRef = GoogleVerificationFragment()
                                        viewModel.googleVerificationFragmentRef!!
                                    }
                                    viewModel.fragmentManager.replaceFragment(fragment)
                                } else {
                                    //当登录信息不要求google验证时，保存登录信息
                                    viewModel.saveLoginUser(bean)
                                }
                            }
                        } else {
                            //错误的情况，显示错误信息
                            val msg = this.errMsg ?: viewModel.getString(R.string.error_message)
                            // The callback's errMsg is shown when present, and a null one falls
                            // back to the generic error text.
                            showToast(msg)

                            //首次加载且状态为400时退出登录
                            if (viewModel.isFirstTime && bean != null && 400 == bean.status) {
                                // Cleared before calling logout, so later 400 responses from this
                                // view model no longer trigger a logout.
                                viewModel.isFirstTime = false
                                DataRepo.logout(
                                    CommonResponseCallback.responseCallback<CommonDataStringBean>(onSuccess = LoginViewModel.LoginCommandNoop)
                                )
                            }
                        }
                        log(this)
                    }
                ))
        }
    }
}
