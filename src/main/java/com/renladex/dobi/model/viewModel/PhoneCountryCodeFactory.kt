/*
 * Returns a new country code field on each call, prefilled with +86.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField

object PhoneCountryCodeFactory : () -> ObservableField<String> {
	override fun invoke(): ObservableField<String> {
		return ObservableField<String>("+86")	// 默认中国大陆
	}
}
