/*
 * Base activity for the app's screens. In onCreate it sets the layout either plainly or through
 * data binding, where the ViewModel class is found by reflection. setupViews then sets up the
 * status bar, the title back button, the loading-popup subscription and the login intent filter.
 * The title's back button and the hardware back key share one path: interceptBackPress, then
 * popBackStackOrFinish. A touch outside the focused EditText hides the keyboard, and resume and
 * pause are reported to both analytics services.
 */
package com.renladex.dobi.base.ui

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.ColorRes
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.baidu.mobstat.StatService
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.log
import com.umeng.analytics.MobclickAgent
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.LoadingPopupEvent
import com.renladex.dobi.R
import com.renladex.dobi.ui.activities.InvitationActivity
import com.renladex.dobi.ui.activities.LoginActivity
import com.renladex.dobi.ui.activities.OrderActivity
import com.renladex.dobi.ui.controls.popup.LoadingDialog
import com.renladex.dobi.ui.controls.statusbar.StatusBar
import com.renladex.dobi.ui.controls.titleView.TitleView
import com.renladex.dobi.ui.my.accountsafety.AccountSafetyActivity
import com.renladex.dobi.ui.my.entitynameauth.AuditStatusActivity
import com.renladex.dobi.ui.my.entitynameauth.EntityNameAuthActivity
import com.renladex.dobi.ui.my.feedback.FeedbackActivity
import com.renladex.dobi.ui.my.myasset.MyAssetActivity
import com.renladex.dobi.utils.LocaleUtils

import java.lang.reflect.ParameterizedType

/**
 * Activity 基类
 */

@Suppress("NAME_SHADOWING")
abstract class BaseActivity<TBinding : ViewDataBinding, TViewModel : ViewModel?>(@LayoutRes protected val layoutResId: Int) : AppCompatActivity() {
    // 数据绑定变量 id
    protected open val dataContext: Int by lazy { 54 }
    /**
     * Created on first read through onCreateViewModel; in onCreate that read happens only in the
     * data-binding branch, after super.onCreate.
     */
    protected val viewModel: TViewModel by lazy { onCreateViewModel() }
    val ctx: BaseActivity<TBinding, TViewModel> by lazy { this }

    private var firstResume = true

    // Status Bar
    protected open val statusBarEnabled = true
    protected open val statusBarColorEnabled = true
    protected open val statusBarTransparent = true
    /**
     * Set only by initStatusBar, so it stays null when statusBarEnabled is false; every use is
     * null-safe for that case.
     */
    protected var statusBarHelper: StatusBar? = null
        private set

    // Title Bar
    private var titleView: TitleView? = null

    /**
     * Holds the EditText that had focus at the last ACTION_DOWN, so its focus can be cleared once
     * the keyboard is hidden.
     */
    private var focusedEditText: EditText? = null

    /**
     * Created by LoadingObserver on the first show event, then reused for later ones; dismissed in
     * onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Runs at the very start of onCreate, before super.onCreate and before any content view is
     * set.
     */
    open fun initWindowAttributes() {}

    fun setStatusBarColor(@ColorRes colorRes: Int = R.color.white,
                          isDarkFont: Boolean = true,
                          statusAlpha: Float = 0.2f) {
        // Applies font darkness and alpha, then colour, and only init() makes them take effect;
        // with no arguments this gives a white bar with dark font at alpha 0.2.
        statusBarHelper?.statusBarDarkFont(isDarkFont, statusAlpha)?.statusBarColor(colorRes)?.init()
    }


    /**
     * 设置状态栏字体颜色
     */
    fun statusBarDarkFont(isDarkFont: Boolean) {
        statusBarHelper?.statusBarDarkFont(isDarkFont)?.init()
    }

    private fun initStatusBar() {
        statusBarHelper = StatusBar.with(this).apply { init() }
    }

