/*
 * Shows which security options the account has set up and opens the screens that change them. Each
 * onResume asks the presenter to load the account data. A successful load goes to
 * onAccountSafetyLoaded, which caches the bean in accountInfo, fills the labels, disables the rows
 * already bound and derives bindType. Five throttled row-click streams then read accountInfo and
 * bindType to build a Bundle of int and string extras, and start BindAccountStepOneActivity,
 * BindGoogleActivity or ResetPassWordActivity for a result. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView.
 */
package com.renladex.dobi.ui.my.accountsafety;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renladex.data.bean.AccountSafetyBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.my.resetpassword.ResetPassWordActivity;
import com.renladex.dobi.utils.IntentUtils;

import java.util.concurrent.TimeUnit;

/**
 * 账号安全
 */
public class AccountSafetyFragment extends MVPFragment<AccountSafetyPresenter> implements AccountSafetyContract.View {

    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.ly_phone_number)
    LinearLayout lyPhoneNumber;
    @BindView(R.id.tv_email_number)
    TextView tvEmailNumber;
    @BindView(R.id.ly_email_number)
    LinearLayout lyEmailNumber;
    @BindView(R.id.tv_google_number)
    TextView tvGoogleNumber;
    @BindView(R.id.ly_google_number)
    LinearLayout lyGoogleNumber;
    @BindView(R.id.tv_account_psw)
    TextView tvAccountPsw;
    @BindView(R.id.ly_account_psw)
    LinearLayout lyAccountPsw;
    @BindView(R.id.tv_deal_psw)
    TextView tvDealPsw;
    @BindView(R.id.ly_deal_psw)
    LinearLayout lyDealPsw;
    @BindView(R.id.iv_phone_arrow)
    ImageView ivPhoneArrow;
    @BindView(R.id.iv_account_arrow)
    ImageView ivAccountArrow;

    private Unbinder unbinder;

    /**
     * Records which contact methods are bound, as set by onAccountSafetyLoaded: 0 until a load
     * finds one, 105 for phone only, 104 for email only and 106 for both. The two password rows
     * copy it into only_type.
     */
    public int bindType = 0;

    /**
     * Holds the bean from the latest successful load and is null before that, so every click
     * handler returns early until the first load arrives.
     */
    private AccountSafetyBean.DataBean accountInfo;


    /**
     * Reloads on every resume, including on return from any screen started here, so the labels and
     * bindType pick up changes made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        //请求网络
        presenter.loadAccountSafety();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitleText(R.string.my_account_safety);
        // The toolbar's back arrow finishes the whole host activity, not just this fragment.
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.finish();
            }
        });

        // This hint is looked up directly rather than through ButterKnife, so it has no field and
        // is not cleared in onDestroyView.
        TextView tvInfoHint = (TextView) view.findViewById(R.id.tvInfoHint);

        // Fills the account_hint format string with the site address as its first argument.
        tvInfoHint.setText(String.format(getString(R.string.account_hint), "https://www.officialsite.example"));

        // throttleFirst passes the first tap and drops any further taps within 500 ms, so a quick
        // double tap opens only one screen. The other four rows use the same window.
        com.jakewharton.rxbinding.view.RxView.clicks(lyPhoneNumber).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        //绑定手机
                        if (accountInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The phone-binding row sends mode 1 and only_type 104, and passes the
                        // bound email only when it is non-empty. It uses request code 4.
                        bundle.putInt("reset_password", 1);
                        bundle.putInt("only_type", 104);
                        // This reads accountInfo, which stays null until the first successful
                        // load; a tap that comes before the load completes is ignored above.
                        bundle.putInt("bind_google", accountInfo.getIsset_google());
                        if (!TextUtils.isEmpty(accountInfo.getEmail())) {
                            bundle.putString("bind_Email", accountInfo.getEmail());
                        }
                        IntentUtils.startActivityForResult(activity, BindAccountStepOneActivity.class, bundle, 4);

                    }
                });


        com.jakewharton.rxbinding.view.RxView.clicks(lyEmailNumber).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (accountInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // This mirrors the phone row: mode 2 and only_type 105, with the bound
                        // phone number passed instead of the email.
                        bundle.putInt("reset_password", 2);
                        bundle.putInt("only_type", 105);
                        bundle.putInt("bind_google", accountInfo.getIsset_google());
                        if (!TextUtils.isEmpty(accountInfo.getMo())) {
                            bundle.putString("bind_Phone", accountInfo.getMo());
                        }
                        IntentUtils.startActivityForResult(activity, BindAccountStepOneActivity.class, bundle, 4);

                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(lyGoogleNumber).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        //绑定Google验证
                        if (accountInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // Only an authenticator that is already bound adds bind_google, so an
                        // unbound account launches with an empty bundle. Its request code is 3,
                        // while every other row uses 4.
                        if (accountInfo.getIsset_google() == 1) {
                            //已经绑定Google
                            bundle.putInt("bind_google", 1);
                        }
                        IntentUtils.startActivityForResult(activity, BindGoogleActivity.class, bundle, 3);

                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(lyAccountPsw).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        //登录密码
                        if (accountInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();

                        // The login password row always uses mode 101. The switch below adds
                        // only_type only for 104, 105 or 106, so while bindType is still 0 the key
                        // is left out.
                        bundle.putInt("reset_password", 101);

                        switch (bindType) {
                            case 104:
                                bundle.putInt("only_type", 104);

                                break;
                            case 105:
                                bundle.putInt("only_type", 105);

                                break;
                            case 106:
                                bundle.putInt("only_type", 106);
                                break;
                        }

                        bundle.putInt("bind_google", accountInfo.getIsset_google());
                        if (!TextUtils.isEmpty(accountInfo.getMo())) {
                            bundle.putString("bind_Phone", accountInfo.getMo());
                        }
                        if (!TextUtils.isEmpty(accountInfo.getEmail())) {
                            bundle.putString("bind_Email", accountInfo.getEmail());
                        }
                        IntentUtils.startActivityForResult(activity, ResetPassWordActivity.class, bundle, 4);

                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(lyDealPsw).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        //交易密码
                        if (accountInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();


                        // Uses mode 103 when a trade password is already set and 102 otherwise;
                        // for example, isset_pwdtrade 1 gives 103 and 0 gives 102. The rest of the
                        // bundle is built exactly as for the login password row.
                        bundle.putInt("reset_password", (accountInfo.getIsset_pwdtrade() == 1) ? 103 : 102);
                        switch (bindType) {
                            case 104:
                                bundle.putInt("only_type", 104);

                                break;
                            case 105:
                                bundle.putInt("only_type", 105);

                                break;
                            case 106:
                                bundle.putInt("only_type", 106);
                                break;
                        }
                        bundle.putInt("bind_google", accountInfo.getIsset_google());
                        if (!TextUtils.isEmpty(accountInfo.getMo())) {
                            bundle.putString("bind_Phone", accountInfo.getMo());
                        }
                        if (!TextUtils.isEmpty(accountInfo.getEmail())) {
                            bundle.putString("bind_Email", accountInfo.getEmail());
                        }
                        IntentUtils.startActivityForResult(activity, ResetPassWordActivity.class, bundle, 4);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_safety;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The unbinder comes from onCreateView, and a second unbind
        // on it throws.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is acted on. Result 1 hides the phone arrow and result 2 hides the
        // arrow that is also hidden when an email is bound. Any other result changes nothing.
        if (requestCode == 1 && resultCode != 4) {
            switch (resultCode) {
                case 1:
                    ivPhoneArrow.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    ivAccountArrow.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }


    @Override
    public void onViewReady() {

    }

    @Override
    public void onAccountSafetyLoaded(AccountSafetyBean data) {
        // Replaces the cached bean on each successful load. Nothing below enables a row again or
        // clears a label when a later load reports that field empty.
        accountInfo = data.getData();

        if (!TextUtils.isEmpty(accountInfo.getMo())) {
            //已经绑定了手机号
            tvPhoneNumber.setText(accountInfo.getMo());
            // With a phone bound, the row shows the number, is disabled so it dispatches no more
            // clicks to its stream, and hides its arrow.
            bindType = 105;

            lyPhoneNumber.setEnabled(false);
            ivPhoneArrow.setVisibility(View.INVISIBLE);

        }

        if (!TextUtils.isEmpty(accountInfo.getEmail())) {
            //已经绑定了Email
            tvEmailNumber.setText(accountInfo.getEmail());
            // The email check runs after the phone check. With only an email bound, bindType
            // becomes 104 and the email row is disabled the same way.
            bindType = 104;

            lyEmailNumber.setEnabled(false);
            ivAccountArrow.setVisibility(View.INVISIBLE);
        }
        // For example, when both are set, the phone check sets 105, the email check overwrites it
        // with 104, and this final check settles on 106.
        if (!TextUtils.isEmpty(accountInfo.getMo()) && !TextUtils.isEmpty(accountInfo.getEmail())) {
            //都绑定了
            bindType = 106;
        }


        // isset_google 1 shows the unbind label and any other value shows the not-bound label. The
        // trade password row below follows the same pattern with isset_pwdtrade.
        if (accountInfo.getIsset_google() == 1) {
            //已经绑定Google验证
            tvGoogleNumber.setText(R.string.go_unbind);
        } else {
            tvGoogleNumber.setText(R.string.no_bind);
        }
        //已经设置交易密码
        if (accountInfo.getIsset_pwdtrade() == 1) {
            tvDealPsw.setText(R.string.changePwsTrading);
        } else {
            tvDealPsw.setText(R.string.go_set);
        }

    }


    @Override
    public void onAccountSafetyError(String message) {
        // Shows the message that the presenter has already mapped from the error code.
        getAppComponent().getTools().showMessage(message);
    }

    @Override
    public void onAccountSafetyRefreshed(AccountSafetyBean data) {
        // Shows the bean's own message text. The presenter routes its onFailed callback here.
        getAppComponent().getTools().showMessage(data.getMsg());
    }


}
