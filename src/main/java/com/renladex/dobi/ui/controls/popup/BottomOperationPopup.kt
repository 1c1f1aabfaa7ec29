/*
 * Shows a sheet of operation buttons, one per label, together with a cancel button and a tappable
 * background that both close it. The background is enabled in the constructor, so the popup stays
 * focusable, and setOperations rebuilds the button list on each call.
 */
package com.renladex.dobi.ui.controls.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.renladex.dobi.R

class BottomOperationPopup(context: Context) : PopupBase() {
    private val buttonContainer: ViewGroup

    init {
        val view = View.inflate(context, R.layout.popup_bottom_operation, null)

        buttonContainer = view.findViewById(R.id.operationContainer)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        contentView = view

        setBackgroundEnabled(true)

        view.findViewById<View>(R.id.viewBackground).setOnClickListener { hide() }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { hide() }
    }

    /**
     * An empty label array leaves the current buttons in place. Listeners match labels by index,
     * and a null or shorter listener array means those buttons only close the popup. A listener
     * runs at click time, before closing starts.
     */
    fun setOperations(lables: Array<String>, listeners: Array<DismissInterceptor>?): BottomOperationPopup {
        if (lables.isEmpty()) {
            return this
        }

        buttonContainer.removeAllViews()

        lables.forEachIndexed { i, s ->
            val button = Button(buttonContainer.context, null, 0, R.style.popupBottomOperationStyleNormal)
            button.text = s
            button.setOnClickListener {
                if (listeners != null && listeners.size > i) {
                    listeners[i].onDismissed()
                }

                if (isAnimationEnabled())
                    hide()
                else
                    dismiss()
            }
            buttonContainer.addView(button)

            val view = View(buttonContainer.context)
            view.setBackgroundResource(R.color.background)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            buttonContainer.addView(view, layoutParams)
        }
        // Each label added a button and then a divider, so this removes the trailing divider:
        // three labels leave five children.
        buttonContainer.removeViewAt(buttonContainer.childCount - 1)
        return this
    }
}
