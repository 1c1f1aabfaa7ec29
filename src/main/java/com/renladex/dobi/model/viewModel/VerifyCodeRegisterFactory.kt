/*
 * Returns a new ObservableField holding an empty string on each call, never shared.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField

object VerifyCodeRegisterFactory : () -> ObservableField<String> {
	override fun invoke(): ObservableField<String> {
		return ObservableField("")
	}
}
