/*
 * Builds the command that requests an email verification code. If the current account is not a
 * valid email, it shows an error toast and stops; otherwise it marks itself executing and asks the
 * view model to send a code of type 1.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.observableCommand
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.ToastUtils2

internal class VerifyCodeMailCommandProvider(private val viewModel: LoginViewModel) : () -> ObservableCommand<Any?> {


    override fun invoke(): ObservableCommand<Any?> {
        return observableCommand { _ ->
            if (!AccountValidator.isEmail(viewModel.getAccount())) {
                ToastUtils2.show(viewModel.getString(R.string.register_mail_error))
                return@observableCommand
            }
            // The command is marked busy before the request is made, so the executing state
            // already holds while sending starts.
            setExecuting(true)
            viewModel.sendVerifyCodeFor(1)

        }
    }

}
