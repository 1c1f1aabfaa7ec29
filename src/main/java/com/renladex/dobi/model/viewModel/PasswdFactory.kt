/*
 * Returns a new ObservableField holding an empty string on each call.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField

object PasswdFactory : () -> ObservableField<String> {
	override fun invoke(): ObservableField<String> {
		return ObservableField("")
	}
}
