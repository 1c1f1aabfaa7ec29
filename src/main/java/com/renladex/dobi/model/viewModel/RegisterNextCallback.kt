/*
 * Finishing handler for a request that returns CommonDataStringBean. It ignores the bean, hides
 * the loading popup through the callback, and clears the executing flag on the command it was
 * given.
 */
package com.renladex.dobi.model.viewModel

import com.zenrofen.base.binding.command.ContextCommand
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup

class RegisterNextCallback(private val receiver: ContextCommand<*>)
    : (CommonResponseCallback<CommonDataStringBean>, CommonDataStringBean?) -> Unit {
    override fun invoke(callback: CommonResponseCallback<CommonDataStringBean>, bean: CommonDataStringBean?) {
        //取消加载对话框
        callback.hideLoadingPopup()
        receiver.setExecuting(false)
    }
}
