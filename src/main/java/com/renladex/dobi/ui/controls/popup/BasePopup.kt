package com.renladex.dobi.ui.controls.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * Modal popup on a Dialog with no title and a transparent window, showing the view its subclass
 * builds. Its one action is reported to an OnActionListener.
 */
abstract class BasePopup(context: Context) : Dialog(context) {

    interface OnActionListener {
        fun onAction()
    }

    protected var actionListener: OnActionListener? = null

    /**
     * In init, so the feature is requested before any subclass sets content.
     */
    init {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
    }

    /**
     * Called once to build the content; the result becomes the dialog's view.
     */
    protected abstract fun createContentView(context: Context): View

    /**
     * Subclasses call this once, when their content can be built. The transparent window leaves
     * only the built view's shape visible.
     */
    protected fun setupContent() {
        setContentView(createContentView(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Runs the action listener, then closes the popup.
     */
    protected fun performAction() {
        // The listener runs before dismiss. With no listener, the popup just closes.
        actionListener?.onAction()
        dismiss()
    }
}
