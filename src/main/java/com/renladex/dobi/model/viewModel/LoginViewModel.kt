package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.extend.observableCommand
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.activities.SetPwdActivity
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.ui.fragments.ForgotPwdFragment
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.ToastUtils
import com.renladex.dobi.utils.replaceFragment

class LoginViewModel {
    // Result handler of the login request that ignores the response.
    object LoginCommandNoop : Function2<CommonResponseCallback<in CommonDataStringBean>, CommonDataStringBean?, Unit> {
        override fun invoke(callback: CommonResponseCallback<in CommonDataStringBean>, bean: CommonDataStringBean?) {
        }
    }

    val GoLoginCommand: ObservableCommand<Any?> by lazy {
        observableCommand<Any?> {
            // This pops the back stack at once to return to the previous screen.
            fragmentManager.popBackStackImmediate()
        }
    }

    val ForgetPwdCommand: ContextCommand<Any?> by lazy {
        contextCommand<Any?> {
            val fragment = ForgotPwdFragment()

            fragmentManager.replaceFragment(fragment)
        }
    }

    val ForgetNextCommand: ContextCommand<Any?> by lazy {
        contextCommand<Any?> {
            // Each failed check shows one toast and stops, so only the first problem is reported
            // and no request is sent.
            if (loginType.get() == 0 && !AccountValidator.isEmailValid(account)) {
                ToastUtils.showToast(getString(R.string.register_mail_error))
                return@contextCommand
            }

            // A loginType of 1 means the account is checked as a phone number.
            if (loginType.get() == 1 && !AccountValidator.isPhoneValid(account)) {
                ToastUtils.showToast(getString(R.string.login_phone_error))
                return@contextCommand
            }

            // The country code is required only for phone accounts.
            if (loginType.get() == 1) {
                if (phoneCountryCode.get().isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.register_phone_location))
                    return@contextCommand
                }
            }

            // The Google code is checked only when needGoogleVerificationCode is set.
            if (needGoogleVerificationCode.get()) {
                if (googleVerificationCode.get().isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.find_password_please_input_google_verify_code_hint))
                    return@contextCommand
                }
            }

            // The loading popup and isExecuting are set in onStart and cleared in onFinish.
            DataRepo.findPwd(
                loginType.get(),
                account,
                verifyCodeForget.get()!!,
                googleVerificationCode.get()!!,
                phoneCountryCode.get()!!,
                CommonResponseCallback.responseCallback(
                    onStart = {
                        isExecuting = true
                        "".showLoadingPopup()
                    },

                    onError = {
                        ToastUtils.showToast(getString(R.string.error_message))
                    },

                    onFinish = {
                        isExecuting = false
                        hideLoadingPopup()
                    },

                    onSuccess = onSuccess@{
                        // A reply with isSuccess false falls through to the error toast below.
                        if (isSuccess) {
                            // Without a context no screen is opened, but the codes are still
                            // reset.
                            if (ioc != null) {
                                IntentRouter.startActivity(ioc!!, SetPwdActivity::class.java, arrayOf("INTENT_DATA" to 1))
                            }

                            // The codes are cleared only after a successful reply, so a failed one
                            // keeps them for another try.
                            resetVerifyCodes()
                            // Returning here skips the error toast for a successful reply.
                            return@onSuccess
                        }

                        // The server's errMsg is shown when present, otherwise the generic error
                        // text.
                        ToastUtils.showToast(this.errMsg ?: getString(R.string.error_message))
                    }
                )
            )
        }
    }
}
