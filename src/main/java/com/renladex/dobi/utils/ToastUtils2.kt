package com.renladex.dobi.utils

import com.renladex.dobi.app.App

/**
 * Toasts for view models: plain text, or text with an icon.
 */
object ToastUtils2 {

    fun show(message: String) {
        ToastUtils.showToast(message)
    }

    fun show(message: String, iconRes: Int) {
        showWithIcon(message, iconRes)
    }

    fun showWithIcon(message: String, iconRes: Int) {
        // Icon toasts go to ToastUtils3 directly, not through ToastUtils's shared instance.
        ToastUtils3.showImageToast(App.instance, message, iconRes)
    }

    fun showToast(message: String) {
        show(message)
    }

    fun showToast(resId: Int) {
        // resId must be a string resource; its text is read through App.resource.
        show(App.resource.getString(resId))
    }
}
