/*
 * Drives the about screen: once the view exists it binds the views, sets the toolbar title and
 * back action, shows the app version, and wires four rows to actions. Two rows open an in-app web
 * page with a localized title, one opens AboutDoBiActivity, and one runs a version check through a
 * PollingHelper made on first use. Bindings are released in onDestroyView, so the view fields hold
 * views only between onCreateView and then.
 */
package com.renladex.dobi.ui.my.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.activities.WebActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.AppVersionUtils;
import com.renladex.dobi.utils.PollingHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AboutFragment extends MVPFragment<AboutPresenter> implements AboutViewContract {
    @BindView(R.id.iv_about_logo)
    ImageView ivAboutLogo;
    @BindView(R.id.tv_about_head_hint)
    TextView tvAboutHeadHint;
    @BindView(R.id.tv_about_version_name)
    TextView tvAboutVersionName;
    @BindView(R.id.rl_about_dobi)
    RelativeLayout rlAboutDobi;
    @BindView(R.id.rl_about_contact_us)
    RelativeLayout rlAboutContactUs;
    @BindView(R.id.rl_about_user_protocol)
    RelativeLayout rlAboutUserProtocol;
    @BindView(R.id.rl_about_version_update)
    RelativeLayout rlAboutVersionUpdate;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    /**
     * Created on the first tap of the update row and reused for later taps while the fragment
     * lives.
     */
    private PollingHelper updateManager;  //版本更新
    /**
     * Holds the binding made in onCreateView; onDestroyView uses it to null the view fields.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields are filled only after the superclass has built the view, and
        // onViewCreated relies on them being set.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears every bound field, so any later read of these
        // views sees null.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitleText(R.string.my_about);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the hosting activity rather than popping the fragment, so the whole
                // about screen closes.
                activity.finish();
            }
        });
        // No separator is added: a label such as "Version " plus a name such as "2.1.0" gives
        // "Version 2.1.0".
        tvAboutVersionName.setText(getString(R.string.about_version_name) + AppVersionUtils.getVersionName(context));
        // throttleFirst passes the first tap and drops any others within the next 500 ms; taps at
        // 0, 200 and 600 ms open the screen twice, at 0 and 600 ms.
        com.jakewharton.rxbinding.view.RxView.clicks(rlAboutDobi).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(context, AboutDoBiActivity.class));
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rlAboutContactUs).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                ((String) SPHelper.getInstance(presenter.getContext()).getSharedPreference("language", "zh-cn"))
                        .equals("zh-cn");

                // Opens the contact page in WebActivity, titled with the contact-us string.
                WebActivity.Companion.startByUrl(activity,"https://www.sample-host.example/index/linkus", getResources().getString(R.string.about_contact_us));
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rlAboutUserProtocol).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                ((String) SPHelper.getInstance(presenter.getContext()).getSharedPreference("language", "zh-cn"))
                        .equals("zh-cn");

                // Opens the user-policy page in WebActivity, titled with the user-protocol string.
                WebActivity.Companion.startByUrl(activity, "https://www.sample-host.example/index/policy", getResources().getString(R.string.register_agree_user_protocol3));
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rlAboutVersionUpdate).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Lazy creation keeps one helper for all taps, so repeated taps reuse the same
                // instance.
                if (updateManager == null) {
                    updateManager = new PollingHelper();
                }
                updateManager.checkVersion(1);
            }
        });
    }
}
