/*
 * Builds the command that checks the entered account and, if it passes, submits a registration
 * request through DataRepo. The check depends on loginType: 0 requires a valid email, and 1
 * requires a valid phone plus a non-empty country code. Each failed check shows a toast and sends
 * nothing. When the server reports success, the view model's verification codes are reset and
 * SetPwdActivity opens with INTENT_DATA 0. A rejected response shows its errMsg, or the generic
 * error string if errMsg is null.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.startActivity
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.activities.SetPwdActivity
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.ToastUtils2

internal class RegisterNextCommandProvider(private val viewModel: LoginViewModel) : () -> ContextCommand<Any?> {

    override fun invoke(): ContextCommand<Any?> {
        return contextCommand { _ ->
            if (viewModel.loginType.get() == 0 && !AccountValidator.isEmail(viewModel.getAccount())) {
                ToastUtils2.show(viewModel.getString(R.string.register_mail_error))
                return@contextCommand
            } else if (viewModel.loginType.get() == 1 && !AccountValidator.isPhone(viewModel.getAccount())) {
                ToastUtils2.show(viewModel.getString(R.string.login_phone_error))
            } else {
                // 判断国家区域选择了没
                if (viewModel.loginType.get() == 1 && viewModel.phoneCountryCode.get().isNullOrEmpty()) {
                    ToastUtils2.show(viewModel.getString(R.string.register_phone_location))
                } else {
                    // The !! calls throw if verifyCodeRegister, regfrom or phoneCountryCode is
                    // still null. The country code is only checked for loginType 1, so for email
                    // it must already be non-null. onStart shows the loading popup and marks the
                    // command executing, and RegisterNextCallback(this) handles the finish step.
                    DataRepo.register(
                        viewModel.loginType.get(), viewModel.getAccount(), viewModel.verifyCodeRegister.get()!!,
                        viewModel.regfrom.get()!!,
                        viewModel.phoneCountryCode.get()!!,
                        CommonResponseCallback.responseCallback<CommonDataStringBean>(onStart = {
                            viewModel.getString(R.string.tipLogining).showLoadingPopup()
                            setExecuting(true)
                        }, onError = {
                            ToastUtils2.show(viewModel.getString(R.string.error_message))
                        }, onFinished = RegisterNextCallback(this), onSuccess = { _ ->
                            if (isSuccess()) {
                                // The codes are cleared only after a successful response, so a
                                // rejected request leaves them as entered.
                                viewModel.resetVerifyCodes()
                                // The context can be null when the response arrives; in that case
                                // no screen is opened, though the codes have already been reset.
                                if (getContext() != null) {
                                    startActivity(getContext()!!, SetPwdActivity::class.java, "INTENT_DATA" to 0)
                                }
                            } else {
                                // A transport error goes to onError instead, while this branch
                                // covers a response the server marks unsuccessful.
                                ToastUtils2.show(this.errMsg ?: viewModel.getString(R.string.error_message))
                            }
                        })
                    )
                }
            }
        }
    }
}
