package com.renladex.dobi.utils

import android.widget.Toast
import com.renladex.dobi.app.App

/**
 * Toasts shown through the application context, from code that has no context of its own.
 */
class ToastUtils {

    /**
     * Created on first use, so App.instance must be set before the first toast.
     */
    private val toast by lazy { ToastUtils3(App.instance) }

    fun show(message: String, duration: Int) {
        toast.showMessage(message, duration)
    }

    companion object {
        @JvmField
        val instance = ToastUtils()

        fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
            instance.show(message, duration)
        }
    }
}

/**
 * Top-level shortcut for Kotlin callers; always short duration.
 */
fun showToast(message: String) {
    ToastUtils.showToast(message)
}
