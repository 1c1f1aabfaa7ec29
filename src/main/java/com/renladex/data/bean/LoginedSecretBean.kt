/*
 * Holds a wsToken and secretKey pair, both plain Strings.
 */
package com.renladex.data.bean

data class LoginedSecretBean(
    val wsToken: String,
    val secretKey: String
)
