package com.renladex.dobi.utils

import java.math.BigDecimal
import java.security.SecureRandom
import java.text.DecimalFormat

/**
 * Checks of the account fields (email, phone, password) and formatting of account figures.
 */
class AccountValidator {
    companion object {
        /**
         * The domain needs a dot followed by two or more letters. Input is trimmed before
         * matching.
         */
        private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        private const val LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        private const val DIGITS = "0123456789"
        /**
         * SecureRandom, so a key cannot be predicted from keys made earlier.
         */
        private val random = SecureRandom()

        @JvmStatic
        fun isEmail(account: String?): Boolean = account != null && EMAIL.matches(account.trim())

        @JvmStatic
        fun isEmailValid(account: String?): Boolean = isEmail(account)

        /** The country code is chosen apart, so the number is its national digits only. */
        @JvmStatic
        fun isPhone(account: String?): Boolean = account != null && PasswordUtils.isPhoneNumber(account.trim())

        @JvmStatic
        fun isPhoneValid(account: String?): Boolean = isPhone(account)

        @JvmStatic
        fun isPasswordValid(pwd: String?): Boolean = pwd != null && PasswordUtils.isValidPassword(pwd)

        @JvmStatic
        fun isValidPwd(pwd: String?): Boolean = isPasswordValid(pwd)

        /** A random key of [length] letters, with digits among them when [withDigits]. */
        @JvmStatic
        fun randomString(withDigits: Boolean, length: Int): String {
            val chars = if (withDigits) LETTERS + DIGITS else LETTERS
            val sb = StringBuilder(length)
            // A length of 0 gives empty text; a negative length makes the StringBuilder throw.
            for (i in 0 until length) {
                sb.append(chars[random.nextInt(chars.length)])
            }
            return sb.toString()
        }

        /** A number with thousands separators and its decimals kept; text that is no number is returned as is. */
        @JvmStatic
        fun formatNumber(value: String?): String {
            // Commas are removed first, so already formatted text parses again. Null gives empty
            // text, and text that is no number comes back as it was.
            val number = value?.replace(",", "")?.toBigDecimalOrNull() ?: return value ?: ""
            val format = DecimalFormat("#,##0.########")
            // The input's own decimals set the limit, so nothing is rounded and trailing zeros are
            // dropped: "1234567.1250" gives "1,234,567.125". A negative scale, as in "1E+3", gives
            // no decimals.
            format.maximumFractionDigits = Math.max(number.scale(), 0)
            return format.format(number)
        }

        /** An amount with thousands separators and two decimals. */
        @JvmStatic
        fun formatAmount(value: String?): String {
            val number = value?.replace(",", "")?.toBigDecimalOrNull() ?: return value ?: ""
            // Cut toward zero, not rounded: "1234.567" gives "1,234.56" and "-1.239" gives
            // "-1.23".
            return DecimalFormat("#,##0.00").format(number.setScale(2, BigDecimal.ROUND_DOWN))
        }

        /** "btc_usdt" gives "BTC/USDT". */
        @JvmStatic
        fun formatPair(pair: String?): String {
            if (pair.isNullOrEmpty()) return ""
            return pair.toUpperCase().replace("_", "/")
        }
    }
}
