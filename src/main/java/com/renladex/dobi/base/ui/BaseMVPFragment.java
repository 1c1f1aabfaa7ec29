/*
 * Fragment base that binds views on creation and, with lazy loading on by default, defers loadData
 * until the fragment is both laid out and visible. Visibility arrives through setUserVisibleHint,
 * and dispatchVisibility runs loadData at most once per created view and calls initStatusBar on
 * each visible dispatch once the view is ready. It also adds child fragments by tag, collects Rx
 * subscriptions for release in onDestroy, and resolves the app component from its host activity.
 */
package com.renladex.dobi.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.component.AppComponent;
import com.renladex.dobi.ui.controls.statusbar.StatusBar;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 模块Fragment基类
 */
public abstract class BaseMVPFragment extends RxFragment {

    private CompositeSubscription subscriptions;
    private Unbinder unbinder;
    protected Context  context;
    /**
     * Set only on the lazy path of onViewCreated.
     */
    protected boolean  isViewReady;
    /**
     * Defaults to true, so a fragment that never receives setUserVisibleHint counts as visible.
     */
    protected boolean  isVisibleToUser = true;
    /**
     * One-shot flag: set on each lazy onViewCreated and cleared when dispatchVisibility runs
     * loadData.
     */
    protected boolean  needsLoad;

    protected String fragmentName = "NotInitFragment";

    protected StatusBar statusBar;

    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context via getAppComponent, which prefers the host BaseMVPActivity's
        // component.
        this.context = getAppComponent().getApplication();
        fragmentName = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBar != null) {
            statusBar.destroy();
        }
        // Releases every subscription added through addSubscription; a CompositeSubscription stays
        // unsubscribed, so later additions are unsubscribed at once.
        unsubscribeAll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example in a pager: an offscreen page gets a false hint first, so dispatchVisibility
        // waits; when the page is shown, the true hint reaches onVisible, which runs loadData once
        // and calls initStatusBar.
        if (isLazyLoad()) {
            needsLoad = true;
            this.isViewReady = true;
            dispatchVisibility();
        } else {
            // The non-lazy path loads at once, before initViews, initListeners and initRequests
            // run below.
            loadData();
            if (isStatusBarEnabled()) {
                initStatusBar();
            }
        }
        initViews();
        initListeners();
        initRequests();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // Before the first onViewCreated, dispatchVisibility does nothing, because needsLoad
            // and isViewReady are still false.
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    /**
     * 可见时
     */
    protected void onVisible(){
        // Overrides should call super, or a load deferred until the fragment becomes visible never
        // runs.
        dispatchVisibility();
    }

    /**
     * 不可见时
     */
    protected void onInvisible(){

    }

    /**
     * 分发可见事件
     */
    private void dispatchVisibility() {
        if (this.isVisibleToUser && this.needsLoad) {
            // Cleared first so that a repeated dispatch does not load again.
            needsLoad = false;
            loadData();
        }
        // Unlike loading, this repeats on each visible dispatch once the view is ready.
        if(this.isVisibleToUser && this.isViewReady && this.isStatusBarEnabled()){
            initStatusBar();
        }
    }

    /**
     * 初始化视图
     */
    protected void initViews() {

    }

    /**
     * 初始化请求
     */
    protected void initRequests() {

    }

    /**
     * 初始化监听器
     */
    protected void initListeners() {

    }

    /**
     * 启用懒加载
     *
     * @return
     */
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 界面布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 加载数据
     */
    protected void loadData() {

    }

    /**
     * 开启状态栏
     *
     * @return
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏设置
     */
    protected void initStatusBar() {
        // Only obtains the StatusBar for this fragment without calling init, unlike the activity
        // version.
        statusBar = StatusBar.with(this);
    }

    /**
     * 添加Fragment
     * 某些Fragment对象可能需要在Bundle预设一些参数
     *
     * @param id            Fragment要放入容器的ID
     * @param tag           依附的Activity/Fragment对应的标签
     * @param fragmentClass 要添加的Fragment的类型
     * @param params        要传入Fragment的参数
     * @return 要添加的Fragment对象
     */
    @SuppressWarnings("unchecked")
    protected final <T extends Fragment> T addChildFragment(
            @IdRes int id,
            String tag,
            Class<T> fragmentClass,
            Bundle params) {
        // Same find-or-create rule as the activity's addFragment, on the child fragment manager;
        // getActivity must be non-null, so call this only while attached.
        FragmentManager fragmentManager = getChildFragmentManager();
        String fragmentName = fragmentClass.getCanonicalName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = Fragment.instantiate(getActivity(), fragmentName, params);
            fragmentTransaction.add(id, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
        return (T) fragment;
    }

    /**
     * 存放订阅
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 取消订阅 释放资源
     */
    public void unsubscribeAll() {
        // Does nothing when nothing was ever added or the set is empty.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 获取Application组件
     *
     * @return Application组件
     */
    public AppComponent getAppComponent() {
        // Prefers the host activity's component, which a subclass may override; otherwise,
        // including before attachment, it falls back to the App singleton.
        if (getActivity() != null && getActivity() instanceof BaseMVPActivity) {
            return ((BaseMVPActivity) getActivity()).getAppComponent();
        }
        return App.getInstance().getAppComponent();
    }

    public void setStatusBarColor() {
        // Builds a fresh StatusBar rather than using the field, so it works even when
        // initStatusBar never ran.
        StatusBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();
    }

    public void setStatusBarColorDefault() {
        StatusBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();
    }

    public void setThemeStatusBar() {
        // Uses the field, so initStatusBar must have run first.
        statusBar
                .statusBarColor(R.color.themeColor).init();

    }
}