    private fun setupViews() {
        // The colour step runs only inside the enabled branch, after the helper exists and
        // transparency is set.
        if (statusBarEnabled) {
            initStatusBar()
            statusBarHelper?.transparentStatusBar(statusBarTransparent)
            if (statusBarColorEnabled) {
                setStatusBarColor()
            }
        }
        // The title view is optional; if the layout has no R.id.titleView, no back button is
        // wired.
        titleView = findViewById<TitleView>(R.id.titleView)?.apply {
            setLeft(getString(R.string.title_back))
            setLeftClickListener(View.OnClickListener {
                if (interceptBackPress()) {
                    return@OnClickListener
                }
                // When popBackStackOrFinish consumed nothing, the title button still finishes the
                // activity, unlike the hardware key, which falls back to super.
                if (!popBackStackOrFinish()) {
                    finish()
                }
            })
        }
        // Subclass data setup runs after the status bar and title are ready but before the event
        // and router registrations.
        initData()
        val eventKey = LoadingPopupEvent::class.java.name
        // Observed with this activity as the lifecycle owner, so events arrive only while it is
        // active, and the observer is removed on destroy.
        LiveDataEventBus.getLiveData<LoadingPopupEvent?>(this, eventKey, eventKey, false)
                .observe(this, LoadingObserver<LoadingPopupEvent?>(false, this, this))

        // 注册拦截器，未登录时拦截需要登录的页面
        IntentRouter.setIntentFilter(object : IntentRouter.ActivityIntentFilter {
            // Every filtered navigation is routed through activityNeedLoginFilter, which returns
            // the Intent to start.
            override fun filter(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any>>, flags: Array<Int>?): Intent? {
                return activityNeedLoginFilter(ctx, activity, params, flags)
            }

        })
    }

    open fun initData() {}

    /**
     * Returns true when it handled back, either by popping one fragment synchronously or by
     * finishing; it returns false on an empty back stack.
     */
    private fun popBackStackOrFinish(): Boolean {
        when {
            supportFragmentManager.backStackEntryCount > backStackBaseCount -> {
                supportFragmentManager.popBackStackImmediate()
                return true
            }
            supportFragmentManager.backStackEntryCount > 0 -> {
                finish()
                return true
            }
            else ->
                return false
        }
    }

    /**
     * Overrides must call super so the keyboard is still hidden; returning true stops all further
     * back handling.
     */
    @CallSuper
    protected open fun interceptBackPress(): Boolean {
        hideSoftKeyboard()
        return false
    }

    protected val backStackBaseCount: Int
        get() {
            return 0
        }

    fun getContentView(): View? {
        return (findViewById<View>(android.R.id.content))?.rootView
    }

    /**
     * The drawing rect's right and bottom serve as width and height offsets from the screen
     * position, e.g. a 300×50 view at (100,400) gives the rect 100–400 by 400–450 (scroll
     * ignored).
     */
    private fun isPointInView(view: View, x: Int, y: Int): Boolean {
        val location = IntArray(2)
        val rect = Rect()
        view.getDrawingRect(rect)
        view.getLocationOnScreen(location)
        rect.left = location[0]
        rect.top = location[1]
        rect.right = location[0] + rect.right
        rect.bottom = location[1] + rect.bottom
        return rect.contains(x, y)
    }


    /**
     * Only ACTION_DOWN with a focused, attached view is handled; the event is always dispatched
     * normally afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                if (currentFocus is EditText) {
                    val temp: EditText = (currentFocus as EditText)
                    focusedEditText = temp
                    // A tap inside the focused EditText leaves the keyboard and focus alone.
                    if (isPointInView(focusedEditText!!, event.x.toInt(), event.y.toInt())) {
                        return super.dispatchTouchEvent(event)
                    }
                }
                val isKeyboardVisible = isKeyboardVisible()
                if (isKeyboardVisible) {
                    hideSoftKeyboard()
                    focusedEditText?.clearFocus()
                    focusedEditText = null
                    val contentView = getContentView()
                    // Making the first child of the root focusable gives focus somewhere to land
                    // after the EditText drops it.
                    if (contentView is ViewGroup) {
                        if ((contentView).childCount > 0) {
                            (contentView).getChildAt(0).isFocusable =
                                    true
                            (contentView).getChildAt(0).isFocusableInTouchMode =
                                    true
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Heuristic: the keyboard counts as shown when the visible frame ends more than 100dp above
     * the decor bottom, e.g. at density 3 the threshold is 300px, so 2160 − 1300 = 860 means
     * visible.
     */
    protected fun isKeyboardVisible(): Boolean {
        var visible = false
        val rect = Rect()
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(rect)
        val displayMetrics = decorView.resources.displayMetrics
        visible = (decorView.bottom - rect.bottom) > 100 * displayMetrics.density

        return visible
    }

