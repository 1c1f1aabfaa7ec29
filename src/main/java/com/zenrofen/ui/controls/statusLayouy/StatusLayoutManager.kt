/*
 * Lays status layouts (loading, empty data, error, network error) over a page's content. A Builder
 * collects layout and view ids, where 0 means not set, and build or buildBinding creates the
 * manager around either a new frame holding the content layout or a binding's root. Each show call
 * hides every status view already inflated, inflates the requested layout into the container only
 * once and caches it by layout id, wires its retry views, then makes it visible on top.
 * showContent only hides status views and leaves the content beneath untouched; tip text on the
 * empty and error layouts comes from the message given to the show call.
 */
package com.zenrofen.ui.controls.statusLayouy

import android.content.Context
import android.databinding.ViewDataBinding
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * Switches a page between its content and the loading, empty, error and network-error layouts.
 * The status layouts are inflated on first use into the container view (containerViewId inside
 * the content, or the root layout) and laid over the content; showContent hides them all. A click
 * on a retry view goes to the OnRetryListener.
 */
class StatusLayoutManager private constructor(builder: Builder, contentView: View?) {

    /**
     * Receives the clicked retry view, whichever status layout holds it.
     */
    interface OnRetryListener {
        fun onRetryClick(sender: View)
    }

    private val context: Context = builder.context
    private val inflater = LayoutInflater.from(context)

    /**
     * The page's view: the binding's root, or a frame holding the inflated content layout.
     */
    val rootLayout: View

    private val container: ViewGroup

    private val loadingLayoutResId = builder.loadingLayoutResId
    private val emptyDataLayoutResId = builder.emptyDataLayoutResId
    private val errorLayoutResId = builder.errorLayoutResId
    private val netWorkErrorLayoutResId = builder.netWorkErrorLayoutResId

    val emptyDataRetryViewId = builder.emptyDataRetryViewId
    val emptyDataTipViewId = builder.emptyDataTipViewId
    val emptyDataImageViewId = builder.emptyDataImageViewId
    val errorRetryViewId = builder.errorRetryViewId
    val errorTipViewId = builder.errorTipViewId
    val netWorkErrorRetryViewId = builder.netWorkErrorRetryViewId

    private val onRetryListener = builder.onRetryListener

    /**
     * Status views keyed by layout id: each layout is inflated at most once and then only toggled
     * between GONE and VISIBLE, so two statuses given the same layout id share one view.
     */
    private val statusViews = HashMap<Int, View>()

    init {
        // A given content view becomes the root as it is; otherwise a new FrameLayout is the root
        // and, with a nonzero contentLayoutResId, that layout is inflated into it.
        if (contentView != null) {
            rootLayout = contentView
        } else {
            val frame = FrameLayout(context)
            if (builder.contentLayoutResId != 0) {
                inflater.inflate(builder.contentLayoutResId, frame, true)
            }
            rootLayout = frame
        }
        // The container is the view with containerViewId when it exists and is a ViewGroup, else
        // the root itself if it is a ViewGroup; with neither, construction throws. With
        // containerViewId 0 and build(), the new frame is the container.
        container = (if (builder.containerViewId != 0) rootLayout.findViewById<View>(builder.containerViewId) as? ViewGroup else null)
                ?: rootLayout as? ViewGroup
                ?: throw IllegalStateException("StatusLayoutManager needs a ViewGroup to show its layouts in")
    }

    fun showContent() {
        // The content itself is never hidden, so showing it means hiding every cached status view.
        statusViews.values.forEach { it.visibility = View.GONE }
    }

    fun showLoading() {
        show(loadingLayoutResId)
    }

    fun showEmptyData(msg: String? = null) {
        // The tip is set only when the layout id is nonzero and a view was shown.
        show(emptyDataLayoutResId)?.let { setTip(it, emptyDataTipViewId, msg) }
    }

    fun showError(msg: String? = null) {
        show(errorLayoutResId)?.let { setTip(it, errorTipViewId, msg) }
    }

    fun showNetWorkError() {
        show(netWorkErrorLayoutResId)
    }

