/*
 * Builds a dialog-style popup with a hidden title, a text body and a row or column of buttons, and
 * animates it in and out. The constructor inflates the layout, wires the default OK button and,
 * when outside taps are allowed, makes the background close the popup. A button click registers
 * its listener as the PopupBase interceptor and then calls hide, so the listener is notified once
 * dismiss completes. isEnableAnimator is fixed to true, so show and hide go through the
 * scale-and-fade animators below.
 */
package com.renladex.dobi.ui.controls.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renladex.dobi.R

abstract class CommonPopup(context: Context) : PopupBase() {

    /**
     * create returns a variant with no popup background, which also makes setBackgroundEnabled
     * turn focus off, and with outside taps ignored.
     */
    companion object Builder {
        fun create(context: Context): CommonPopup {
            return object : CommonPopup(context) {
                override fun isBackgroundEnabled(): Boolean = false

                override fun isOutsideClickable(): Boolean = false
            }
        }
    }

    private val backgroundEnabled: Boolean = true
    private val outsideClickable: Boolean = true

    private val isEnableAnimator: Boolean by lazy { true }

    private val titleLayout: ViewGroup
    private val contentLayout: ViewGroup
    private val operateLayout: LinearLayout

    private val titleView: TextView
    private val contentText: TextView
    private val bgView: View
    private val contentRoot: ViewGroup

    init {
        val view = View.inflate(context, R.layout.pop_common, null)

        titleLayout = findView(view, R.id.layoutTitle)
        contentLayout = findView(view, R.id.layoutContent)
        operateLayout = findView(view, R.id.layoutOperate)

        titleView = findView(titleLayout, R.id.tvTitle) as TextView
        contentText = findView(contentLayout, R.id.tvContent) as TextView

        bgView = findView(view, R.id.viewBg)
        contentRoot = findView(view, R.id.layoutContentRoot)

        titleLayout.visibility = View.GONE

        contentText.text = ""

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        contentView = view

        // These open methods are called during construction, so an override must not read subclass
        // properties, which are not yet initialised; the create variant returns constants.
        setBackgroundEnabled(isBackgroundEnabled())

        if (!isBackgroundEnabled())
            view.tag = true

        if (isOutsideClickable()) {
            bgView.setOnClickListener {
                if (isAnimationEnabled())
                    hide()
                else
                    dismiss()
            }
            // The no-op listener makes the content area clickable, so taps landing on it are
            // consumed there instead of reaching the background's close handler.
            contentRoot.setOnClickListener {}
        }
        setOkButton(operateLayout.context.getString(R.string.button_ok), null)
    }

    protected open fun isOutsideClickable(): Boolean = outsideClickable

    fun setContent(tipContent: CharSequence): CommonPopup {
        if (contentText != null) {

            contentText.text = tipContent
        }
        return this
    }

    fun setContentRes(@StringRes resId: Int): CommonPopup {
        if (contentText != null) {
            return setContent(contentText.context.getString(resId))
        }
        return this
    }