    fun hideSoftKeyboard() {
        "准备收起键盘".log()
        // The decor view takes focus first so the input method is asked to hide for the window.
        val v = window.peekDecorView()
        if (v != null) {
            v.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromInputMethod(v.windowToken, 0)
        }
        // Re-checked with the same heuristic; the toggle runs only if the keyboard still appears
        // open.
        if (isKeyboardVisible()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * The runtime class must extend BaseActivity directly with concrete type arguments; otherwise
     * the ParameterizedType or Class cast throws.
     */
    protected open fun onCreateViewModel(): TViewModel {
        /*
        * 反射，得到泛型TViewModel的Class对象
        * */
        val type = javaClass.genericSuperclass as ParameterizedType
        /*获取第二个泛型参数，即TViewModel的类型*/
        val realType = type.actualTypeArguments[1]
        val vmClass = realType as Class<TViewModel>
        /*ViewModelProvider会管理保持ViewModel，
        * 对于给定的范围（activity或fragment）和Key，它只会实例化一次ViewModel。*/
        return ViewModelProviders.of(this)
                .get(vmClass)
    }

    open fun bindViewModel(binding: TBinding, viewModel: TViewModel) {
        // dataContext is the binding variable id the layout's ViewModel variable is bound under.
        binding.setVariable(dataContext, viewModel)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here applies the chosen locale before any resources are read.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    /**
     * Returning true selects the plain-layout mode, and false (the default) selects data binding
     * with the ViewModel.
     */
    open fun onCreateBefore(savedInstanceState: Bundle?): Boolean = false

    /**
     * Final so subclasses customise through initWindowAttributes, onCreateBefore and initData,
     * which run in that order.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        initWindowAttributes()
        super.onCreate(savedInstanceState)
        if (onCreateBefore(savedInstanceState)) {
            /*return true*/
            if (findViewById<ViewGroup>(android.R.id.content)?.childCount ?: 0 == 0) {
                setContentView(layoutResId)
            }
        }else{
            /*那么就是ViewModel模式框架*/
            val binding = DataBindingUtil.setContentView<TBinding>(this, layoutResId).apply {
                // Reading viewModel here triggers its creation; a null result skips binding.
                if (viewModel != null) {
                    bindViewModel(this, viewModel)
                }
            }
            statusBarTransparent
        }
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving its activity.
        loadingDialog?.dismiss()
        statusBarHelper?.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An intercepted back press is consumed; otherwise unhandled presses go to super.
            if (interceptBackPress()) {
                return true
            }
            if (popBackStackOrFinish()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private class LoadingObserver<T>(
            private var flag: Boolean,
            private var owner: LifecycleOwner,
            private var activity: BaseActivity<*, *>
    ) : Observer<T> {
        /**
         * Null events are ignored; a show event reuses or creates the dialog, and a hide event
         * dismisses it only if it exists.
         */
        override fun onChanged(arg: T?) {
            with(arg as LoadingPopupEvent?) {
                if (this != null) {
                    if (isShow) {
                        activity.loadingDialog = activity.loadingDialog
                                ?: LoadingDialog(activity)
                        activity.loadingDialog!!.showMessage(msg, canCancel)
                    } else {
                        activity.loadingDialog?.dismiss()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) firstResume = false
        // Each analytics resume call is paired with a pause call in onPause.
        MobclickAgent.onResume(ctx)
        StatService.onResume(ctx)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(ctx)
        StatService.onPause(ctx)
    }

    /**
     * Logged-in users get an intent for the requested activity. Logged-out users asking for a
     * listed page such as OrderActivity get a LoginActivity intent with no params or flags.
     * Anything else passes through unchanged.
     */
    fun activityNeedLoginFilter(
            ctx: Context, activity: Class<out Activity>,
            params: Array<out Pair<String, Any?>>, flags: Array<Int>? = null): Intent? {
        // 如果已经登录了
        if (GreenDaoHelper.currentUser.isLogin) {
            return IntentRouter.createIntent(ctx, activity, params, flags)
        } else {
            if (arrayOf<String>(
                            MyAssetActivity::class.java.name,
                            EntityNameAuthActivity::class.java.name,
                            AuditStatusActivity::class.java.name,
                            AccountSafetyActivity::class.java.name,
                            InvitationActivity::class.java.name,
                            FeedbackActivity::class.java.name,
                            OrderActivity::class.java.name)
                            .contains(activity.name)) {
                // 跳转登录
                return IntentRouter.createIntent(ctx, LoginActivity::class.java, arrayOf<Pair<String, Any?>>())
            }
        }
        return IntentRouter.createIntent(ctx, activity, params, flags)
    }
}
