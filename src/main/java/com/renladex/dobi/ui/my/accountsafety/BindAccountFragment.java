/*
 * Runs a screen that binds either a phone number or an email address to the account, with bindType
 * from the arguments choosing which input row, title, icon and hint are shown. The get-code label
 * and the next button each build a parameter map and serialise it to JSON with Gson. They then
 * replace the map with a single "data" entry holding that JSON encrypted with the RSA public key
 * stored in GreenDaoHelper's common entity, and pass it to the presenter. The presenter answers
 * through the BindAccountContract.View callbacks, which show the server message, make the label
 * clickable again and, for a code send, post to countdownHandler to run a 60-second countdown.
 * countdownSubscription is the state shared by the handler, stopCountdown and the lifecycle
 * methods that cancel it.
 */
package com.renladex.dobi.ui.my.accountsafety;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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
import com.renladex.data.bean.BindAccountBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.Logger;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.my.phonelocation.PhoneLocationActivity;
import com.renladex.dobi.utils.ToastUtils3;
import com.renladex.dobi.utils.AccountValidator;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * <p>
 * 绑定手机与邮箱业务
 * <p>
 * <p>
 */

public class BindAccountFragment extends MVPFragment<BindAccountPresenter> implements BindAccountContract.View {

    /**
     * Starts as "+86" and is replaced by the area-code picker result in onActivityResult. It is
     * sent as "area" with both phone requests, and it also selects the length rule in the phone
     * text watcher.
     */
    private String areaCode = "+86";

