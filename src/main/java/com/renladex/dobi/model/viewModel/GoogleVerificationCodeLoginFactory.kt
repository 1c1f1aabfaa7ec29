/*
 * Supplies a new observable string with no initial value, so get() returns null until something
 * sets it.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField

/**
 * 登录时的Google验证码绑定
 */
internal object GoogleVerificationCodeLoginFactory : () -> ObservableField<String> {
    override fun invoke(): ObservableField<String> {
        return ObservableField()
    }
}
