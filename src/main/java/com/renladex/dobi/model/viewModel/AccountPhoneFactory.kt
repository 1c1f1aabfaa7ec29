/*
 * Supplies a new observable string, starting empty, each time it is invoked as a function.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField

/**
 * 用于登录时，手机账号的绑定
 */
internal object AccountPhoneFactory : () -> ObservableField<String> {
    override fun invoke(): ObservableField<String> {
        return ObservableField("")
    }
}
