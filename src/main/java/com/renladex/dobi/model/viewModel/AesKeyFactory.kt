/*
 * Produces a new 16-character random string on each call, using AccountValidator.randomString with
 * its flag set to true.
 */
package com.renladex.dobi.model.viewModel

import com.renladex.dobi.utils.AccountValidator

/**
 * 随机生成16位 字符串密钥 以供加密使用
 */
internal object AesKeyFactory : () -> String {
    override fun invoke(): String {
        return AccountValidator.randomString(true, 16)
    }
}
