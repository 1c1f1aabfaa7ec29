/*
 * Runs the first step of binding a phone number or an email to the account, using a verification
 * code sent to the email (type 1) or phone (type 2) shown on screen. The launch arguments pick the
 * mode: type 1 shows the "bind_Email" value and submits through the presenter's bindPhone, while
 * type 2 shows "bind_Phone" and submits through bindEmail. Every request body is a JSON map
 * encrypted with an RSA public key read from the local database and sent as a single "data" entry.
 * Presenter results come back through the AccountBindContract.View callbacks. These show the
 * server message, run a 60-second resend countdown on the code link, or open BindAccountActivity
 * for the next step and close this screen.
 */
package com.renladex.dobi.ui.my.accountsafety;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.renladex.data.bean.BindBaseBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.Logger;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.IntentUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @description: 绑定邮箱手机得vp的frg
 */
public class BindAccountStepOneFragment extends MVPFragment<BindAccountStepOnePresenter> implements AccountBindContract.View {

    /**
     * 是否要绑定谷歌
     */
    private int googleRequired = 0;


    /**
     * 绑定类型：1绑定手机，2绑定邮箱
     */
    int resetType = 0;

    private int onlyType;
    private int defaultResetType = 2;
    @BindView(R.id.tv_reset_type)
    ImageView tvResetType;
    @BindView(R.id.tv_reset_number)
    TextView tvResetNumber;
    @BindView(R.id.et_input_verify_code_type)
    EditText etInputVerifyCodeType;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.ll_google)
    LinearLayout llGoogle;
    @BindView(R.id.et_reset_google_verfiy)
    EditText etResetGoogleVerfiy;
    /**
     * The running countdown subscription, or null when none runs; stopCountdown both unsubscribes
     * it and uses its non-null state to decide whether to restore the code link.
     */
    private Subscription countdownSubscription;
    private boolean enabled = true;

    /**
     * Sets the title, icon, hint and displayed number from the mode. Type 1 pairs the bind-phone
     * title with the email icon, hint and "bind_Email" argument, and type 2 pairs the bind-email
     * title with the phone ones; any other value leaves the layout defaults.
     */
    private void applyResetType(int resetType) {

        switch (resetType) {
            case 1:
                toolbar.setTitleText(R.string.bind_phone);
                tvResetType.setImageResource(R
                        .mipmap.ic_mail_verify_code);
                etInputVerifyCodeType.setHint(R
                        .string.reset_email_hint);
                tvResetNumber.setText(getResources().getString(R
                        .string.reset_emai_) + getArguments().getString("bind_Email"));


                break;
            case 2:
                toolbar.setTitleText(R.string.bind_email);
                tvResetType.setImageResource(R
                        .mipmap.ic_phone_verify_code);
                etInputVerifyCodeType.setHint(R
                        .string.reset_phone_hint);
                tvResetNumber.setText(getResources().getString(R.string
                        .reset_phone_) + getArguments().getString("bind_Phone"));
                break;
            default:
                break;
        }
    }

    /**
     * 开启计时器，时间一分钟
     */
    private void startCountdown() {
        // Ticks once a second on an io thread and delivers each tick on the main thread; take(60)
        // ends the stream after sixty ticks, and onCompleted then restores the link.
        countdownSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        Logger.d("call, aLong:" + (aLong + 1));
                        // The tick index n counts from 0, so the label first reads 60 - (0 + 1) =
                        // 59 and reads 60 - (59 + 1) = 0 on the last of the sixty ticks.
                        return 60 - (aLong + 1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.d("onCompleted:");
                        stopCountdown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also resets the link so the user can request a code again.
                        stopCountdown();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger.d("onNext, aLong:" + aLong);
                        tvGetVerifyCode.setText(aLong + "s");

                    }
                });
    }

    /**
     * 取消计时器
     */
    private void stopCountdown() {
        // A second call finds the field null and does nothing, including no label reset.
        Logger.d("unTimerSubscribe");
        if (countdownSubscription != null) {
            if (!countdownSubscription.isUnsubscribed()) {
                Logger.d("unsubscribe, mSubscribePhoneVerifyCode");
                countdownSubscription.unsubscribe();
            }
            countdownSubscription = null;
            // unbind in onDestroyView nulls the views before onDestroy calls this method, so this
            // check keeps that late call away from the cleared view fields.
            if (context != null && tvGetVerifyCode != null) {
                tvGetVerifyCode.setText(context.getString(R.string.register_please_get_verify_code));
                tvGetVerifyCode.setClickable(true);
            }
        }

    }


    @Override
    public void onBindBaseLoaded(BindBaseBean bindBaseBean) {
        // Reached on a failed response to the bind-phone request; only the server message is shown
        // and the screen stays.
        getAppComponent().getTools().showMessage(bindBaseBean.getMsg());

    }

    @Override
    public void onGmsgSent(SendGmsgBean gmsgBean) {
        // Reached on a failed response to sendPhoneCode: the code link becomes clickable again
        // without a countdown.
        tvGetVerifyCode.setClickable(true);
        getAppComponent().getTools().showMessage(gmsgBean.getMsg());
    }

    @Override
    public void onMailSent(SendMailBean mailBean) {
        getAppComponent().getTools().showMessage(mailBean.getMsg());
        // The email-code request ends here for both its success and its failed responses, so both
        // start the 60-second countdown.
        startCountdown();

    }

    @Override
    public void onBindBaseError(String message) {
        // Exception path of the phone-code request; it re-enables the link but shows no message.
        tvGetVerifyCode.setClickable(true);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onBindBaseUpdated(BindBaseBean bindBaseBean) {
        // Bind-phone succeeded: opens BindAccountActivity with bind_type 1 for the next step and
        // finishes this activity.
        getAppComponent().getTools().showMessage(bindBaseBean.getMsg());
        Bundle bundle = new Bundle();
        bundle.putInt("bind_type", 1);
        IntentUtils.startActivityForResult(activity, BindAccountActivity.class, bundle, 1);
        activity.finish();

    }

    @Override
    public void onGmsgError(SendGmsgBean gmsgBean) {
        // Called on the success response of sendPhoneCode; it shows the message and starts the
        // countdown, and the link stays unclickable until the countdown stops.
        getAppComponent().getTools().showMessage(gmsgBean.getMsg());
        startCountdown();

    }

    @Override
    public void onBindBaseFailed(String message) {
        // Exception path of the email-code request; it re-enables the link.
        tvGetVerifyCode.setClickable(true);
    }

    @Override
    public void onBindBaseCleared(BindBaseBean bindBaseBean) {
        // Failed response to the bind-email request; only the server message is shown.
        getAppComponent().getTools().showMessage(bindBaseBean.getMsg());

    }

    @Override
    public void onBindBaseCleanFailed(String message) {

    }

    @Override
    public void onBindBaseRemoved(BindBaseBean bindBaseBean) {
        // Bind-email succeeded: the same hand-off as the phone case, but with bind_type 2.
        getAppComponent().getTools().showMessage(bindBaseBean.getMsg());
        Bundle bundle = new Bundle();
        bundle.putInt("bind_type", 2);
        IntentUtils.startActivityForResult(activity, BindAccountActivity.class, bundle, 1);
        activity.finish();
    }

    @Override
    public void onBindBaseRemoveFailed(String message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_account_step_one;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view through the generated binding; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any countdown still running, so no more ticks reach the fragment after
        // destruction.
        stopCountdown();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // The mode comes from the "reset_password" argument. getInt returns 0 when the key is
        // missing, and applyResetType and both click handlers do nothing for 0.
        resetType = bundle.getInt("reset_password");
        applyResetType(resetType);
        onlyType = bundle.getInt("only_type");
        //是否需要绑定谷歌
        if (bundle.getInt("bind_google") == 1) {
            // Only the value 1 shows the Google code row and stores the flag; any other value
            // keeps googleRequired at 0.
            llGoogle.setVisibility(View.VISIBLE);
            googleRequired = bundle.getInt("bind_google");
        }
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        etInputVerifyCodeType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With Google verification on, this watcher leaves the button alone, and the
                // Google field's watcher alone decides the button's state.
                if (googleRequired == 1) {
                    return;
                }
                // Exactly six characters enables and highlights the submit button; five or seven
                // disable it.
                if (editable.toString().length() == 6) {

                    btnReset.setEnabled(true);
                    btnReset.setSelected(true);
                } else {
                    btnReset.setEnabled(false);
                    btnReset.setSelected(false);
                }
            }
        });

        etResetGoogleVerfiy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Enables the button only when the Google code has exactly six characters; this
                // runs whatever googleRequired holds, though the field is shown only when it is 1.
                boolean enable = false;
                if (editable.toString().length() == 6) {
                    enable = true;
                }
                btnReset.setEnabled(enable);
                btnReset.setSelected(enable);
            }
        });

        //获取验证码
        RxView.clicks(tvGetVerifyCode)
                //防止重复点击
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Stays unclickable until onGmsgSent, onBindBaseError, onBindBaseFailed or
                        // stopCountdown makes the link clickable again.
                        tvGetVerifyCode.setClickable(false);
                        Map<String, String> dataMap = new HashMap<String, String>();
                        // The payload {"action":"7"} is serialized to JSON first; the map is then
                        // cleared and reused to carry only the encrypted text under "data".
                        dataMap.put("action", "7");
                        String content = new Gson().toJson(dataMap);
                        dataMap.clear();
                        // The public key string comes from the common entity stored through
                        // GreenDaoHelper, and RSAUtil's encrypted result becomes the data value.
                        PublicKey rp = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                        dataMap.put("data", RSAUtil.encryptDataByPublicKey(content.getBytes(), rp));
                        // Type 1 asks for an email code and type 2 for a phone code, matching the
                        // number shown by applyResetType.
                        if (resetType == 1) {
                            presenter.sendEmailCode(dataMap);
                        } else if (resetType == 2) {
                            presenter.sendPhoneCode(dataMap);
                        }
                    }
                });

        //button 提交绑定
        RxView.clicks(btnReset)
                //防止重复点击
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The codes are trimmed before encryption, and the Google code is added as
                        // "gcode" only when the Google row is required.
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("vcode", etInputVerifyCodeType.getText().toString().trim());
                        if (googleRequired == 1) {
                            dataMap.put("gcode", etResetGoogleVerfiy.getText().toString().trim());
                        }
                        String content = new Gson().toJson(dataMap);
                        dataMap.clear();
                        PublicKey rp = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                        dataMap.put("data", RSAUtil.encryptDataByPublicKey(content.getBytes(), rp));
                        // Type 1 submits a phone binding and type 2 an email binding; any other
                        // value sends nothing.
                        switch (resetType) {
                            case 1:
                                presenter.bindPhone(dataMap);
                                break;
                            case 2:
                                presenter.bindEmail(dataMap);
                                break;
                        }
                    }
                });

    }
}
