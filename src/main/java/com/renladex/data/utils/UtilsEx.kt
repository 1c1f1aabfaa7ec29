package com.renladex.data.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Null-safe string comparison: two nulls are equal, a null never equals a non-null.
 */
fun equalsStr(str1: String?, str2: String?): Boolean = str1 == str2

/**
 * The device id: ANDROID_ID, or when the system gives none, a random id made once and kept in
 * shared preferences under "device_id".
 */
@SuppressLint("HardwareIds")
fun Context.getDeviceId(): String {
    val androidId: String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    // A null or empty ANDROID_ID falls back to the stored or generated id.
    if (!androidId.isNullOrEmpty()) return androidId
    val spHelper = SPHelper.getInstance(this)
    val stored = spHelper.getSharedPreference("device_id", "") as String
    if (stored.isNotEmpty()) return stored
    // 32 hex characters: a random UUID with its four dashes removed.
    val created = UUID.randomUUID().toString().replace("-", "")
    // Stored so the same id comes back on every later call.
    spHelper.put("device_id", created)
    return created
}
