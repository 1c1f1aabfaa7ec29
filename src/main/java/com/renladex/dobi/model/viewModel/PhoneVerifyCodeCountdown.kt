/*
 * Shows the phone verify-code countdown and restores the idle state when the timer stops. Each
 * tick writes the seconds left plus "s" to the bound field. Completion and error both reset the
 * prompt text, clear executing on both phone commands, and unsubscribe the model's phone
 * subscription if it is still active.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField
import com.zenrofen.base.utils.extend.log
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import rx.Subscriber

class PhoneVerifyCodeCountdown(private val field: ObservableField<String>, private val handler: VerifyCodeResultHandler) : Subscriber<Long>() {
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
		handler.model!!.VerifyCodePhoneCommand.setExecuting(false)
		handler.model!!.VerifyCodePhoneForgetCommand.setExecuting(false)
		if (handler.model!!.phoneVerifySubscription?.isUnsubscribed == false) {
			handler.model!!.phoneVerifySubscription?.unsubscribe()
		}
	}
}
