/*
 * Activity base that wraps its base context through LocaleUtils and installs a layout factory that
 * sets ImageView opacity by night mode. It then inflates the subclass layout, binds views, records
 * the application context, registers with AppManager, sets up the status bar and calls initData,
 * in that order. On destroy it unbinds views, tells AppManager and releases the status bar.
 */
package com.renladex.dobi.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.LayoutInflaterCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.app.AppManager;
import com.renladex.dobi.component.AppComponent;
import com.renladex.dobi.ui.controls.statusbar.StatusBar;
import com.renladex.dobi.utils.LocaleUtils;

/**
 * Activity基类
 */
public abstract class BaseMVPActivity extends RxAppCompatActivity {

    private Unbinder unbinder;

    /**
     * Application context from the app component, not this activity; it is set in onCreate before
     * initData.
     */
    protected Context context;

    protected String activityName = "NotInitActivity";

    protected StatusBar statusBar;

    /**
     * 添加Fragment
     *
     * @param id            Fragment要放入容器的ID
     * @param tag           依附的Activity/Fragment对应的标签
     * @param fragmentClass 要添加的Fragment的类型
     * @param params        要传入Fragment的参数
     * @return 要添加的Fragment对象
     */
    @SuppressWarnings("unchecked")
    protected final <T extends Fragment> T addFragment(
            @IdRes int id,
            String tag,
            Class<T> fragmentClass,
            Bundle params) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String fragmentName = fragmentClass.getCanonicalName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment found under the tag but detached is replaced by a new instance rather than
        // reattached.
        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Uses the context field, so call this only after onCreate has set it.
            fragment = Fragment.instantiate(context, fragmentName, params);
            fragmentTransaction.add(id, fragment, tag);
            // Asynchronous commit: the returned fragment may not be attached yet, and the add may
            // be lost if the activity's state was already saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
        return (T) fragment;
    }

    /**
     * 是否启用状态栏设置,可由子类覆盖
     *
     * @return 默认值为true
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleUtils.wrapContext becomes the base context, so resources
        // load through it.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    /**
     * 状态栏设置
     */
    protected void initStatusBar() {
        statusBar = StatusBar.with(this);
        statusBar.init();
    }

    /**
     * 界面布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // 非日间模式下降低ImageView的不透明度
        final boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;
        // Must be installed before super.onCreate, since an inflater accepts only one factory and
        // AppCompat sets its own during onCreate when none is present. isNightMode counts every
        // mode except UI_MODE_NIGHT_NO: an undefined mode (0x00) differs from NO (0x10), so it is
        // treated as night.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Every tag goes to the AppCompat delegate, which returns null for names it does not
                // replace so normal inflation continues; plain ImageView tags also get their opacity
                // set. In night mode images are drawn at 75% opacity.
                if ("ImageView".equals(name)) {
                    // AppCompat's delegate builds its own ImageView subclass for this tag, so the
                    // cast holds; tags for ImageView subclasses or fully qualified names skip this
                    // branch.
                    ImageView mImageView = (ImageView) getDelegate().createView(parent, name, context, attrs);
                    if (isNightMode) {
                        mImageView.setAlpha(0.75f);
                    } else {
                        mImageView.setAlpha(1f);
                    }
                    return mImageView;
                }
                return getDelegate().createView(parent, name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the views that setContentView just inflated.
        unbinder = ButterKnife.bind(this);
        context = getAppComponent().getApplication();
        activityName = getClass().getSimpleName();
        AppManager.getInstance().addActivity(this);
        if (isStatusBarEnabled()) {
            initStatusBar();
        }
        // Runs last among the setup steps, after views are bound, context is set and the status
        // bar is initialised when enabled.
        initData();
        View view = findViewById(android.R.id.content);
        if (view != null) {
            // Paints the window's root view white behind the content area.
            view.getRootView().setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind(); //释放ButterKnife注册
        }
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().finishActivity(this);
        // Null when isStatusBarEnabled returned false, because initStatusBar never ran.
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    /**
     * 获取Application组件
     *
     * @return Application组件
     */
    public AppComponent getAppComponent() {
        // Always the application-wide component from the App singleton; fragments hosted here
        // reach it through this method.
        return App.getInstance().getAppComponent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking; each pause call here pairs with the resume call in onResume.
        MobclickAgent.onPause(this);//友盟
        StatService.onPause(this);//百度统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟
        StatService.onResume(this);//百度统计
    }

    public void setStatusBarColor() {
        // Uses the statusBar field, so initStatusBar must have run, which happens only when
        // isStatusBarEnabled returns true.
        statusBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }
}
