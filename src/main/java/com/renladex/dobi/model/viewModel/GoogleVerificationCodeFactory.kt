/*
 * Supplies a new observable string, starting empty, each time it is invoked as a function.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.ObservableField

/**
 * Google验证码绑定
 */
internal object GoogleVerificationCodeFactory : () -> ObservableField<String> {
    override fun invoke(): ObservableField<String> {
        return ObservableField("")
    }
}
