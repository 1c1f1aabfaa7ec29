/*
 * Handles the response to a verify-code request. On success it sets the Google-code flag and
 * starts a 60-tick, one-second countdown on the email or phone path chosen by loginType, replacing
 * any countdown still running. The countdown subscriber reads the model back through this handler.
 * On failure it shows a toast and clears executing on that path's commands.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.data.bean.VerifyCodeBean
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.utils.ToastUtils2
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 获取验证码的结果处理，核心是handling the countdown.
 *
 * 成功则处理结果，失败则提示错误信息并恢复按钮状态。
 */
class VerifyCodeResultHandler(val model: LoginViewModel, private val verifyCodeType: Int/*注册或则忘记密码*/) : (CommonResponseCallback<in VerifyCodeBean>, VerifyCodeBean?) -> Unit {
	override fun invoke(callback: CommonResponseCallback<in VerifyCodeBean>, bean: VerifyCodeBean?) {
		if (callback.isSuccess()) {
			// 获取验证码成功，显示倒计时60秒
			model.needGoogleVerificationCode.set((callback.getPropertyInJson<Int>("isset_google", "data") as Int?)?.let {
				it == 1
			} ?: false)
			// Values are delivered on the main thread so subscribers can update bound fields; the
			// mapper turns ticks 0..59 into 59..0.
			val timer = Observable.interval(1, TimeUnit.SECONDS)
					.take(60)
					.map(CountdownSecondsMapper)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
			when (model.loginType.get()) {
				0 -> {
					// 取消上一次的倒计时
					if (model.emailVerifySubscription?.isUnsubscribed == false) {
						model.emailVerifySubscription?.unsubscribe()
					}
					// A verifyCodeType of 1 drives the register text field; any other value drives
					// the forget-password field.
					model.emailVerifySubscription = timer.subscribe(EmailVerifyCodeCountdown(if (verifyCodeType == 1) model.verifyCodeEmailText else model.verifyCodeEmailTextForget, this))
				}
				1 -> {
					if (model.phoneVerifySubscription?.isUnsubscribed == false) {
						model.phoneVerifySubscription?.unsubscribe()
					}
					model.phoneVerifySubscription = timer.subscribe(PhoneVerifyCodeCountdown(if (verifyCodeType == 1) model.verifyCodePhoneText else model.verifyCodePhoneTextForget, this))
				}
			}
		} else {
			// 获取验证码失败，提示错误信息，并恢复按钮状态
			ToastUtils2.show(callback.errMsg ?: model.getString(R.string.error_message))
			// A loginType other than 0 or 1 shows the toast but resets no command.
			when (model.loginType.get()) {
				0 -> {
					model.VerifyCodeMailCommand.setExecuting(false)
					model.VerifyCodeMailForgetCommand.setExecuting(false)
				}
				1 -> {
					model.VerifyCodePhoneCommand.setExecuting(false)
					model.VerifyCodePhoneForgetCommand.setExecuting(false)
				}
			}
		}
	}
}
