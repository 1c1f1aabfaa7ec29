/*
 * Backs a set-password screen: it holds the two password entries and their visibility flags as
 * observable fields for data binding, plus a command that checks and submits them. The command
 * first requires both entries to match, then checks the first with AccountValidator, and shows a
 * toast if either check fails. Otherwise it calls DataRepo.setPwd with requestType and both
 * entries, and posts SetPwdSuccessEvent on success.
 */
package com.renladex.dobi.model.viewModel

import android.arch.lifecycle.ViewModel
import android.databinding.ObservableField
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.createCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.messageEvent.SetPwdSuccessEvent
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.ToastUtils2

class SetPwdViewModel : ViewModel() {

    /**
     * 密码是否显示
     */
    val isPwdSee by lazy {
        ObservableField<Boolean>(false)
    }

    /**
     * 重复密码是否显示
     */
    val isPwdSeeRepeat by lazy {
        ObservableField<Boolean>(false)
    }

    /**
     * 密码
     */
    val pwd by lazy {
        ObservableField<String>("")
    }

    /**
     * 重复密码
     */
    val pwdRepeat by lazy {
        ObservableField<String>("")
    }

    /**
     * 请求类型
     */
    var requestType = 0

    /**
     * 确定设置密码
     */
    val ConfirmCommand by lazy {
        // The if-chain yields a message only on the two failure paths; the valid branch starts the
        // request and returns early.
        createCommand { _: Any? ->
            val validPwdInfo = if (pwd.get() != pwdRepeat.get()) {
                //两个密码不一样
                getString(R.string.login_input_password_not_same)
            } else if (AccountValidator.isValidPwd(pwd.get()!!)) {
                // onStart and onFinished toggle the command's executing state, so it reflects
                // whether a request is in flight.
                DataRepo.setPwd(requestType, pwd.get()!!, pwdRepeat.get()!!, CommonResponseCallback.responseCallback<CommonDataStringBean>(
                    onStart = {
                        this@createCommand.setExecuting(true)
                    },
                    onFinished = {
                        this@createCommand.setExecuting(false)
                    },
                    onError = {
                        ToastUtils2.show(getString(R.string.error_message))
                    },
                    onSuccess = { bean ->
                        if (isSuccess()) {
                            bean?.msg?.let {
                                ToastUtils2.showWithIcon(it, R.mipmap.succ)
                            }

                            // The event carries requestType, so listeners can tell which kind of
                            // password request finished.
                            LiveDataEventBus.postEvent(SetPwdSuccessEvent(requestType))
                        } else {
                            // A failure reported by the server shows its errMsg, or the generic
                            // error text when errMsg is null.
                            ToastUtils2.show(this.errMsg ?: getString(R.string.error_message))
                        }
                    }
                ))
                // This return skips the final toast, so the toast below shows only a validation
                // message.
                return@createCommand
            } else {
                //密码合法性校验
                getString(R.string.login_pwd_format)
            }

            ToastUtils2.show(validPwdInfo)
        }
    }
}
