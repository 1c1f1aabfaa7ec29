/*
 * Instances come only from create. The init block runs after BasePopup's init, so the no-title
 * feature has already been requested when setupContent calls createContentView. That call assigns
 * contentText, so setContent is usable as soon as create returns. The setters return the popup
 * itself so that calls can be chained.
 */
package com.renladex.dobi.ui.controls.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renladex.dobi.R

/**
 * Tip popup: a message and a single OK button. It cannot be cancelled by back or an outside tap;
 * the button runs the action listener and closes it.
 */
class BaseTipPopup private constructor(context: Context) : BasePopup(context) {

    companion object {
        fun create(context: Context): BaseTipPopup = BaseTipPopup(context)
    }

    private lateinit var contentText: TextView

    init {
        // Both back and outside taps are blocked, so the only way out is the OK button, whose
        // performAction runs the listener and then dismisses.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupContent()
    }

    override fun createContentView(context: Context): View {
        val metrics = context.resources.displayMetrics
        // The result is truncated toward zero. For example, at density 2.75, 270dp gives 742.5,
        // which becomes 742px.
        fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics).toInt()

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            minimumWidth = dp(270)
            // The white rounded shape is drawn on the root view, and the corners show because the
            // window background was made transparent in setupContent.
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(8).toFloat()
            }
        }
        contentText = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(dp(20), dp(24), dp(20), dp(24))
        }
        root.addView(contentText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val okButton = TextView(context).apply {
            gravity = Gravity.CENTER
            setText(R.string.button_ok)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(0, dp(12), 0, dp(12))
            setOnClickListener { performAction() }
        }
        root.addView(okButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return root
    }

    /**
     * The listener is read only when OK is tapped, so it can be set after show.
     */
    fun setOnActionListener(listener: OnActionListener): BaseTipPopup {
        actionListener = listener
        return this
    }

    fun setContent(content: CharSequence): BaseTipPopup {
        // The text changes at once, whether or not the popup is showing.
        contentText.text = content
        return this
    }
}
