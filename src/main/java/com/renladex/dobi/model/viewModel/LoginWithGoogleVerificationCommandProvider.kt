/*
 * Builds the command that finishes a login with a Google verification code: it rejects an empty
 * code, sends the code through DataRepo.loginWithGoogle, and saves the user when the response
 * succeeds. As with password login, the callback shows a loading popup and sets the command
 * executing on start, then hides the popup and clears the flag on finish. Failed responses show
 * the server message or a generic error.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.log
import com.renladex.data.bean.LoginResponseBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.utils.showToast

class LoginWithGoogleVerificationCommandProvider constructor(private val viewModel: LoginViewModel) : () -> ObservableCommand<Any> {
    override fun invoke(): ObservableCommand<Any> {

        return createCommand {
            // Catches both null and empty input, and the !! below depends on this check having
            // passed.
            if (viewModel.googleVerificationCodeLogin.get().isNullOrEmpty()) {
                showToast(viewModel.getString(R.string.find_password_please_input_google_verify_code_hint))
                return@createCommand
            }

            val captcha = viewModel.googleVerificationCodeLogin.get()!!

            // Only the code is sent here; no account or password is passed with this request.
            DataRepo.loginWithGoogle(captcha, CommonResponseCallback.responseCallback<LoginResponseBean>(
                onStart = {
                    viewModel.getString(R.string.tipLogining).showLoadingPopup()
                    this@createCommand.setExecuting(true)
                },
                onError = {
                    showToast(viewModel.getString(R.string.error_message))
                },
                onFinished = { _ ->
                    this.hideLoadingPopup()
                    this@createCommand.setExecuting(false)
                },
                onSuccess = { bean ->
                    if (isSuccess()) {
                        //保存登录信息
                        viewModel.saveLoginUser(bean!!)
                    } else {
                        // A null errMsg falls back to the generic error text.
                        showToast(this.errMsg ?: viewModel.getString(R.string.error_message))
                    }
                    log(this)
                }
            ))
        }
    }
}
