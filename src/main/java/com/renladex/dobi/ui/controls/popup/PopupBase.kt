/*
 * Wraps PopupWindow as a full-screen, focusable popup whose show and hide subclasses can animate.
 * show and hide choose between the animation hooks and the immediate paths. The base hooks do
 * nothing, so a subclass that enables animation must finish its hooks with showImmediately or
 * dismiss. dismiss closes the window, clears the dismissing flag and then notifies the interceptor
 * and the dismiss listener.
 */
package com.renladex.dobi.ui.controls.popup

import android.graphics.drawable.ColorDrawable
import android.support.annotation.IdRes
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

open class PopupBase : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
    private var interceptor: DismissInterceptor? = null
    private var dismissListener: DismissListener? = null
    private var dismissing: Boolean = false
    private var animationEnabled: Boolean = false

    init {
        initWindow()
    }

    private fun initWindow() {
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    /**
     * The cast is unchecked: the caller chooses TView, and a wrong choice shows up as a
     * ClassCastException where the result is used.
     */
    protected fun <TView : View> findView(view: View, @IdRes viewId: Int): TView {
        return view.findViewById(viewId) as TView
    }

    fun setInterceptor(listener: DismissInterceptor?): PopupBase {
        interceptor = listener
        return this
    }

    /**
     * Disabling the background also turns focus off, but enabling it does not turn focus back on.
     */
    fun setBackgroundEnabled(enabled: Boolean): PopupBase {
        if (enabled) {
            setBackgroundDrawable(ColorDrawable())
        } else {
            setBackgroundDrawable(null)
        }

        if (!enabled && isFocusable)
            isFocusable = enabled
        return this
    }

    protected open fun isAnimationEnabled(): Boolean = animationEnabled

    protected open fun performAnimatedDismiss() {

    }

    protected open fun performAnimatedShow() {

    }

    fun hide(): PopupBase {
        if (!isShowing) {
            return this
        }
        // The flag stops a second hide from starting another animation while one is running;
        // dismiss clears it.
        if (!dismissing) {
            dismissing = true
            if (isAnimationEnabled()) {
                if (interceptor?.canDismiss() == false)
                    return this
                performAnimatedDismiss()
            } else {
                dismiss()
            }
        }
        return this
    }

    override fun dismiss() {
        if (interceptor?.canDismiss() == false)
            return

        super.dismiss()
        // The listeners run only after the window is gone and the flag is cleared, so from inside
        // them the popup counts as not showing and not dismissing.
        dismissing = false
        interceptor?.onDismissed()
        dismissListener?.onDismiss(this)
    }

    fun show(): PopupBase {
        if (isShowing)
            return this

        if (isAnimationEnabled()) {
            performAnimatedShow()
        } else {
            showImmediately()
        }
        return this
    }

    fun showImmediately(): PopupBase {
        if (!isShowing)
            showAtLocation(contentView.rootView, Gravity.FILL, 0, 0)
        return this
    }

    abstract class DismissInterceptor {
        abstract fun onDismissed()

        fun canDismiss(): Boolean = true
    }

    interface DismissListener {
        fun onDismiss(popup: PopupBase)
    }
}
