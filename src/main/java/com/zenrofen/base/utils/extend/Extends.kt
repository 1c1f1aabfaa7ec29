package com.zenrofen.base.utils.extend

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.math.BigDecimal
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private const val TAG = "zenrofen"

/**
 * Logs this value at debug level, or with its stack trace at error level when it is a Throwable.
 */
fun Any?.log() {
    if (this is Throwable) {
        // Unlike the log in Logger.kt, this ignores the debug flag and always uses the fixed tag.
        Log.e(TAG, message, this)
    } else {
        Log.d(TAG, toString())
    }
}

/**
 * Without its own JVM name, this would clash for Java callers with Any?.log(), which also compiles
 * to a static log(Object) in this file's class.
 */
@JvmName("logMessage")
fun log(msg: Any?) {
    msg.log()
}

fun logd(msg: String) {
    Log.d(TAG, msg)
}

fun Throwable.logError(msg: String) {
    Log.e(TAG, msg, this)
}

fun Any?.println() {
    println(this)
}

/**
 * Groups the integer part of a plain decimal string with commas and keeps every fraction digit,
 * e.g. "1234567.8900" -> "1,234,567.8900"; text that is not a number comes back unchanged.
 */
fun String.formatNumber(): String {
    // Commas are stripped first, so grouped input is regrouped: "1,234.5" gives "1,234.5".
    val number = replace(",", "").toBigDecimalOrNull() ?: return this
    val plain = number.toPlainString()
    // toPlainString avoids exponent form ("1E+3" becomes "1000"). The pattern then keeps exactly
    // that many fraction digits, so nothing is rounded: "-0.50" stays "-0.50".
    val fractionDigits = plain.substringAfter('.', "").length
    val pattern = if (fractionDigits > 0) "#,##0." + "0".repeat(fractionDigits) else "#,##0"
    // Locale.US symbols fix the separators to ',' and '.' whatever the device locale is.
    return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(number)
}

@JvmName("formatNumberOf")
fun formatNumber(number: String): String = number.formatNumber()

object PriceFormatter {

    /**
     * A price with grouping commas; null or non-numeric text gives "0".
     */
    @JvmStatic
    fun format(price: String?): String {
        // Null or unparsable text becomes zero, which formats as "0".
        val number = price?.replace(",", "")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return number.toPlainString().formatNumber()
    }

    @JvmStatic
    fun log(msg: String) {
        msg.log()
    }

    /**
     * MD5 of the text as 32 lower-case hex digits; the same text always gives the same name.
     */
    @JvmStatic
    fun hashName(text: String): String = digest("MD5", text)

    /**
     * SHA-1 of the text as 40 lower-case hex digits, used as a stable row id.
     */
    @JvmStatic
    fun hashId(text: String): String = digest("SHA-1", text)

    private fun digest(algorithm: String, text: String): String {
        // "and 0xff" maps each signed byte to 0..255, so the byte -1 prints as "ff" and every byte
        // gives exactly two digits.
        return MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }
}

/**
 * The version code of the installed app.
 */
@Suppress("DEPRECATION")
fun getAppVersion(context: Context): Long {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    // longVersionCode exists only from API 28; older versions have only the int versionCode.
    return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
}

/**
 * A <meta-data> value of the application element of the manifest, or null.
 */
fun getMetaData(context: Context, key: String): Any? {
    val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    // metaData is null when the manifest declares no meta-data, and then the result is null.
    return info.metaData?.get(key)
}

/**
 * A value the app is shipped with (a <meta-data> of its manifest), or null.
 */
fun getStoredValue(context: Context, key: String): Any? {
    return getMetaData(context, key)
}
