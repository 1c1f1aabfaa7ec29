/*
 * Builds a new ObservableBoolean on each call, so no instance is shared between callers.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableBoolean

object NeedGoogleVerificationCodeFactory : () -> ObservableBoolean {
	override fun invoke(): ObservableBoolean {
		return ObservableBoolean(false)	// 默认不需要谷歌验证码
	}
}