    /**
     * These view fields are set by ButterKnife.bind in onCreateView and nulled by unbinder.unbind
     * in onDestroyView, so they may only be used between those two calls.
     */
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.tv_bind_phone_location)
    TextView tvBindPhoneLocation;
    @BindView(R.id.et_bind_input_phone)
    EditText etBindInputPhone;
    @BindView(R.id.ll_bind_phone)
    LinearLayout llBindPhone;
    @BindView(R.id.et_bind_input_mail)
    EditText etBindInputMail;
    @BindView(R.id.ll_bind_email)
    LinearLayout llBindEmail;

    @BindView(R.id.iv_verify_code_type)
    ImageView ivVerifyCodeType;
    @BindView(R.id.et_input_verify_code)
    EditText etInputVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Holds the binding returned in onCreateView; unbind may be called only once, because a second
     * call throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * 1 means phone and 2 means email, read from the "bind_type" argument with a default of 0.
     * With any other value no row is set up and the next button returns without sending anything.
     */
    private int bindType;
    /**
     * Non-null only while a countdown is running; stopCountdown is the only place that sets it
     * back to null.
     */
    private Subscription countdownSubscription;
    /**
     * Each message starts a 60-step countdown on the verify-code label. msg.what is read but does
     * not change the behaviour. A second message stops the running countdown before starting a
     * new one.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            stopCountdown();
            // The interval emits 0, 1, 2, … once per second, and take(60) completes the stream
            // after 60 ticks.
            countdownSubscription = Observable
                    .interval(1, TimeUnit.SECONDS)
                    .take(60)
                    .map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            Logger.d("call, aLong:" + (aLong + 1));
                            // Tick n becomes 60 - (n + 1): the first value, one second after the
                            // start, is 59, and tick 59 gives 0, after which onCompleted resets
                            // the label.
                            return 60 - (aLong + 1);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            Logger.d("onCompleted:");
                            // stopCountdown restores the "get code" text and makes the label
                            // clickable again.
                            stopCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            stopCountdown();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Logger.d("onNext, aLong:" + aLong);
                            // Shows the seconds left, for example "59s", in place of the label
                            // text.
                            tvGetVerifyCode.setText(aLong + "s");
                        }
                    });
        }
    };

    /**
     * The presenter calls this from the onFailed branch of bindPhone and bindEmail. It only shows
     * the server message and re-enables the label; the screen stays open.
     */
    @Override
    public void onBindAccountSuccess(BindAccountBean bindResultBean) {
        getAppComponent().getTools().showMessage(bindResultBean.getMsg());
        tvGetVerifyCode.setClickable(true);
    }

    /**
     * The presenter calls this from the onSuccess branch of the bind requests. Only status 1 shows
     * the image toast, sets the activity result to the bind type (1 or 2) and closes the activity;
     * any other status does nothing.
     */
    @Override
    public void onBindAccountError(BindAccountBean bindResultBean) {
        if (bindResultBean.getStatus() == 1) {
            ToastUtils3.showImageToast(context, bindResultBean.getMsg(), R.mipmap.succ);
            if (bindType == 1) activity.setResult(1);
            else if (bindType == 2) activity.setResult(2);
            activity.finish();
        }
    }

    /**
     * Receives network failures of sendEmailCode. The body is empty, so no message is shown and
     * the label keeps the non-clickable state set when the request started.
     */
    @Override
    public void onBindAccountFailed(String failMsg) {

    }

    /**
     * Receives network failures of bindPhone and bindEmail; nothing is shown.
     */
    @Override
    public void onSendFailed(String failMsg) {

    }

    /**
     * Reached from the onFailed branch of sendRegisterCode. It shows the message and re-enables
     * the label but starts no countdown.
     */
    @Override
    public void onGmsgSent(SendGmsgBean sendGmsgBean) {
        getAppComponent().getTools().showMessage(sendGmsgBean.getMsg());
        tvGetVerifyCode.setClickable(true);
    }

    /**
     * Reached from the onSuccess branch of sendEmailCode.
     */
    @Override
    public void onMailSent(SendMailBean sendMailBean) {
        getAppComponent().getTools().showMessage(sendMailBean.getMsg());
        tvGetVerifyCode.setClickable(true);
        //验证码发送成功，则开始倒计时
        Message message = countdownHandler.obtainMessage();
        message.what = 1;
        countdownHandler.sendMessage(message);
    }

    @Override
    public void onMailError(SendMailBean sendMailBean) {
        getAppComponent().getTools().showMessage(sendMailBean.getMsg());
        tvGetVerifyCode.setClickable(true);

    }

    /**
     * Reached from the onSuccess branch of sendRegisterCode. Like onMailSent, it also starts the
     * countdown.
     */
    @Override
    public void onGmsgError(SendGmsgBean sendGmsgBean) {
        getAppComponent().getTools().showMessage(sendGmsgBean.getMsg());
        tvGetVerifyCode.setClickable(true);
        //验证码发送成功，则开始倒计时
        Message message = countdownHandler.obtainMessage();
        message.what = 1;
        countdownHandler.sendMessage(message);
    }

    /**
     * Receives network failures of sendRegisterCode; nothing is shown.
     */
    @Override
    public void onSendError(String failMsg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // The status bar colour is set after the base class's requests have been set up.
        setStatusBarColor();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
//                绑定手机页面跳转到手机区号选择页面返回的结果
                case 1001:
                    // Without returned data, areaCode and the shown area code keep their previous
                    // values.
                    if (data != null) {
                        areaCode = data.getStringExtra("PhoneLocationKey");
                        tvBindPhoneLocation.setText(areaCode);
                    }
                    break;
                default:
                    // Any other request code that returns RESULT_OK closes the host activity.
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after super returns the root means the fields are set before onViewCreated
        // uses them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling stopCountdown here is a no-op if onDestroyView already ran it, because the
        // subscription field is null by then.
        stopCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is cancelled before unbind nulls tvGetVerifyCode, so a later tick cannot
        // call setText on a cleared field.
        stopCountdown();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, bindType stays 0 and both rows keep their layout defaults.
        if (getArguments() != null) {
            bindType = getArguments().getInt("bind_type", 0);
            if (bindType == 1) {
                toolbar.setTitleText(R.string.bind_phone);
                llBindPhone.setVisibility(View.VISIBLE);
                llBindEmail.setVisibility(View.GONE);
                ivVerifyCodeType.setImageResource(R.mipmap.ic_phone_verify_code);
                etInputVerifyCode.setHint(R.string.et_phone_verify_hint);
            } else if (bindType == 2) {
                toolbar.setTitleText(R.string.bind_email);
                llBindPhone.setVisibility(View.GONE);
                llBindEmail.setVisibility(View.VISIBLE);
                ivVerifyCodeType.setImageResource(R.mipmap.ic_mail_verify_code);
                etInputVerifyCode.setHint(R.string.et_email_verify_hint);
            }
        }
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // throttleFirst lets the first tap through and drops any further taps within the next 500
        // ms.
        RxView.clicks(tvBindPhoneLocation)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(context, PhoneLocationActivity.class);
                        // Request code 1001 is the one onActivityResult reads the area code back
                        // from.
                        startActivityForResult(intent, 1001);
                    }
                });

        RxView.clicks(tvGetVerifyCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> param = new HashMap<>();
                        // Every code request carries action "6" inside the encrypted JSON.
                        param.put("action", "6");
                        if (bindType == 1) {
                            String phone = etBindInputPhone.getText().toString().trim();
                            // An invalid phone number returns with no message, and the label stays
                            // clickable.
                            if (!AccountValidator.Companion.isPhoneValid(phone)) return;
                            param.put("phone", etBindInputPhone.getText().toString().trim());
                            param.put("area", areaCode);
                            // The plain map is cleared after serialising, so the only key sent is
                            // "data", whose value is the encrypted JSON bytes.
                            String json = new Gson().toJson(param);
                            param.clear();
                            PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                            param.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey));
                            presenter.sendRegisterCode(param);
                        } else if (bindType == 2) {
                            String mail = etBindInputMail.getText().toString().trim();
                            // An empty email returns silently, while a non-empty invalid one shows
                            // register_mail_error.
                            if (mail.length() <= 0) return;
                            if (!AccountValidator.Companion.isEmailValid(mail)) {
                                getAppComponent().getTools().showMessage(getString(R.string.register_mail_error));
                                return;
                            }
                            param.put("email", etBindInputMail.getText().toString().trim());
                            String json = new Gson().toJson(param);
                            param.clear();
                            PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                            param.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey));
                            presenter.sendEmailCode(param);
                        }
                        // Blocks repeat taps until a response callback or stopCountdown makes the
                        // label clickable again. This line is also reached when bindType is
                        // neither 1 nor 2.
                        tvGetVerifyCode.setClickable(false);
                    }
                });

        etBindInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This controls enabled rather than clickable. With area "+16" the number must be
                // exactly 11 characters, so 10 or 12 disable the label; any other area only needs
                // more than 3 characters.
                if (areaCode.equals("+16")) {
                    if (s.toString().length() == 11) {
                        tvGetVerifyCode.setEnabled(true);
                    } else {
                        tvGetVerifyCode.setEnabled(false);
                    }
                } else {
                    if (s.toString().length() > 3) {
                        tvGetVerifyCode.setEnabled(true);
                    } else {
                        tvGetVerifyCode.setEnabled(false);
                    }
                }
            }
        });

        etBindInputMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any email longer than 3 characters enables the label; the format is checked only
                // when the label is tapped.
                if (s.toString().length() > 3) {
                    tvGetVerifyCode.setEnabled(true);
                } else {
                    tvGetVerifyCode.setEnabled(false);
                }
            }
        });

        etInputVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a code of exactly 6 characters enables the next button, so 5 or 7
                // characters disable it.
                if (s.toString().length() == 6) {
                    setNextButtonEnabled(true);
                } else {
                    setNextButtonEnabled(false);
                }
            }
        });

        // The button starts disabled until the code watcher sees 6 characters.
        btnNext.setEnabled(false);
        RxView.clicks(btnNext)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> param = new HashMap<>();
                        switch (bindType) {
                            case 1:
                                param.put("phone", etBindInputPhone.getText().toString().trim());
                                String verifyCode = etInputVerifyCode.getText().toString().trim();
                                param.put("area", areaCode);
                                param.put("vcode", verifyCode);
                                // The length check counts untrimmed text, so six spaces enable the
                                // button but trim to "". In that case this branch is skipped, the
                                // break is taken and login_input_verify_code is shown.
                                if (!TextUtils.isEmpty(verifyCode)) {
                                    String json = new Gson().toJson(param);
                                    param.clear();
                                    PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                    param.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey));
                                    presenter.bindPhone(param);
                                    return;
                                }
                                break;
                            case 2:
                                param.put("email", etBindInputMail.getText().toString().trim());
                                verifyCode = etInputVerifyCode.getText().toString().trim();
                                param.put("vcode", verifyCode);
                                if (!TextUtils.isEmpty(verifyCode)) {
                                    String json = new Gson().toJson(param);
                                    param.clear();
                                    PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                    param.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey));
                                    presenter.bindEmail(param);
                                    return;
                                }
                                break;
                            default:
                                // With an unknown bind type, nothing is sent and no message is
                                // shown.
                                return;
                        }
                        getAppComponent().getTools().showMessage(getResources().getString(R.string.login_input_verify_code));
                    }
                });
    }

    /**
     * 设置控制按钮是否可用
     *
     * @param enabled 状态
     */
    private void setNextButtonEnabled(boolean enabled) {
        // Enabled and selected are always set together, so the two states stay matched.
        btnNext.setEnabled(enabled);
        btnNext.setSelected(enabled);
    }

    /**
     * Cancels the running countdown, clears the field and restores the label. It does nothing if
     * no countdown is active.
     */
    private void stopCountdown() {
        if (countdownSubscription != null) {
            if (!countdownSubscription.isUnsubscribed())
                countdownSubscription.unsubscribe();
            countdownSubscription = null;

            // The null checks matter because this also runs from onDestroy, after onDestroyView
            // has unbound the views. In that case only the subscription is cleared.
            if (context != null && tvGetVerifyCode != null) {
                tvGetVerifyCode.setText(context.getString(R.string.register_please_get_verify_code));
//                在倒计时结束后，应该要能够操作获取验证码按钮
                tvGetVerifyCode.setClickable(true);
            }
        }
    }

}
