/*
 * Takes a new password twice, checks both entries against the password format and against each
 * other, then encrypts them and sends one of four requests chosen by the integer reset_psw_type
 * argument. The same argument sets the toolbar title. The presenter reports back through the
 * SetPasswordContract.View callbacks, which show messages, open LoginActivity or close the host.
 * The host context must implement Interaction, which onAttach checks. Views are bound in
 * onCreateView and unbound in onDestroyView, so the view fields are null outside that span.
 */
package com.renladex.dobi.ui.my.setpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.RegistertwoBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.app.AppManager;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.PasswordUtils;
import com.renladex.dobi.utils.ToastUtils3;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The type argument ties the inherited presenter field to SetPasswordPresenter, so the confirm
 * handler can call its request methods directly.
 */
public class SetPasswordFragment extends MVPFragment<SetPasswordPresenter> implements SetPasswordContract.View {

    @BindView(R.id.stb_set_password_simple_toolbar)
    SimpleToolbar stbSetPasswordSimpleToolbar;
    @BindView(R.id.et_login_input_password)
    EditText etLoginInputPassword;
    @BindView(R.id.iv_set_password_hide_password)
    ImageView ivSetPasswordHidePassword;
    @BindView(R.id.et_login_input_password_again)
    EditText etLoginInputPasswordAgain;
    @BindView(R.id.iv_set_password_hide_password_again)
    ImageView ivSetPasswordHidePasswordAgain;
    @BindView(R.id.btn_set_password_confirm)
    Button btnSetPasswordConfirm;
    /**
     * 作用于Activity之间的交互接口
     */
    private Interaction interaction;
    /**
     * The reveal toggle treats true as masked: a click flips it to false and shows plain text, and
     * the next click flips it back.
     */
    boolean passwordVisible = true;
    /**
     * Plays the same role as passwordVisible, but for the confirmation field.
     */
    boolean confirmPasswordVisible = true;
    /**
     * Read from the arguments in onViewCreated. Values 1 to 5 pick both the title and the request;
     * any other value sends nothing, and this code sets no title for it.
     */
    private int resetPswType;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time lets later callbacks use interaction without a cast;
        // SetPasswordActivity satisfies this check.
        if (!(context instanceof Interaction)) {
            throw new RuntimeException(context.toString() + " must implement Interaction");
        }
        interaction = (Interaction) context;
    }

    /**
     * Returned by ButterKnife.bind; a second unbind throws IllegalStateException.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view the superclass returns, before onViewCreated
        // uses any of them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbind in onDestroyView sets this field to null, hence the check.
        if (stbSetPasswordSimpleToolbar != null) {
            stbSetPasswordSimpleToolbar.setOnNavigationClickListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null; each bind allows exactly one unbind.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onRegisterSuccess checks for this null before it calls the host.
        interaction = null;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void dispatchVisibility() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt returns 0 when the key is absent, and 0 matches no case in the title switch or
        // the submit switch.
        resetPswType = getArguments().getInt("reset_psw_type");
        setToolbarTitle(resetPswType);
        stbSetPasswordSimpleToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is inherited; this closes the host without setting a result.
                activity.finish();
            }
        });

        // throttleFirst passes the first click and drops any more for 500 ms, so a quick double
        // tap toggles only once.
        RxView.clicks(ivSetPasswordHidePassword).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Flips the icon's selected state together with the mode change.
                ivSetPasswordHidePassword.setSelected(!ivSetPasswordHidePassword.isSelected());
                if (passwordVisible) {
                    passwordVisible = false;
                    // HideReturnsTransformationMethod shows the characters as plain text.
                    etLoginInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    etLoginInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        // The same toggle for the confirmation field, using its own flag and icon.
        RxView.clicks(ivSetPasswordHidePasswordAgain).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                ivSetPasswordHidePasswordAgain.setSelected(!ivSetPasswordHidePasswordAgain.isSelected());
                if (confirmPasswordVisible) {
                    confirmPasswordVisible = false;
                    etLoginInputPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordVisible = true;
                    etLoginInputPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }


        });

        // Throttled like the toggles, so a double tap sends at most one request in any 500 ms
        // window.
        RxView.clicks(btnSetPasswordConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both trimmed entries must pass PasswordUtils.isValidPassword before they are
                // compared. A format failure shows login_pwd_format, and a mismatch shows
                // login_input_password_not_same.
                if (PasswordUtils.isValidPassword(etLoginInputPassword.getText().toString().trim()) && PasswordUtils.isValidPassword(etLoginInputPasswordAgain.getText().toString().trim())) {
                    if (etLoginInputPassword.getText().toString().trim().equals(etLoginInputPasswordAgain.getText().toString().trim())) {
                        // Each case puts the two plaintext entries in this map and turns it into
                        // JSON with Gson. It then reuses the cleared map to carry only the
                        // encrypted JSON under the key data.
                        Map<String, String> params = new HashMap<>();
                        switch (resetPswType) {
                            // Type 1 is the only case that uses the pwd and repwd keys and the
                            // register request.
                            case 1:
                                params.put("pwd", etLoginInputPassword.getText().toString().trim());
                                params.put("repwd", etLoginInputPasswordAgain.getText().toString().trim());
                                String json = new Gson().toJson(params);
                                // Cleared so that the request map ends up holding only the data
                                // entry.
                                params.clear();
                                // The RSA public key string is read from the common entity stored
                                // through GreenDaoHelper; json.getBytes() encodes with the
                                // platform default charset.
                                PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                String result = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                                params.put("data", result);
                                presenter.register(params);
                                break;
                            // Types 2 to 5 share the password and repassword keys and differ only
                            // in which presenter method they call.
                            case 2:
                                params.put("password", etLoginInputPassword.getText().toString().trim());
                                params.put("repassword", etLoginInputPasswordAgain.getText().toString().trim());
                                json = new Gson().toJson(params);
                                params.clear();
                                publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                result = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                                params.put("data", result);
                                presenter.resetPassword(params);
                                break;
                            case 3:
                                params.put("password", etLoginInputPassword.getText().toString().trim());
                                params.put("repassword", etLoginInputPasswordAgain.getText().toString().trim());
                                json = new Gson().toJson(params);
                                params.clear();
                                publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                result = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                                params.put("data", result);
                                presenter.resetLoginPassword(params);
                                break;
                            // Types 4 and 5 both call setTradePassword, and onTradePasswordSet
                            // treats them the same way; only the toolbar title differs.
                            case 4:
                                params.put("password", etLoginInputPassword.getText().toString().trim());
                                params.put("repassword", etLoginInputPasswordAgain.getText().toString().trim());
                                json = new Gson().toJson(params);
                                params.clear();
                                publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                result = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                                params.put("data", result);
                                presenter.setTradePassword(params);
                                break;
                            case 5:
                                params.put("password", etLoginInputPassword.getText().toString().trim());
                                params.put("repassword", etLoginInputPasswordAgain.getText().toString().trim());
                                json = new Gson().toJson(params);
                                params.clear();
                                publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                                result = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                                params.put("data", result);
                                presenter.setTradePassword(params);
                                break;
                            // An unmatched type sends no request and shows no message.
                            default:
                                break;
                        }
                    } else {
                        getAppComponent().getTools().showMessage(getString(R.string.login_input_password_not_same));
                    }
                } else {
                    getAppComponent().getTools().showMessage(getString(R.string.login_pwd_format));
                }
            }
        });

        // Only the confirmation field controls the button; the length of the first field plays no
        // part here.
        etLoginInputPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included: "abcde" gives 5 and disables the button,
                // "abcdef" gives 6 and enables it. Trimming happens only on submit.
                boolean usable = s.toString().length() >= 6 ? true : false;
                btnSetPasswordConfirm.setEnabled(usable);
                // The selected state mirrors the enabled state for the button's look.
                btnSetPasswordConfirm.setSelected(usable);
            }
        });
    }

    /**
     * 设置标题
     *
     * @param resetPswType
     */
    private void setToolbarTitle(int resetPswType) {

        // Types 1 and 2 share a title; values outside 1 to 5 leave the title untouched.
        switch (resetPswType) {
            case 1:
            case 2:
                stbSetPasswordSimpleToolbar.setTitleText(R.string.set_password);
                break;
            case 3:
                stbSetPasswordSimpleToolbar.setTitleText(R.string.reset_login_password);
                break;
            case 4:
                stbSetPasswordSimpleToolbar.setTitleText(R.string.set_deal_password);
                break;
            case 5:
                stbSetPasswordSimpleToolbar.setTitleText(R.string.reset_deal_password);
                break;
        }
    }

    @Override
    public void onPasswordReset(BaseBean bean) {
        // Clears the app-wide deal flag before the user goes back to login; the toast shows
        // bean.getData() rather than the message.
        App.getInstance().setDeal(false);
        ToastUtils3.showImageToast(context, bean.getData(), R.mipmap.succ);
        // Opens LoginActivity without finishing this screen or the host.
        startActivity(new Intent(context, LoginActivity.class));
    }


    @Override
    public void onPasswordResetFailed(BaseBean bean) {
        // Shows the server message carried by the parsed bean.
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    public void onPasswordResetError(String errorMsg) {

    }

    @Override
    public void onRegisterSuccess(RegistertwoBean bean) {
        // Only status 1 counts as success; any other status just shows the bean's message.
        if (bean.getStatus() == 1) {
            ToastUtils3.showImageToast(context, bean.getMsg(), R.mipmap.succ);
            // Only the register flow (type 1) opens LoginActivity here.
            if (resetPswType == 1) {
                App.getInstance().setDeal(false);
                Bundle bundle = new Bundle();
                bundle.putInt("reset_psw_type", 3);
                startActivity(new Intent(context, LoginActivity.class), bundle);
            }
            // If a host is attached, finishing it with RESULT_OK ends the flow and skips the
            // message below. After onDetach, interaction is null, so the message is shown after
            // the toast.
            if (interaction != null) {

                interaction.requestLastActivityFinish();
                return;
            }
        }
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    public void onRegisterCompleted() {

    }

    @Override
    public void onLoginPasswordReset(BaseBean bean) {
        // The toast text comes from getData().
        ToastUtils3.showImageToast(context, bean.getData(), R.mipmap.succ);
        // XXX 密码对应type写死了
        switch (resetPswType) {
            // Only type 3 reaches resetLoginPassword. This case clears the deal flag, starts
            // LoginActivity with type 3 in the extras, then closes every activity that AppManager
            // tracks.
            case 3:
                App.getInstance().setDeal(false);
                Bundle bundle = new Bundle();
                bundle.putInt("reset_psw_type", 3);
                IntentUtils.startActivity(activity, LoginActivity.class, bundle);
                AppManager.getInstance().finishAllActivity();
                break;
        }
    }

    @Override
    public void onLoginPasswordResetFailed(BaseBean bean) {
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    public void onLoginPasswordResetError(String errorMsg) {

    }

    @Override
    public void onTradePasswordSet(BaseBean bean) {
        // Uses getMsg(), whereas the two reset callbacks show getData().
        ToastUtils3.showImageToast(context, bean.getMsg(), R.mipmap.succ);
        // Both trade-password types close the host without setting a result; other types do
        // nothing beyond the toast.
        switch (resetPswType) {
            case 4:
                activity.finish();
                break;
            case 5:
                activity.finish();
                break;
        }
    }

    @Override
    public void onTradePasswordSetFailed(BaseBean bean) {
        getAppComponent().getTools().showMessage(bean.getMsg());
    }

    @Override
    public void onTradePasswordSetError(String errorMsg) {

    }

    /**
     * Implemented by the host activity and checked in onAttach.
     */
    public interface Interaction {
        /**
         * 请求Activity结束当前，回到父类
         */
        void requestLastActivityFinish();
    }
}
