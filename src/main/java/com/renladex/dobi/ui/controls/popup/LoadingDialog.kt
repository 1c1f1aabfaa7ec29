/*
 * Shows a modal loading dialog whose text view is looked up in init and reused by showMessage,
 * which sets cancelability and the message before showing the dialog.
 */
package com.renladex.dobi.ui.controls.popup

import android.app.Dialog
import android.content.Context
import android.support.annotation.StyleRes
import android.view.View
import android.widget.TextView
import com.zenrofen.base.utils.LazyValue
import com.renladex.dobi.R

/**
 * 加载进度对话框
 */
class LoadingDialog @JvmOverloads constructor(context: Context, @StyleRes themeResId: Int = R.style.loading_dialog) : Dialog(context, themeResId) {


    var tvRef by LazyValue<TextView?>()


    init {
        setCanceledOnTouchOutside(false)
        setTitle("")
        setContentView(R.layout.loading_dialog)

        tvRef = findViewById(R.id.loading_tv)

    }

    fun showMessage(msg: String, isCancelable: Boolean) {
        setCancelable(isCancelable)
        val textView = tvRef ?: findViewById<TextView>(R.id.loading_tv).also { tvRef = it }
        // An empty message hides the text view entirely; a later non-empty message makes it
        // visible again.
        if (msg.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = msg
        }

        super.show()
    }


}
