/*
 * Drives a multi-step screen that binds or unbinds a Google authenticator. The field step holds
 * the current stage: updateStatus shows the views for a stage and advances step, and the throttled
 * button either advances the stage or submits the form. Every request is built as a JSON map,
 * RSA-encrypted with the public key from the common database entity, and sent as one "data" entry
 * through BindGooglePresenter. Results return through the GoogleBindContract.View callbacks below.
 * On success the bound flag is saved in preferences and the activity closes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.GetGoogleKeyBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.image.ImageLoader;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.AccountValidator;
import com.renladex.dobi.utils.ToastUtils3;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * @funciton 绑定谷歌验证
 */

public class BindGoogleFragment extends MVPFragment<BindGooglePresenter> implements GoogleBindContract.View {
    /**
     * These views are injected by ButterKnife in onCreateView and set to null in onDestroyView, so
     * they must not be touched outside that span.
     */
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    @BindView(R.id.bind_google_status_one)
    TextView bindGoogleStatusOne;
    @BindView(R.id.bind_google_status_one_line)
    ImageView bindGoogleStatusOneLine;
    @BindView(R.id.bind_google_status_two)
    TextView bindGoogleStatusTwo;
    @BindView(R.id.bind_google_status_two_line)
    ImageView bindGoogleStatusTwoLine;
    @BindView(R.id.bind_google_status_three)
    TextView bindGoogleStatusThree;
    @BindView(R.id.bing_google_hint1)
    TextView bingGoogleHint1;
    @BindView(R.id.iv_google_one)
    ImageView ivGoogleOne;
    @BindView(R.id.iv_google_qrcode)
    ImageView ivGoogleQrcode;
    @BindView(R.id.tv_google_qrcode)
    TextView tvGoogleQrcode;
    @BindView(R.id.tv_google_qrcode_copy)
    TextView tvGoogleQrcodeCopy;
    @BindView(R.id.rl_bind_google)
    RelativeLayout rlBindGoogle;
    @BindView(R.id.et_google_input_password)
    EditText etGoogleInputPassword;
    @BindView(R.id.et_input_google_verify)
    EditText etInputGoogleVerify;
    @BindView(R.id.ly_google_et)
    LinearLayout lyGoogleEt;
    @BindView(R.id.btn_bind_google)
    Button btnBindGoogle;
    //解除绑定
    @BindView(R.id.et_unbind_google_input_password)
    EditText etUnbindGoogleInputPassword;
    @BindView(R.id.et_unbind_input_google_verify)
    EditText etUnbindInputGoogleVerify;
    @BindView(R.id.ly_google_et_unbind)
    LinearLayout lyGoogleEtUnbind;
    @BindView(R.id.tv_bind_lose_google_hint)
    TextView tvBindLoseGoogleHint;
    @BindView(R.id.rl_bind_status)
    RelativeLayout rlBindStatus;

    Unbinder unbinder;
    /**
     * Current stage. In 2 and 3 the next click advances the screen, in 4 it submits the binding,
     * and in 5 it submits the unbinding. updateStatus(1) stores 2 at once, so a click never runs
     * with step 1 after onViewCreated.
     */
    private int step = 1;

    @Override
    public void onViewReady() {
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_google;
    }