    /**
     * highlightIndex selects the one button drawn with the highlight style; an index outside the
     * labels highlights none. Exactly two labels share a horizontal row, and any other count is
     * stacked vertically. An empty array keeps the current buttons; otherwise the whole operate
     * area is replaced, including the OK button.
     */
    fun setButtons(highlightIndex: Int, lables: Array<CharSequence>, listeners: Array<DismissInterceptor?>?): CommonPopup {
        if (lables.isEmpty()) {
            return this
        }

        operateLayout.removeAllViews()
        if (lables.size == 2) {
            operateLayout.weightSum = 2f
            operateLayout.orientation = LinearLayout.HORIZONTAL
        } else {
            operateLayout.orientation = LinearLayout.VERTICAL
        }

        lables.forEachIndexed { i, s ->
            val button = Button(operateLayout.context, null, 0, if (highlightIndex == i) R.style.popupHighlight else R.style.popupNormal)
            button.text = s
            button.setOnClickListener {
                // A null entry or a shorter listener array leaves the interceptor as it was;
                // otherwise the listener becomes the interceptor and is notified from dismiss.
                if (listeners != null && listeners.size > i && listeners[i] != null) {
                    setInterceptor(listeners[i])
                }

                if (isAnimationEnabled())
                    hide()
                else
                    dismiss()
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            // For positive values, adding 0.5 before truncating rounds to the nearest pixel: 12.6
            // becomes 13 and 12.4 becomes 12.
            params.bottomMargin = (operateLayout.resources.getDimension(R.dimen.dp_5) + 0.5).toInt()
            params.topMargin = params.bottomMargin
            // In a row, both buttons get weight 1 and zero width, so with weightSum 2 they split
            // the width left over after the divider equally.
            if (operateLayout.orientation == LinearLayout.HORIZONTAL) {
                params.weight = 1f
                params.width = 0
            }
            operateLayout.addView(button, params)

            val view = View(operateLayout.context)
            view.setBackgroundResource(R.color.background)
            // Dividers are 2 px wide and full height between buttons in a row, or full width and 1
            // px high between stacked buttons.
            val vLayoutParams = LinearLayout.LayoutParams(if (operateLayout.orientation == LinearLayout.HORIZONTAL) 2 else ViewGroup.LayoutParams.MATCH_PARENT, if (operateLayout.orientation != LinearLayout.HORIZONTAL) 1 else ViewGroup.LayoutParams.MATCH_PARENT)
            operateLayout.addView(view, vLayoutParams)
        }
        operateLayout.removeViewAt(operateLayout.childCount - 1)
        return this
    }

    @JvmOverloads
    fun setOkButton(lable: CharSequence, listener: DismissInterceptor? = null): CommonPopup {
        // Looks up btnOK inside operateLayout, so this works only until setButtons clears that
        // layout.
        val button = findView<Button>(operateLayout, R.id.btnOK)
        button.text = lable
        button.setOnClickListener {
            if (listener != null) {
                setInterceptor(listener)
            }

            if (isAnimationEnabled())
                hide()
            else
                dismiss()
        }
        return this
    }

    fun setDefaultOkButton(clickListener: DismissInterceptor): CommonPopup {
        return setOkButton(operateLayout.context.getString(R.string.txtOk), clickListener)
    }

    override fun isAnimationEnabled(): Boolean = isEnableAnimator

    override fun performAnimatedDismiss() {
        val bgAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0.2f)
        val scaleXAnimator = ObjectAnimator.ofFloat(contentRoot, "scaleX", 1f, 0.6f)
        val scaleYAnimator = ObjectAnimator.ofFloat(contentRoot, "scaleY", 1f, 0.6f)
        val alphaAnimator = ObjectAnimator.ofFloat(contentRoot, "alpha", 1f, 0.4f)

        val set = AnimatorSet()
        set.play(bgAnimator).with(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
        set.setDuration(240)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                contentView.isClickable = true
                dismiss()
            }

            override fun onAnimationStart(animation: Animator) {
                contentView.isClickable = false
            }
        })

        set.start()
    }

    /**
     * Reverses the dismiss animation. Every animator sets its start value explicitly, so the
     * shrunken, faded state left by the last dismiss is reset. The window is shown from
     * onAnimationStart, so it appears as the animation begins rather than after it ends.
     */
    override fun performAnimatedShow() {
        val bgAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 0.2f, 1f)
        val scaleXAnimator = ObjectAnimator.ofFloat(contentRoot, "scaleX", 0.6f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(contentRoot, "scaleY", 0.6f, 1f)
        val alphaAnimator = ObjectAnimator.ofFloat(contentRoot, "alpha", 0.4f, 1f)

        val set = AnimatorSet()
        set.play(bgAnimator).with(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
        set.setDuration(240)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                showImmediately()
            }
        })

        set.start()
    }

    protected open fun isBackgroundEnabled(): Boolean = backgroundEnabled
}
