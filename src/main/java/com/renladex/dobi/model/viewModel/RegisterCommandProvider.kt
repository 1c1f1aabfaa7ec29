/*
 * Supplies the command that swaps in a RegisterFragment through the view model's fragment manager.
 * Each run creates a new fragment, unlike the verification screen, which is cached on the view
 * model.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.extend.createCommand
import com.renladex.dobi.ui.fragments.RegisterFragment
import com.renladex.dobi.utils.replaceFragment

class RegisterCommandProvider constructor(private val viewModel: LoginViewModel) : () -> ObservableCommand<Any> {
    override fun invoke(): ObservableCommand<Any> {

        return createCommand {
            //跳转到注册界面
            viewModel.fragmentManager.replaceFragment(RegisterFragment())
        }
    }
}
