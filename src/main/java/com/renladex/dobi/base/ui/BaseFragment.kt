/*
 * Base fragment that builds its content view from a data-binding layout, binds a ViewModel into
 * it, sets up the status bar and can keep the view for reuse. onCreateView either returns the
 * cached view or asks createContentView for one, falling back to inflating layoutResId and calling
 * bindViewModel. It then runs applyStatusBar, which configures a StatusBar helper and finally
 * calls initData. onViewCreated wires an optional title view's left button to pop the back stack,
 * and onResume and onPause report page start and end to StatService under the class's simple name.
 */
package com.renladex.dobi.base.ui

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.ColorRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.mobstat.StatService
import com.renladex.dobi.R
import com.renladex.dobi.ui.controls.statusbar.StatusBar
import com.renladex.dobi.ui.controls.titleView.TitleView

import java.lang.reflect.ParameterizedType

abstract class BaseFragment<TBinding : ViewDataBinding, TViewModel : ViewModel>(@LayoutRes private val layoutResId: Int) : Fragment() {


    //视图dataBinding子类需要自行关联，dataContext 关联到xml 的变量
    protected open val dataContext: Int by lazy { 54 }

    //viewModel 的子类，有些fragment 是不需要viewmodel 的，可不使用
    protected val viewModel by lazy { createViewModel() }


    ///////////////////////////////////////////////////////////////////////////
    // view caches
    ///////////////////////////////////////////////////////////////////////////

    private var cachedView: View? = null//shouldCacheView() 为 true 时保存，再次 onCreateView 时直接复用

    protected open fun shouldCacheView() = true

    /**
     * <p>子类通过重写[createViewModel]可获得一个初始化的ViewModel，默认按第二个泛型参数从 activity 获取</p>
     */
    protected open fun createViewModel(): TViewModel {


        // Reads the second type argument of the direct generic superclass, so the concrete
        // subclass must extend BaseFragment (or a subclass that passes both arguments) with real
        // classes; a raw or deeper generic chain makes one of these casts throw.
        @Suppress("UNCHECKED_CAST")
        val cls: Class<TViewModel> = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<TViewModel>

        // Scoped to the host activity, so fragments of the same activity asking for the same class
        // share one instance; throws if the fragment is not attached when viewModel is first read.
        return ViewModelProviders.of(activity!!).get(cls!!)
    }


    //子类可重写此函数返回自己的内容 view，返回 null 时通过 layoutResId 和 dataBinding 创建
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null selects the default path in onCreateView: inflate layoutResId with data
        // binding, then bindViewModel.
        return null
    }


    //viewModel 和xml 关联
    open fun bindViewModel(viewDataBinding: TBinding, viewModel: TViewModel) {
        // Sets the ViewModel on the binding variable whose id is dataContext; subclasses whose
        // layout uses another variable override dataContext.
        viewDataBinding.setVariable(dataContext, viewModel)
    }


    //inflate 时是否关联到 container
    private val attachToParent: Boolean by lazy { false }


    /**
     * <p>[.onResume] 时置为 false，页面重新对用户可见且已有缓存 view 时置为 true</p>
     */
    private var needsRefresh: Boolean = true

    /**
     * Evaluated once on first access and then kept; throws if the fragment has neither a context
     * nor an activity at that moment.
     */
    val ctx by lazy{
        context ?: activity!!
    }



    ///////////////////////////////////////////////////////////////////////////
    // status bar
    ///////////////////////////////////////////////////////////////////////////
    protected  open fun isStatusBarEnabled()= true
    protected  open fun isStatusBarColorEnabled()= true
    protected  open fun isFitsSystemWindows() = true

    private var statusBarHelper: StatusBar? = null

    private fun createStatusBarHelper() {
        val helper = StatusBar.with(this)
        helper.init()
        statusBarHelper = helper
    }

    /**
     * Runs on every onCreateView, including when a cached view is returned. Each call builds a
     * fresh StatusBar helper when enabled, and initData runs last even when the status bar is
     * disabled.
     */
    private fun applyStatusBar() {
        if (isStatusBarEnabled()) {
            createStatusBarHelper()
            statusBarHelper?.let {
                it.fitsSystemWindows(isFitsSystemWindows())
            }
            if (isStatusBarColorEnabled()) {
                setStatusBarColor()
            }

        }
        initData()
    }


    /**
     * Does nothing while statusBarHelper is null, that is before the first applyStatusBar or when
     * isStatusBarEnabled is false.
     */
    fun setStatusBarColor(
            @ColorRes statusBarColor: Int = R.color.white,
            isDarkFont: Boolean = true,
            statusBarAlpha: Float = 0.2f
    ) {
        statusBarHelper?.apply {
            statusBarDarkFont(isDarkFont, statusBarAlpha).statusBarColor(statusBarColor).init()
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    //如果当前页面需要初始化数据操作，子类最好在这里查询数据
    //////////////////////////////////////////////////////////////////////////
    open fun initData() {
    }

    @LayoutRes
    protected fun getLayoutResId() = layoutResId


    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////


    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val cached = cachedView
        if (cached != null) {
            // A view can belong to only one parent, so the cached view is detached from its old
            // container before being returned for re-attachment.
            if (cached.parent is ViewGroup) (cached.parent as ViewGroup).removeView(cached)
            applyStatusBar()
            return cached
        }
        var contentView = createContentView(inflater,container,savedInstanceState)
        if (contentView == null) {
            // isAttachToParent defaults to false because the fragment manager adds the returned
            // view to the container itself; attaching here too would add it twice.
            val binding = DataBindingUtil.inflate<TBinding>(inflater, layoutResId, container, isAttachToParent())
            if (viewModel != null) {
                bindViewModel(binding, viewModel)  //viewModel 会在这里初始化
            }
            contentView = binding.root
        }
        applyStatusBar()
        contentView.isClickable = true //prevent to click through
        contentView.fitsSystemWindows = isFitsSystemWindows()

        // With caching on, later onCreateView calls skip inflation and binding, so
        // createContentView and bindViewModel run once per cached view.
        if (shouldCacheView()) cachedView = contentView
        return contentView
    }

    protected open fun isAttachToParent() = attachToParent


    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper held by the last applyStatusBar call.
        statusBarHelper?.let {
            it.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(ctx,javaClass.simpleName);

    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Cleared on every resume; setUserVisibleHint raises it again.
        if (needsRefresh) {
            needsRefresh = false
        }
        StatService.onPageStart(ctx,javaClass.simpleName);
    }

    /**
     * <p>标题栏左侧按钮返回上一个页面</p>
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layouts without R.id.titleView get null here and the safe calls skip the back-button
        // setup.
        val titleLayout = view.findViewById<TitleView>(R.id.titleView)
        titleLayout?.setLeft(getString(R.string.title_back))
        titleLayout?.setLeftClickListener(View.OnClickListener {
            fragmentManager?.popBackStackImmediate()
        })

    }

    /**
     * 页面对用户可见且已有缓存 view 时标记需要刷新
     *
     * @param isVisibleToUser
     */
    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only marks a refresh when the page becomes visible after a view was cached, the flag is
        // currently clear and an activity is attached.
        if (isVisibleToUser && cachedView != null) {
            if (!needsRefresh && activity != null) {
                needsRefresh = true
            }
        }
    }


}
