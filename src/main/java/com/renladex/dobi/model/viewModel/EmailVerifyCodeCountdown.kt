/*
 * Shows the email verify-code countdown and restores the idle state when the timer stops. Each
 * tick writes the seconds left plus "s" to the bound field. Completion and error both reset the
 * prompt text, clear executing on both email commands, and unsubscribe the model's email
 * subscription if it is still active.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField
import com.zenrofen.base.utils.extend.log
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import rx.Subscriber

class EmailVerifyCodeCountdown(private val field: ObservableField<String>, private val handler: VerifyCodeResultHandler) : Subscriber<Long>() {
	override fun onCompleted() {
		resetState()
	}

	override fun onError(e: Throwable) {
		resetState()
	}

	override fun onNext(aLong: Long?) {
		showSeconds(aLong)
	}

	private fun showSeconds(aLong: Long?) {
		"onNext, aLong: ${aLong!!}".log()
		field.set("" + aLong + "s")
	}

	private fun resetState() {
		field.set(handler.model!!.getString(R.string.register_please_get_verify_code))
		handler.model!!.VerifyCodeMailCommand.setExecuting(false)	// 邮箱获取验证码
		handler.model!!.VerifyCodeMailForgetCommand.setExecuting(false)	// 邮箱获取验证码
		if (handler.model!!.emailVerifySubscription?.isUnsubscribed == false) {
			handler.model!!.emailVerifySubscription?.unsubscribe()
		}
	}
}
