package com.zenrofen.base.utils

import android.app.Application
import android.util.Log

/**
 * Logging of the base library: everything goes to logcat under one tag while debug logging is on
 * (initLogger); errors are always written.
 */
internal object LoggerConfig {
    /**
     * Volatile so that a change made by initLogger is seen by threads that log; tag is not
     * volatile.
     */
    @Volatile
    var debug: Boolean = true
    var tag: String = "zenrofen"
}

fun initLogger(application: Application, isDebug: Boolean) {
    LoggerConfig.debug = isDebug
    // After initLogger, the tag is the app's package name instead of "zenrofen".
    LoggerConfig.tag = application.packageName
}

/**
 * Logs a message, or a Throwable with its stack trace at error level.
 */
fun log(msg: Any?) {
    // Throwables are written even when debug logging is off.
    if (msg is Throwable) {
        Log.e(LoggerConfig.tag, msg.message, msg)
    } else if (LoggerConfig.debug) {
        Log.d(LoggerConfig.tag, msg.toString())
    }
}

object BaseLogger {
    @JvmStatic
    fun log(msg: String?) {
        com.zenrofen.base.utils.log(msg)
    }

    @JvmStatic
    fun e(e: Throwable) {
        com.zenrofen.base.utils.log(e)
    }
}

object LogUtils {
    @JvmStatic
    fun log(first: String?, second: String?) {
        if (LoggerConfig.debug) {
            Log.d(LoggerConfig.tag, "$first $second")
        }
    }
}
