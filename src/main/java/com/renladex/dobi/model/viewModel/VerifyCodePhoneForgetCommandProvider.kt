/*
 * Builds the command that requests a phone verification code of type 11, the value the mail forget
 * command also uses. A failed phone check shows an error toast and sends nothing; otherwise the
 * command marks itself executing first.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.observableCommand
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.ToastUtils2

internal class VerifyCodePhoneForgetCommandProvider(private val viewModel: LoginViewModel) : () -> ObservableCommand<Any?> {


    override fun invoke(): ObservableCommand<Any?> {
        return observableCommand { _ ->
            if (!AccountValidator.isPhone(viewModel.getAccount())) {
                ToastUtils2.show(viewModel.getString(R.string.login_phone_error))
                return@observableCommand
            }
            setExecuting(true)
            viewModel.sendVerifyCodeFor(11)

        }
    }

}
