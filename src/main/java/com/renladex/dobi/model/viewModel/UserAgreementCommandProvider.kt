/*
 * Builds a command bound to a CheckBox that opens the policy page in WebActivity, titled with the
 * user-protocol string, only while the box is checked; unchecking it does nothing.
 */
package com.renladex.dobi.model.viewModel

import android.widget.CheckBox
import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.utils.extend.contextCommand
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.activities.WebActivity

internal class UserAgreementCommandProvider(private val viewModel: LoginViewModel) :
        () -> ContextCommand<CheckBox> {

    override fun invoke(): ContextCommand<CheckBox> {
        return contextCommand { commandParameter ->
            if (commandParameter.isChecked)
                // getContext()!! throws if the command runs without a context.
                WebActivity.startByNavigationType(getContext()!!, "https://www.service.example/index/policy", viewModel.getString(R.string.register_agree_user_protocol3))
        }
    }

}