    private fun setTip(view: View, @IdRes tipId: Int, msg: String?) {
        // A null msg keeps whatever text the tip view already has, including text from an earlier
        // call, because the view is cached.
        if (msg == null || tipId == 0) return
        (view.findViewById<View>(tipId) as? TextView)?.text = msg
    }

    private fun show(@LayoutRes layoutResId: Int): View? {
        // Everything is hidden first so at most one status shows; a 0 layout id therefore leaves
        // only the content visible and returns null.
        showContent()
        if (layoutResId == 0) return null
        // The container serves only as the parent during inflation; addView then attaches the view
        // at MATCH_PARENT on both axes so it covers the content.
        val view = statusViews[layoutResId] ?: inflater.inflate(layoutResId, container, false).also {
            container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            statusViews[layoutResId] = it
            // Every retry id is tried on each new status view, so any layout may hold any of the
            // three retry ids; an id missing from that layout finds null and is skipped.
            bindRetry(it, emptyDataRetryViewId)
            bindRetry(it, errorRetryViewId)
            bindRetry(it, netWorkErrorRetryViewId)
        }
        view.visibility = View.VISIBLE
        // bringToFront moves the view to the end of the container's children so it draws over the
        // content and the other status views.
        view.bringToFront()
        return view
    }

    private fun bindRetry(view: View, @IdRes retryId: Int) {
        if (retryId == 0) return
        // The listener was fixed at construction; when it is null, retry clicks do nothing.
        view.findViewById<View>(retryId)?.setOnClickListener { onRetryListener?.onRetryClick(it) }
    }

    /**
     * Every setter returns the builder for chaining; ids left unset stay 0, which the manager
     * treats as absent.
     */
    class Builder(val context: Context) {
        internal var contentLayoutResId = 0
        internal var containerViewId = 0
        internal var loadingLayoutResId = 0
        internal var emptyDataLayoutResId = 0
        internal var emptyDataRetryViewId = 0
        internal var emptyDataTipViewId = 0
        internal var emptyDataImageViewId = 0
        internal var errorLayoutResId = 0
        internal var errorTipViewId = 0
        internal var errorRetryViewId = 0
        internal var netWorkErrorLayoutResId = 0
        internal var netWorkErrorRetryViewId = 0
        internal var onRetryListener: OnRetryListener? = null

        fun contentLayoutResId(@LayoutRes id: Int) = apply { contentLayoutResId = id }
        fun containerViewId(@IdRes id: Int) = apply { containerViewId = id }
        fun loadingLayoutResId(@LayoutRes id: Int) = apply { loadingLayoutResId = id }
        fun emptyDataLayoutResId(@LayoutRes id: Int) = apply { emptyDataLayoutResId = id }
        fun emptyDataRetryViewId(@IdRes id: Int) = apply { emptyDataRetryViewId = id }
        fun emptyDataTipViewId(@IdRes id: Int) = apply { emptyDataTipViewId = id }
        fun emptyDataImageViewId(@IdRes id: Int) = apply { emptyDataImageViewId = id }
        fun errorLayoutResId(@LayoutRes id: Int) = apply { errorLayoutResId = id }
        fun errorTipViewId(@IdRes id: Int) = apply { errorTipViewId = id }
        fun errorRetryViewId(@IdRes id: Int) = apply { errorRetryViewId = id }
        fun netWorkErrorLayoutResId(@LayoutRes id: Int) = apply { netWorkErrorLayoutResId = id }
        fun netWorkErrorRetryViewId(@IdRes id: Int) = apply { netWorkErrorRetryViewId = id }
        fun onRetryListener(listener: OnRetryListener?) = apply { onRetryListener = listener }

        /**
         * The content layout is inflated into a new frame, available as rootLayout.
         */
        fun build() = StatusLayoutManager(this, null)

        /**
         * The binding's root is the content.
         */
        fun buildBinding(binding: ViewDataBinding) = StatusLayoutManager(this, binding.root)
    }

    companion object {
        /**
         * Lets Java callers start a chain with StatusLayoutManager.newBuilder(context).
         */
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
