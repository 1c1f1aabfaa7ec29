/*
 * Creates the login type field; the handlers treat 0 as email and 1 as phone.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableInt

object LoginTypeFactory : () -> ObservableInt {
	override fun invoke(): ObservableInt {
		return ObservableInt(0)	// 登录界面默认选中邮箱登录，所以value=0
	}
}
