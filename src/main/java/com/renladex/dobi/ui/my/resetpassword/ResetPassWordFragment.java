/*
 * Drives a verification screen that resets the login password or sets or resets the deal password,
 * as chosen by the reset_password argument. The arguments also decide where the code goes: the
 * bound email, the bound phone, or either one with a toggle. They also decide whether a Google
 * code is required as well. Tapping the get-code label encrypts a request, asks the presenter to
 * send a phone or email code and starts a 60-second countdown. Tapping the confirm button encrypts
 * the entered codes and submits them through the presenter. The presenter answers through the view
 * contract methods, which show the server message and, on success, open SetPasswordActivity with a
 * type derived from resetPasswordType.
 */
package com.renladex.dobi.ui.my.resetpassword;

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
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.Logger;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.my.setpassword.SetPasswordActivity;
import com.renladex.dobi.utils.IntentUtils;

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
import rx.schedulers.Schedulers;

public class ResetPassWordFragment
        extends MVPFragment<ResetPassWordPresenter> implements ResetPassWordContract.ResetPassWordViewContract {

    //ToolBar
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;

    //完整手机号
    @BindView(R.id.tv_reset_number)
    TextView tvResetNumber;

    //输入图片
    @BindView(R.id.tv_reset_type)
    ImageView tvResetType;

    //输入框
    @BindView(R.id.et_input_verify_code_type)
    EditText etInputVerifyCodeType;

    //获取验证码
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;

    //切换邮箱验证
    @BindView(R.id.tv_reset_way)
    TextView tvResetWay;

    //google 验证
    @BindView(R.id.et_reset_google_verfiy)
    EditText etResetGoogleVerfiy;

    //确定
    @BindView(R.id.btn_reset)
    Button btnReset;

    //google验证
    @BindView(R.id.ll_google)
    LinearLayout llGoogle;

    Unbinder unbinder;

    /**
     * Holds the only_type argument after updateResetType has applied it; only 104, 105 and 106
     * change the screen.
     */
    private int onlyType;

    /**
     * Flipped by each click on tvResetWay before toggleResetWay runs, so the first click switches
     * from the default email mode to phone.
     */
    private boolean emailMode = true;
    /**
     * Becomes 1 only when the bind_google argument is 1. The Google field is then shown and its
     * code submitted, and only the Google field's length gates the confirm button.
     */
    private int googleBindState = 0;
    /**
     * The default 2 applies when only_type is not 104–106; it selects both the code request method
     * and the regtype value submitted.
     */
    private int verifyType = 2;   //验证码获取: 1 手机, 2 邮箱
    /**
     * Countdown driving the get-code label; null when no countdown runs, and set back to null by
     * cancelCountdown.
     */
    private Subscription countdownSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pass_word;
    }


    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    /**
     * Holds the reset_password argument. The values 101, 102 and 103 select the title, the submit
     * call and the SetPasswordActivity type. Any other value leaves the title unchanged and makes
     * the confirm click send nothing.
     */
    int resetPasswordType = 0;

    /**
     * Maps the reset_password flag to a toolbar title; unknown flags leave the title untouched.
     */
    private void updateTitle(int flag) {
        switch (flag) {
            case 101:
                toolbar.setTitleText(R.string.reset_login_password);
                break;
            case 102:
                toolbar.setTitleText(R.string.set_deal_password);
                break;
            case 103:
                toolbar.setTitleText(R.string.reset_deal_password);
                break;
            default:
                break;
        }
    }

    /**
     * Configures the code channel from only_type. 104 is email only and 105 is phone only, and
     * both hide the switch. 106 shows the switch and starts on email, matching emailMode's initial
     * true. Each case shows the bound address from the arguments after a prefix string and sets
     * verifyType; other values change nothing.
     */
    private void updateResetType(int resetType) {
        switch (resetType) {
            case 104:
                //邮箱验证
                tvResetWay.setVisibility(View.GONE);
                tvResetType.setImageResource(R.mipmap.ic_mail_verify_code);
                etInputVerifyCodeType.setHint(R.string.reset_email_hint);
                tvResetNumber.setText(getResources().getString(R.string.reset_emai_) + getArguments().getString("bind_Email"));
                verifyType = 2;
                break;
            case 105:
                //手机验证
                tvResetWay.setVisibility(View.GONE);
                tvResetType.setImageResource(R.mipmap.ic_phone_verify_code);
                etInputVerifyCodeType.setHint(R.string.reset_phone_hint);
                tvResetNumber.setText(getResources().getString(R.string.reset_phone_) + getArguments().getString("bind_Phone"));
                verifyType = 1;
                break;
            case 106:
                //手机和邮箱都验证,默认邮箱
                tvResetWay.setVisibility(View.VISIBLE);
                tvResetType.setImageResource(R.mipmap.ic_mail_verify_code);
                etInputVerifyCodeType.setHint(R.string.reset_email_hint);
                tvResetNumber.setText(getResources().getString(R.string.reset_emai_) + getArguments().getString("bind_Email"));
                verifyType = 2;
                break;

            default:
                break;
        }
    }

    /**
     * 点击切换验证方式
     */
    private void toggleResetWay() {
        //注册方式:phone  email
        //切换邮箱和手机
        if (emailMode) {
            // Email mode shows the email channel while the switch label offers the phone way;
            // verifyType 2 sends the next code request by email and submits regtype email.
            tvResetWay.setText(R.string.reset_phone_way);
            tvResetType.setImageResource(R.mipmap.ic_mail_verify_code);
            etInputVerifyCodeType.setHint(R.string.reset_email_hint);
            tvResetNumber.setText(getResources().getString(R.string.reset_emai_) + getArguments().getString("bind_Email"));
            verifyType = 2;
        } else {
            // Phone mode is the mirror image: the label offers the email way and verifyType
            // becomes 1.
            tvResetWay.setText(R.string.reset_email_way);
            tvResetType.setImageResource(R.mipmap.ic_phone_verify_code);
            etInputVerifyCodeType.setHint(R.string.reset_phone_hint);
            tvResetNumber.setText(getResources().getString(R.string.reset_phone_) + getArguments().getString("bind_Phone"));
            verifyType = 1;
        }
        // Clearing both fields fires their watchers. The Google field's watcher runs whether or
        // not Google is bound, so it leaves the confirm button disabled after every switch.
        etInputVerifyCodeType.setText("");
        etResetGoogleVerfiy.setText("");
        etInputVerifyCodeType.requestFocus();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view, so the @BindView fields are
        // usable from onViewCreated onward.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment's onDestroy follows onDestroyView, so the views are already unbound here. The
        // timer is stopped, and the label update is skipped because tvGetVerifyCode is null.
        cancelCountdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null, which the null check in cancelCountdown
        // relies on.
        unbinder.unbind();
    }

    /**
     * Stops the countdown and restores the get-code label. A second call finds
     * countdownSubscription null and does nothing.
     */
    private void cancelCountdown() {
        Logger.d("unTimerSubscribe");
        if (countdownSubscription != null) {
            // The subscription is already unsubscribed after completion or error, so only a live
            // timer needs stopping.
            if (!countdownSubscription.isUnsubscribed()) {
                Logger.d("unsubscribe, mSubscribePhoneVerifyCode");
                countdownSubscription.unsubscribe();
            }
            countdownSubscription = null;
            //点击获取验证码
            if (context != null && tvGetVerifyCode != null) {
                tvGetVerifyCode.setText(context.getString(R.string.register_please_get_verify_code));
                tvGetVerifyCode.setClickable(true);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments bundle, which the host activity fills from its intent extras. The
        // keys read are reset_password, only_type and bind_google, and later bind_Email and
        // bind_Phone.
        Bundle bundle = getArguments();
        //重置密码
        resetPasswordType = bundle.getInt("reset_password");
        //set title
        updateTitle(resetPasswordType);
        //重置类型
        onlyType = bundle.getInt("only_type");
        //updateResetType
        updateResetType(onlyType);
        //Google gone or visible
        if (bundle.getInt("bind_google") == 1) {
            llGoogle.setVisibility(View.VISIBLE);
            googleBindState = bundle.getInt("bind_google");
        }
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the whole host activity, not just this fragment.
                activity.finish();
            }
        });
        //切换验证方式
        RxView.clicks(tvResetWay).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                emailMode = !emailMode;
                toggleResetWay();
            }
        });

        //计算机输入框输入字符的长度
        etInputVerifyCodeType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When Google is bound this watcher does nothing, so the button follows the Google
                // code alone. Otherwise a code of exactly 6 characters enables it: 5 characters
                // disable it, 6 enable it and 7 disable it again.
                if (googleBindState != 1) {
                    if (s.toString().length() == 6) {
                        btnReset.setEnabled(true);
                        btnReset.setSelected(true);
                    } else {
                        btnReset.setEnabled(false);
                        btnReset.setSelected(false);
                    }
                }
            }
        });
        //google
        etResetGoogleVerfiy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs regardless of googleBindState, although the field is only shown when Google
                // is bound; exactly 6 characters enable the confirm button.
                if (editable.toString().length() == 6) {
                    btnReset.setEnabled(true);
                    btnReset.setSelected(true);
                } else {
                    btnReset.setEnabled(false);
                    btnReset.setSelected(false);
                }

            }
        });


        /**
         * 获取验证码
         */
        RxView.clicks(tvGetVerifyCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Blocks further taps until cancelCountdown makes the label clickable again at the
                // end of the countdown.
                tvGetVerifyCode.setClickable(false);
                // The body is a JSON object with a single action entry. It is encrypted by RSAUtil
                // with the public key built from the stored rpkey string.
                Map<String, String> str = new HashMap<>();
                str.put("action", "7");
                Gson gson = new Gson();
                String s = gson.toJson(str);
                // The map is cleared after serialising and reused, so the outgoing map holds only
                // the encrypted data entry.
                str.clear();
                PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                str.put("data", RSAUtil.encryptDataByPublicKey(s.getBytes(), publicKey));
                // verifyType picks the channel: 1 sends a phone code through requestSendRegCode, 2
                // an email code through requestEmailCode.
                if (verifyType == 1) {
                    presenter.requestSendRegCode(str);
                } else if (verifyType == 2) {
                    presenter.requestEmailCode(str);
                }

                //请求倒计时
                countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                        .take(60)
                        .map(new Func1<Long, Long>() {
                            @Override
                            public Long call(Long aLong) {
                                Logger.d("call, aLong:" + (aLong + 1));
                                return 60 - (aLong + 1);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                                Logger.d("onCompleted:");
                                cancelCountdown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error also ends the countdown and restores the label.
                                cancelCountdown();
                            }

                            @Override
                            public void onNext(Long aLong) {
                                Logger.d("onNext, aLong:" + aLong);
                                tvGetVerifyCode.setText(aLong + "s");
                            }
                        });

            }
        });


        /**
         * 根据传过来的类型:重置 提交检查
         */
        RxView.clicks(btnReset).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Collects the entered code, the Google code when bound, and regtype from
                // verifyType, then encrypts the JSON the same way as the code request. For
                // example, verifyType 1 with no Google and code 123456 gives code=123456 and
                // regtype=phone, sent as one encrypted data entry.
                Map<String, String> submitMap = new HashMap<>();
                // Trimmed, so spaces around the typed code are not sent.
                submitMap.put("code", etInputVerifyCodeType.getText().toString().trim());
                if (googleBindState == 1) {
                    submitMap.put("google", etResetGoogleVerfiy.getText().toString().trim());
                }
                if (verifyType == 1) {
                    submitMap.put("regtype", "phone");
                } else if (verifyType == 2) {
                    submitMap.put("regtype", "email");
                }
                //加密
                Gson gson = new Gson();
                String s = gson.toJson(submitMap);
                submitMap.clear();
                PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                submitMap.put("data", RSAUtil.encryptDataByPublicKey(s.getBytes(), publicKey));

                //提交
                switch (resetPasswordType) {
                    case 101:
                        presenter.resetPassword(submitMap);
                        break;
                    case 102:
                        presenter.confirmReset(submitMap);
                        break;
                    case 103:
                        presenter.confirmReset(submitMap);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResetPasswordResult(BaseBean baseBean) {
        // Shows the server message for every type, but only 101 goes further. It logs the user out
        // through GreenDaoHelper, opens SetPasswordActivity with reset_psw_type 3 and closes this
        // screen.
        getAppComponent().getTools().showMessage(baseBean.getMsg());
        Bundle bundle = new Bundle();
        switch (resetPasswordType) {
            case 101:
                GreenDaoHelper.INSTANCE.logoutUser();
                bundle.putInt("reset_psw_type", 3);
                IntentUtils.startActivity(activity, SetPasswordActivity.class, bundle);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendGmsgSuccess(SendGmsgBean sendGmsgBean) {
        // Success callbacks for the code requests only display the server message; the countdown
        // already started at click time.
        getAppComponent().getTools().showMessage(sendGmsgBean.getMsg());
    }

    @Override
    public void onSendMailSuccess(SendMailBean sendMailBean) {
        getAppComponent().getTools().showMessage(sendMailBean.getMsg());
    }

    @Override
    public void onSendGmsgError(String msg) {
        // The error text arrives already mapped from the failure code, and the countdown keeps
        // running.
        getAppComponent().getTools().showMessage(msg);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onSetPasswordResult(BaseBean baseBean) {
        // Reached when the reset-password call answers through onFailed; only the message is shown
        // and the screen stays open.
        getAppComponent().getTools().showMessage(baseBean.getMsg());

    }

    @Override
    public void onGmsgSent(SendGmsgBean sendGmsgBean) {
        // The presenter routes the onFailed reply of the phone code request here; only its message
        // is shown.
        getAppComponent().getTools().showMessage(sendGmsgBean.getMsg());
    }

    @Override
    public void onMailSent(SendMailBean paramT) {
        // The email code request's onFailed reply lands here and likewise only shows its message.
        getAppComponent().getTools().showMessage(paramT.getMsg());
    }

    @Override
    public void onSendEmailError(String errorMsg) {
        getAppComponent().getTools().showMessage(errorMsg);
    }

    @Override
    public void navigateToSetPassword(BaseBean baseBean) {
        // Success path of confirmReset: 102 opens SetPasswordActivity with reset_psw_type 4 and
        // 103 with 5, each closing this screen; no message is shown here.
        Bundle bundle = new Bundle();
        switch (resetPasswordType) {
            case 102:
                bundle.putInt("reset_psw_type", 4);
                IntentUtils.startActivity(activity, SetPasswordActivity.class, bundle);
                activity.finish();
                break;
            case 103:
                bundle.putInt("reset_psw_type", 5);
                IntentUtils.startActivity(activity, SetPasswordActivity.class, bundle);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResetMessage(BaseBean baseBean) {
        // onFailed path of confirmReset: shows the server message and leaves the user on this
        // screen to retry.
        getAppComponent().getTools().showMessage(baseBean.getMsg());
    }
}
