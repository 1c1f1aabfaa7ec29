package com.renladex.dobi.base.mvvm

import android.widget.TextView

/**
 * Text setter that the item *Binding classes call; the text is shown as [ViewBindingAdapters.setLabelText] shows a label.
 */
object ViewBindings {
    /**
     * JvmStatic so generated Java binding code can call it without going through INSTANCE.
     */
    @JvmStatic
    fun setText(view: TextView, text: Any?) = ViewBindingAdapters.setLabelText(view, text)
}
