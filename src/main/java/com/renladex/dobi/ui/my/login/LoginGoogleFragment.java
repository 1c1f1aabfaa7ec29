/*
 * Lets the user enter a six-character Google code and log in with it. The login button is enabled
 * only at exactly six characters. A click, throttled to one per 500 ms, wraps the trimmed code as
 * JSON under the key google, RSA-encrypts it whole with the stored public key and passes it to
 * LoginGooglePresenter. On a status-1 result the fragment shows the server message, then opens
 * MainActivity or finishes the host depending on its arguments, and posts an RxBus event. Errors
 * are shown as messages.
 */
package com.renladex.dobi.ui.my.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.renladex.data.bean.LoginBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.RxBus;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LoginGoogleFragment extends MVPFragment<LoginGooglePresenter> implements LoginGoogleContract.LoginGoogleView {
    @BindView(R.id.stb_login_simple_toolbar)
    SimpleToolbar stbLoginSimpleToolbar;
    @BindView(R.id.et_login_input_google_verify)
    EditText etLoginInputGoogleVerify;
    @BindView(R.id.btn_login)
    Button btnLogin;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_google;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stbLoginSimpleToolbar.setTitleText(R.string.security_google_code_hint);
        stbLoginSimpleToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        etLoginInputGoogleVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the sixth character enables the button, and a seventh character
                // or a deletion disables it again.
                if (s.toString().length() == 6)
                {
                    btnLogin.setEnabled(true);
                    btnLogin.setSelected(true);
                }
                else
                {
                    btnLogin.setEnabled(false);
                    btnLogin.setSelected(false);
                }
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(btnLogin)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> post_params = new HashMap<>();
                        post_params.put("google", etLoginInputGoogleVerify.getText().toString().trim());

                        // The short JSON, such as {"google":"123456"}, is encrypted as one piece
                        // without URL encoding, unlike the split feedback payload.
                        String googlejson = new Gson().toJson(post_params);

                        // The map is reused for the request body, so the plaintext code is removed
                        // and only data is sent.
                        post_params.clear();

                        PublicKey rpkey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                        post_params.put("data", RSAUtil.encryptDataByPublicKey(googlejson.getBytes(), rpkey));
                        presenter.requestLogin(post_params);
                    }
                });

    }

    @Override
    public void onLoginSuccess(LoginBean lb) {
        // The keyboard is hidden before the status check, so it closes whatever the status is.
        getAppComponent().getHelper().hideKeyboard(activity);
        // LoginGooglePresenter calls this only for status 1, so this check repeats the presenter's
        // routing.
        if (lb.getStatus() == 1) {
            getAppComponent().getTools().showMessage(lb.getMsg());

            Bundle b = getArguments();
            if (b != null)
            {
                // With arguments, type 3 opens MainActivity and leaves the host open, while any
                // other type neither starts nor finishes anything. Without arguments, which is how
                // LoginGoogleActivity adds this fragment, the host finishes.
                int type = b.getInt("reset_psw_type", 0);
                if (type == 3) {
                    Intent it = new Intent(context, MainActivity.class);
                    activity.startActivity(it);
                }
            }
            else
            {
                activity.finish();
            }

            // The event with code 101 is posted in every status-1 case, after navigation has been
            // started.
            RxBus.getInstance().post(101, new RxBusBaseMessage(101, 101));
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onLoginError(String err) {
        // Shows the error text: the server msg for status 0, or the transport failure message from
        // the presenter.
        getAppComponent().getTools().showMessage(err);
    }
}