    /**
     * The base class inflates getLayoutId's layout. Binding must happen here so the fields are set
     * before onViewCreated reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding after super sets every injected field to null. A second unbind throws, so it must
     * run once per created view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitleText(R.string.bind_google);

        // A "bind_google" argument of 1 opens the unbind stage 5. Without arguments, or with any
        // other value, the flow starts at stage 1, which updateStatus turns into 2.
        if (getArguments() != null && getArguments().getInt("bind_google") == 1) {
            step = 5;
        }
        updateStatus(step);

        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // The button is enabled only when the code has exactly six characters. For example "12345"
        // and "1234567" disable it and "123456" enables it. The check runs after every edit.
        etInputGoogleVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean mark = s.toString().length() == 6;
                btnBindGoogle.setEnabled(mark);
                btnBindGoogle.setSelected(mark);
            }
        });
        // The unbind code field drives the same button with the same six-character rule, since
        // stage 5 submits from this field.
        etUnbindInputGoogleVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean mark = s.toString().length() == 6;
                btnBindGoogle.setEnabled(mark);
                btnBindGoogle.setSelected(mark);
            }
        });
        // throttleFirst lets the first click through and drops any others in the next 500 ms, so a
        // double tap cannot send the same request twice.
        RxView.clicks(btnBindGoogle)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // In stages 2 and 3 a click only moves the screen on through updateStatus.
                        // Stages 4 and 5 send the form.
                        switch (step) {
                            case 1:
                                break;
                            case 2:
                            case 3:
                                updateStatus(step);
                                break;
                            case 4:
                                // The password and code are serialized to JSON, then the same map
                                // is cleared and reused, so the presenter gets only the encrypted
                                // "data" entry. For example, {"pwd":"…","google":"123456"} becomes
                                // {"data": ciphertext}.
                                Map<String, String> map = new HashMap<>();
                                map.put("pwd", etGoogleInputPassword.getText().toString().trim());
                                map.put("google", etInputGoogleVerify.getText().toString().trim());
                                String json = new Gson().toJson(map);
                                map.clear();
                                PublicKey key1 = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                map.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), key1));
                                presenter.bindGoogle(map);
                                break;
                            case 5:
                                // Same encoding as stage 4, but it reads the unbind fields and
                                // calls unbindGoogle. step stays 5, so a rejected attempt leaves
                                // the form ready to submit again.
                                Map<String, String> mapParams = new HashMap<>();
                                mapParams.put("pwd", etUnbindGoogleInputPassword.getText().toString().trim());
                                mapParams.put("google", etUnbindInputGoogleVerify.getText().toString().trim());
                                String gson = new Gson().toJson(mapParams);
                                mapParams.clear();
                                PublicKey key2 = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                mapParams.put("data", RSAUtil.encryptDataByPublicKey(gson.getBytes(), key2));
                                presenter.unbindGoogle(mapParams);
                                break;
                        }


                    }
                });

        // Copies the key text that onGoogleKeyLoaded put in tvGoogleQrcode to the clipboard, then
        // shows a success toast.
        RxView.clicks(tvGoogleQrcodeCopy)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getAppComponent().getHelper().copyToClipboard(context, tvGoogleQrcode.getText().toString());
                        ToastUtils3.showImageToast(context, getString(R.string.copy_succ), R.mipmap.succ);
                    }
                });

    }

    /**
     * The parameter shadows the field: the switch tests the stage passed in, and each case writes
     * the next stage into this.step. Stages 1 to 3 advance the field, stage 5 leaves it unchanged,
     * and any other value does nothing.
     */
    private void updateStatus(int step) {
        switch (step) {
            case 1:
                this.step = 2;
                btnBindGoogle.setEnabled(true);
                btnBindGoogle.setSelected(true);
                bindGoogleStatusOne.setSelected(true);
                bingGoogleHint1.setText(R.string.bind_google_hint1);
                ivGoogleOne.setImageResource(R.mipmap.google);
                break;
            // Stage 2 shows the QR area and requests the key. "regtype" is "email" when the
            // current account passes the email check, else "phone", and it is encrypted the same
            // way as the bind request.
            case 2:
                this.step = 3;
                btnBindGoogle.setEnabled(true);
                btnBindGoogle.setSelected(true);
                bindGoogleStatusOne.setSelected(true);
                bindGoogleStatusTwo.setSelected(true);
                bindGoogleStatusOneLine.setSelected(true);
                bingGoogleHint1.setText(R.string.bind_google_hint3);
                ivGoogleOne.setVisibility(View.GONE);
                rlBindGoogle.setVisibility(View.VISIBLE);
                Map<String, String> map = new HashMap<>();
                map.put("regtype", AccountValidator.Companion.isEmail(GreenDaoHelper.getCurrentUser().getAccount()) ? "email" : "phone");
                String json = new Gson().toJson(map);
                map.clear();
                PublicKey key1 = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                map.put("data", RSAUtil.encryptDataByPublicKey(json.getBytes(), key1));
                presenter.loadGoogleKey(map);
                break;
            // Stage 3 hides the key area and shows the password and code fields. The button stays
            // disabled until the code watcher sees six characters.
            case 3:
                this.step = 4;
                btnBindGoogle.setText(R.string.confirm);
                btnBindGoogle.setEnabled(false);
                btnBindGoogle.setSelected(false);
                bindGoogleStatusOne.setSelected(true);
                bindGoogleStatusTwo.setSelected(true);
                bindGoogleStatusThree.setSelected(true);
                bindGoogleStatusOneLine.setSelected(true);
                bindGoogleStatusTwoLine.setSelected(true);
                bingGoogleHint1.setVisibility(View.GONE);
                ivGoogleOne.setVisibility(View.GONE);
                rlBindGoogle.setVisibility(View.GONE);
                lyGoogleEt.setVisibility(View.VISIBLE);
                break;
            // Stage 5 hides the stage indicators and shows the unbind fields, with the button
            // disabled.
            case 5:
                toolbar.setTitleText(R.string.unbind_google);
                btnBindGoogle.setText(R.string.confirm);
                btnBindGoogle.setEnabled(false);
                btnBindGoogle.setSelected(false);
                rlBindStatus.setVisibility(View.GONE);
                bingGoogleHint1.setVisibility(View.GONE);
                ivGoogleOne.setVisibility(View.GONE);
                lyGoogleEtUnbind.setVisibility(View.VISIBLE);
                tvBindLoseGoogleHint.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the secret key text and loads its QR image. The image address is the "dobi.qr.url"
     * system property (or a built-in default), plus the qrimages path, plus the bean's qrimages
     * value as the text parameter.
     */
    @Override
    public void onGoogleKeyLoaded(GetGoogleKeyBean bean) {
        tvGoogleQrcode.setText(bean.getData().getKey());
        ImageLoader.loadUrl(context, System.getProperty("dobi.qr.url", "https://app.qrservice.example/") + "app_data/qrimages?text=" + bean.getData().getQrimages()).into(ivGoogleQrcode);
    }

    /**
     * step is already 3 here, so a further click still moves on to the code form.
     */
    @Override
    public void onKeyLoadError(GetGoogleKeyBean bean) {
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    public void onKeyFailed(String e) {

    }

    /**
     * Stores 1 under the "bind_google" preference key, then closes the host activity.
     */
    @Override
    public void onBindSuccess(BaseBean bean) {
        ToastUtils3.showImageToast(context, bean.getMsg(), R.mipmap.succ);
        SPHelper.getInstance(context).put("bind_google", 1);
        activity.finish();
    }

    /**
     * step stays 4, so the user can correct the fields and submit again.
     */
    @Override
    public void onBindError(BaseBean bean) {
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    public void onBindFailed(String e) {

    }


    /**
     * Stores 0 under the same preference key, then closes the activity.
     */
    @Override
    public void onUnbindSuccess(BaseBean bean) {
        ToastUtils3.showImageToast(context, bean.getMsg(), R.mipmap.succ);
        SPHelper.getInstance(context).put("bind_google", 0);
        activity.finish();
    }

    @Override
    public void onUnbindFailed(String e) {

    }

    /**
     * step stays 5, so the unbind form can be submitted again.
     */
    @Override
    public void onUnbindError(BaseBean bean) {
        getAppComponent().getTools().showMessage(bean.getMsg());
    }
}
