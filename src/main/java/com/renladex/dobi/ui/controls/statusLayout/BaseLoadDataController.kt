/*
 * Switches a screen between loading, content, empty, error and network-error layouts, driven by
 * its lifecycle and by load-status events. The constructor attaches a LifecycleWatcher to the
 * owner. On create, the watcher subscribes to LiveDataEventBus under the view model's string key.
 * On resume, it requests data or shows content, and on destroy it unregisters. Events from the
 * matching sender are routed to onLoadCompleted, showError, showNetError or showEmpty. A status
 * that arrives soon after a load starts is posted to a Handler with a delay, so the loading view
 * stays up for about 1.5 seconds.
 */
package com.renladex.dobi.ui.controls.statusLayout

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.databinding.ViewDataBinding
import android.os.Handler
import android.os.Message
import android.support.annotation.StringRes
import android.view.View
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.ui.controls.statusLayouy.StatusLayoutManager
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.utils.isNetworkConnected
import com.renladex.dobi.utils.isNetworkConnecting

class BaseLoadDataController(
    owner: LifecycleOwner,
    senderTag: BaseLoadDataViewModel,
    val controllerView: ControllerView,
    binding: ViewDataBinding?,
    config: LayoutConfig?
)

    : StatusLayoutManager.OnRetryListener {

    /**
     * Ties event subscription and data requests to the owner's lifecycle; senderTag is both the
     * bus key and the filter for incoming events.
     */
    private class LifecycleWatcher(val controller: BaseLoadDataController,
                                   private val senderTag: BaseLoadDataViewModel) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate(owner: LifecycleOwner) {
            // Avoids observing the same key a second time when the owner is already registered
            // under it.
            if (!LiveDataEventBus.isRegistered(owner, senderTag.toString()))
                LiveDataEventBus.getLiveData<Any>(owner, senderTag.toString(), senderTag.toString(), false).observe(owner,
                    LoadDataObserver<Any>(false, owner, this))
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume(owner: LifecycleOwner) {
            controller.setVisible(true)

            // Until a load has completed, every resume requests data; afterwards a resume only
            // shows content if a delayed NOTIFY_CONTENT has not done so yet.
            if (!controller.loaded)
                controller.requestData()
            else if (!controller.contentShown) {
                controller.statusLayoutManager.showContent()
                controller.contentShown = true
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause(owner: LifecycleOwner) {
            controller.setVisible(false)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner) {
            if (LiveDataEventBus.isRegistered(owner))
                LiveDataEventBus.unregister(owner)
        }

        class LoadDataObserver<T>(private val flag: Boolean,
                                  private val owner: LifecycleOwner,
                                  private val watcher: LifecycleWatcher) : Observer<T> {
            override fun onChanged(t: T?) {
                t ?: return
                // Assumes every value posted under this key is a LoadDataMessageEvent; any other
                // type throws here.
                val msg = t as LoadDataMessageEvent
                // Events from other view models that share the bus are ignored.
                if (watcher.senderTag != msg.sender)
                    return

                val controller = watcher.controller
                when (msg.statusType) {
                    LoadDataMessageEvent.StatusType.LOAD_COMPLETED -> {
                        controller.onLoadCompleted()
                        return
                    }
                    LoadDataMessageEvent.StatusType.LOAD_ERROR -> {
                        // Before the first completed load, the error replaces the screen;
                        // afterwards it falls through to a message only if the view wants error
                        // tips and is visible.
                        if (!controller.loaded) {
                            controller.showError(msg.tipMsg)
                            return
                        } else if (!controller.controllerView.hasDataErrorTip() || !controller.isVisible())
                            return
                    }
                    LoadDataMessageEvent.StatusType.NET_ERROR -> {
                        if (!controller.loaded) {
                            controller.showNetError()
                            return
                        } else if (!controller.controllerView.hasDataErrorTip() || !controller.isVisible())
                            return
                    }
                    // Empty is shown whether or not data was loaded before.
                    LoadDataMessageEvent.StatusType.LOAD_EMPTY -> {
                        controller.showEmpty(msg.tipMsg)
                        return
                    }
                    else -> return
                }

                // Data is already shown, so the error is only reported as a message
                controller.controllerView.showMessage(R.string.tip_requestError)
            }
        }
    }

    /**
     * Implemented by the screen that owns the content layout and performs the actual loading.
     */
    interface ControllerView {

        val layoutContentResId: Int

        val ctx: Context

        /**
         * When true, requestData loads again even after data exists or a load completed.
         */
        fun hasDataReload(): Boolean

        /**
         * When true, requestData shows content at once instead of waiting for a load.
         */
        fun hasDataAlready(): Boolean

        fun hasDataErrorTip(): Boolean

        fun loadData()

        fun emptyDataRetry()

        fun showMessage(@StringRes strRes: Int)

        fun jumpToNetWorkSet()
    }

    /**
     * Default ids for the status layouts. All getters are fixed, and the null retryListener makes
     * the controller handle retries itself.
     */
    class LayoutConfig {
        val containerId get() = R.id.statusLayoutContainer
        val retryListener: StatusLayoutManager.OnRetryListener? get() = null

        val emptyLayoutId get() = R.layout.layout_load_empty
        val emptyRetryId get() = R.id.layoutRetryEmpty
        val emptyTipId get() = R.id.tvTip
        val emptyImageId get() = R.id.ivEmptyTip

        val errorLayoutId get() = R.layout.layout_load_error
        val errorTipId get() = R.id.tvTip
        val errorRetryId get() = R.id.layoutRetryLoadError

        val netErrorLayoutId get() = R.layout.layout_load_neterror
        val netErrorRetryId get() = R.id.layoutRetryNetError
    }

    /**
     * Handler() binds to the looper of the thread that first touches this lazy value, which is
     * where the delayed status changes run.
     */
    private val mHandler: Handler by lazy {
        return@lazy object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    NOTIFY_CONTENT -> {
                        statusLayoutManager.showContent()
                        contentShown = true
                    }
                    NOTIFY_ERROR -> statusLayoutManager.showError(msg.obj as? String)
                    NOTIFY_EMPTY -> statusLayoutManager.showEmptyData(msg.obj as? String)
                    NOTIFY_NETERROR -> statusLayoutManager.showNetWorkError()
                }
            }
        }
    }

    /**
     * Starts at 0, so before any load the elapsed time is huge and statuses are shown without
     * delay.
     */
    private var lastLoadTime: Long = 0
    private var loaded = false
    private var contentShown = false
    lateinit var statusLayoutManager: StatusLayoutManager
        private set
    private var visible = false

    init {
        val lifecycleObserver = LifecycleWatcher(this, senderTag)
        owner.lifecycle.addObserver(lifecycleObserver)

        val cfg = config ?: LayoutConfig()
        buildStatusLayoutManager(binding, cfg)
    }

    private fun buildStatusLayoutManager(binding: ViewDataBinding?, config: LayoutConfig) {
        StatusLayoutManager.newBuilder(controllerView.ctx)
            .contentLayoutResId(controllerView.layoutContentResId)
            .containerViewId(config.containerId)
            .loadingLayoutResId(R.layout.layout_loading)

            .emptyDataLayoutResId(config.emptyLayoutId)
            .emptyDataRetryViewId(config.emptyRetryId)
            .emptyDataTipViewId(config.emptyTipId)
            .emptyDataImageViewId(config.emptyImageId)

            .errorLayoutResId(config.errorLayoutId)
            .errorTipViewId(config.errorTipId)
            .errorRetryViewId(config.errorRetryId)

            .netWorkErrorLayoutResId(config.netErrorLayoutId)
            .netWorkErrorRetryViewId(config.netErrorRetryId)

            .onRetryListener(config.retryListener ?: this).let {
                statusLayoutManager =
                    if (binding == null) it.build() else it.buildBinding(binding)
            }
    }

    /**
     * An empty-retry tap is handed to the view. A network-error tap shows a message while
     * connecting, or opens settings when offline. A tap while connected, or on the error layout,
     * reloads.
     */
    override fun onRetryClick(sender: View) {
        if (sender.id == statusLayoutManager.emptyDataRetryViewId) {
            controllerView.emptyDataRetry()
            return
        } else if (sender.id == statusLayoutManager.netWorkErrorRetryViewId) {
            if (controllerView.ctx.isNetworkConnecting()) {
                controllerView.showMessage(R.string.tip_netConnecting)
                return
            }
            if (!controllerView.ctx.isNetworkConnected()) {
                controllerView.jumpToNetWorkSet()
                return
            }
        }

        requestData()
    }

    fun showEmpty(msg: String?) {
        var msg = msg

        // A null or empty tip falls back to the generic request-error text.
        if (msg.isNullOrEmpty())
            msg = controllerView.ctx.resources.getString(R.string.tip_requestError)

        val loadTime = System.currentTimeMillis() - lastLoadTime
        // Example: the load started 400 ms ago, so the message is posted 1100 ms later and the
        // loading view lasts 1500 ms in total. At 50 ms or less, or at 1500 ms or more, it is
        // shown at once.
        if (loadTime < SHOW_STATUS_LAYOUT_DELAY_TIME && loadTime > 50) {
            val m = Message.obtain()
            m.what = NOTIFY_EMPTY
            m.obj = msg
            mHandler.sendMessageDelayed(m, SHOW_STATUS_LAYOUT_DELAY_TIME - loadTime)
            return
        }

        statusLayoutManager.showEmptyData(msg)
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun showError(msg: String?) {

        val loadTime = System.currentTimeMillis() - lastLoadTime
        if (loadTime < SHOW_STATUS_LAYOUT_DELAY_TIME && loadTime > 50) {
            val m = Message.obtain()
            m.what = NOTIFY_ERROR
            m.obj = msg
            mHandler.sendMessageDelayed(m, SHOW_STATUS_LAYOUT_DELAY_TIME - loadTime)
            return
        }

        statusLayoutManager.showError(msg)
    }

    /**
     * Existing data is shown immediately, and a reload still follows only when the view asks for
     * it.
     */
    fun requestData() {
        if (controllerView.hasDataAlready()) {
            onLoadCompleted()
            if (!controllerView.hasDataReload())
                return
        }

        // Loads started within 50 ms of the previous one are dropped, so repeated resumes or taps
        // do not stack requests.
        if ((controllerView.hasDataReload() || !loaded) && System.currentTimeMillis() - lastLoadTime >= 50) {

            // The loading view only covers the first load; later reloads keep the current content
            // on screen.
            if (!loaded)
                statusLayoutManager.showLoading()

            controllerView.loadData()
            lastLoadTime = System.currentTimeMillis()
        }
    }

    fun onLoadCompleted() {
        // Set before showing, so that later errors become messages instead of error layouts.
        loaded = true

        val loadTime = System.currentTimeMillis() - lastLoadTime
        if (loadTime < SHOW_STATUS_LAYOUT_DELAY_TIME && loadTime > 50) {
            mHandler.sendEmptyMessageDelayed(NOTIFY_CONTENT, SHOW_STATUS_LAYOUT_DELAY_TIME - loadTime)
            return
        }

        statusLayoutManager.showContent()
        contentShown = true
    }

    /**
     * Unlike the other statuses, the network error always waits the full 1500 ms, regardless of
     * elapsed time.
     */
    fun showNetError() {
        mHandler.sendMessageDelayed(
            Message.obtain().apply { what = NOTIFY_NETERROR },
            SHOW_STATUS_LAYOUT_DELAY_TIME
        );
    }

    companion object {
        /**
         * Message codes handled by mHandler; they only need to be distinct from one another.
         */
        private const val NOTIFY_CONTENT = 10086
        private const val NOTIFY_EMPTY = 10087
        private const val NOTIFY_ERROR = 10088
        private const val NOTIFY_NETERROR = 10089
        // Minimum time the loading view stays before switching to another status
        private const val SHOW_STATUS_LAYOUT_DELAY_TIME = 1500L
    }
}
