/*
 * Runs the settings screen, which has language, currency and cache rows, a logout button, a switch
 * image and a theme toggle. onViewCreated fills the labels from shared preferences and the current
 * user. It then wires each control through an RxBinding click stream that accepts at most one
 * click per 500 ms. Logout opens a confirm dialog whose onConfirm calls SetupPresenter.logout, and
 * the presenter answers through showBaseData, showBaseFailure or showError. The currency label is
 * read again in onResume, so a value changed while another screen was open is shown on return.
 */
package com.renladex.dobi.ui.my.setup;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.Logger;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.app.DataHolder;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.base.mvp.MVPPresenter;
import com.renladex.dobi.ui.activities.TestActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.dialog.ConfirmDialog;
import com.renladex.dobi.utils.CacheUtils;
import com.renladex.dobi.utils.RxBus;
import com.renladex.dobi.utils.ToastUtils3;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SetupFragment extends MVPFragment<SetupPresenter> implements BaseContract.View, ConfirmDialog.ConfirmListener {

    @BindView(R.id.rl_setup_langue)
    RelativeLayout rlSetupLangue;
    @BindView(R.id.rl_setup_clean_cache)
    RelativeLayout rlSetupCleanCache;
    @BindView(R.id.tv_setup_cache_size)
    TextView tvSetupCacheSize;
    @BindView(R.id.btn_setup_logout)
    Button btnSetupLogout;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_lang)
    TextView tv_lang;
    @BindView(R.id.rl_setup_jishou)
    RelativeLayout rl_setup_jishou;
    @BindView(R.id.tv_jishou)
    TextView tv_jishou;
    @BindView(R.id.btnChangeTheme)
    CompoundButton btnChangeTheme;
    Unbinder unbinder;

    /**
     * Holds only the on/off image state of ivSwitch: it starts true, flips on each accepted click
     * and is not saved anywhere.
     */
    private boolean switchOn = true;
    private UiModeManager uiModeManager = null;

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored currency code, defaulting to an empty string, and shows it in upper
        // case, so "usd" is shown as "USD".
        String jishou = (String) SPHelper.getInstance(context).getSharedPreference("currency", "");
        tv_jishou.setText(jishou.toUpperCase());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateCacheSize();

        toolbar.setTitleText(R.string.setup_title);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        btnSetupLogout.setEnabled(true);
        btnSetupLogout.setSelected(true);
        // The logout button is visible only while the current user's isLogin flag is true;
        // otherwise it is GONE.
        if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
            btnSetupLogout.setVisibility(View.VISIBLE);
        } else
            btnSetupLogout.setVisibility(View.GONE);
        // Only the stored value "en" shows the English label. Every other value, including the
        // default "cn" and the "zh-cn" that LangueSetupFragment saves, shows English2.
        String language = (String) SPHelper.getInstance(context).getSharedPreference("language", "cn");
        if (language.equals("en")) {
            tv_lang.setText(getResources().getString(R.string.English));
        } else {
            tv_lang.setText(getResources().getString(R.string.English2));
        }

        // throttleFirst lets the first click through and drops the others within 500 ms, so a
        // double tap does not run an action twice or open two screens.
        com.jakewharton.rxbinding.view.RxView.clicks(ivSwitch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                switchOn = !switchOn;
                updateSwitchImage();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rlSetupLangue).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(context, LangueSetupActivity.class));
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rl_setup_jishou).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                startActivity(new Intent(context, ValuationActivity.class));
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rlSetupCleanCache).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The size is read again after clearing, so the label shows what is left before
                // the success toast appears.
                CacheUtils.clearCache(activity);
                updateCacheSize();
                ToastUtils3.showImageToast(context, "" + getResources().getString(R.string.setup_clean_cache_success), R.mipmap.succ);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(btnSetupLogout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                showLogoutDialog();
            }
        });

        uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        // Masking uiMode keeps only the night bits. The toggle is checked only for NIGHT_YES, and
        // an undefined mode leaves it as the layout set it.
        int currentNightMode = getResources().getConfiguration().uiMode & (Configuration.UI_MODE_NIGHT_MASK);
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're in day time
                btnChangeTheme.setChecked(false);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're at night!
                btnChangeTheme.setChecked(true);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // We don't know what mode we're in, assume not night
                break;
        }
        // A click on the theme toggle opens TestActivity; the night mode is not changed here.
        com.jakewharton.rxbinding.view.RxView.clicks(btnChangeTheme).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> startActivity(new Intent(getActivity(), TestActivity.class)));

    }

    protected MVPPresenter initPresenter() {
        return createSetupPresenter();
    }

    protected SetupPresenter createSetupPresenter() {
        // The base createPresenter builds the presenter from the class, and the result is cast
        // back to SetupPresenter.
        return (SetupPresenter) createPresenter(SetupPresenter.class);
    }

    @Override
    public void onViewReady() {

    }


    private void updateSwitchImage() {
        // Picks the light on or light off image according to switchOn.
        ivSwitch.setImageResource(switchOn ? R.mipmap.switch_on_light : R.mipmap.switch_off_light);
    }

    private void updateCacheSize() {
        try {
            // Measures the app's shared_prefs directory under /data/data/<package>. If any
            // exception occurs, it is printed and the label keeps its old text.
            final File cacheDir = new File("/data/data/" + activity.getPackageName() + "/shared_prefs");
            tvSetupCacheSize.setText(CacheUtils.getCacheSize(cacheDir));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private ConfirmDialog confirmDialog;

    private void showLogoutDialog() {
        // The dialog is created on the first logout click and reused on later ones.
        if (confirmDialog == null)
            confirmDialog = ConfirmDialog.newInstance(getString(R.string.setup_logout_hint));

        confirmDialog.show(getChildFragmentManager(), ConfirmDialog.class.getSimpleName());
    }

    @Override
    public void onConfirm() {
        Logger.d("onDialogConfirm");
        // The result comes back through showBaseData, showBaseFailure or showError.
        presenter.logout();
    }

    @Override
    public void showBaseData(BaseBean data) {
        getAppComponent().getTools().showMessage(getString(R.string.succ_loginout));
        App.getInstance().setDeal(false);
        // Posts a message under RxBus code 101 so other subscribers can react to the logout.
        RxBus.getInstance().post(101, new RxBusBaseMessage(101, 104));
        activity.setResult(Activity.RESULT_FIRST_USER);
        // finish() only schedules the teardown, so the two lines below still run and clear the
        // favourite market data and the local user.
        activity.finish();
        DataHolder.INSTANCE.getMarketFAVSource().clear();
        GreenDaoHelper.INSTANCE.logoutUser();
    }

    @Override
    public void showBaseFailure(BaseBean data) {
        // Shows the msg text from the failed logout response.
        getAppComponent().getTools().showMessage(data.getMsg());
    }

    /**
     * Transport errors from the logout request arrive here and are not shown.
     */
    @Override
    public void showError(String error) {

    }
}
