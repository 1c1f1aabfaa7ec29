/*
 * Collects free-text feedback, encrypts it and hands it to FeedbackPresenter for submission. The
 * commit button is enabled only while the input is non-empty. A click, throttled to one per 500
 * ms, wraps the trimmed text as JSON, URL-encodes it, cuts it into pieces, RSA-encrypts each piece
 * with a stored public key and joins the results with commas. The presenter answers through the
 * FeedbackView callbacks: success shows a toast and closes the host activity, and a server message
 * is shown as a message. View fields are bound in onCreateView and released in onDestroyView.
 */
package com.renladex.dobi.ui.my.feedback;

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
import com.renladex.data.bean.FeedbackBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.ToastUtils3;

import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class FeedbackFragment extends MVPFragment<FeedbackPresenter> implements FeedbackContract.FeedbackView {
    @BindView(R.id.et_feedback_input)
    EditText etFeedbackInput;
    @BindView(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;
    @BindView(R.id.toolbar)
    SimpleToolbar toolbar;
    /**
     * Holds the binding made in onCreateView; it must be non-null when onDestroyView runs, which
     * unbinds it.
     */
    Unbinder unbinder;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view inflated by the base class, so it runs after super.onCreateView;
        // the bound fields are first usable in onViewCreated.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so no callback may touch them once the view
        // is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitleText(R.string.my_user_feedback);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the whole host activity, not only this fragment.
                activity.finish();
            }
        });

        etFeedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed length is tested, so whitespace-only text enables the button even
                // though the click then sends the trimmed, empty content.
                if (s.toString().length() > 0) {
                    btnFeedbackCommit.setEnabled(true);
                    btnFeedbackCommit.setSelected(true);
                } else {
                    btnFeedbackCommit.setEnabled(false);
                    btnFeedbackCommit.setSelected(false);
                }
            }
        });
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap submits once.
        com.jakewharton.rxbinding.view.RxView.clicks(btnFeedbackCommit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String content = etFeedbackInput.getText().toString().trim();

                        Map<String, String> post_params = new HashMap<>();
                        post_params.put("content", content);
                        // URL encoding leaves only ASCII characters, so every later character
                        // count equals its byte count; for example, the text ab gives the JSON
                        // {"content":"ab"}, which encodes to the 30 characters
                        // %7B%22content%22%3A%22ab%22%7D.
                        String postjson = URLEncoder.encode(new Gson().toJson(post_params));

                        // The same map becomes the request body, so the plaintext content entry is
                        // removed before the encrypted data is added.
                        post_params.clear();

                        // The key string comes from the stored common entity; RSAUtil turns it
                        // into the PublicKey used for every piece.
                        PublicKey rpkey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                        List<String> strings1 = new ArrayList<>();

                        // Length is taken once, before any cutting. Example: 250 characters give
                        // the pieces 0–99, 100–199 and 200–249; 100 give one piece; 101 give
                        // pieces of 100 and 1.
                        int length = postjson.length();

                        // The payload is split into pieces of at most 100 characters, each encrypted separately
                        if (length <= 100) {
                            strings1.clear();
                            strings1.add(postjson);
                        } else if (100 < length && length <= 200) {
                            strings1.clear();
                            strings1.add(postjson.substring(0, 100));
                            postjson = postjson.substring(100, postjson.length());
                            strings1.add(postjson);
                        } else if (200 < length && length <= 300) {
                            strings1.clear();
                            strings1.add(postjson.substring(0, 100));
                            strings1.add(postjson.substring(100, 200));
                            postjson = postjson.substring(200, postjson.length());
                            strings1.add(postjson);
                        }
                        // A longer payload (text within the field's maxLength that encodes long,
                        // as non-ASCII text does) is not sent.
                        if (strings1.isEmpty()) {
                            getAppComponent().getTools().showMessage(getString(R.string.feedback_too_long));
                            return;
                        }

                        StringBuffer str = new StringBuffer();
                        for (int i = 0; i < strings1.size(); i++) {
                            // Each piece is encrypted on its own and followed by a comma, so three
                            // pieces yield c1,c2,c3, with a trailing comma.
                            str.append(RSAUtil.encryptDataByPublicKey(strings1.get(i).getBytes(), rpkey) + ",");
                        }

                        String finaldata = new String(str);

                        // Drops the trailing comma and removes newlines from the encrypted text.
                        post_params.put("data", finaldata.substring(0, finaldata.length() - 1).replace("\n", ""));
                        // The map now holds only data and ud when it is handed to the presenter.
                        post_params.put("ud", "true");

                        // The request runs asynchronously and its outcome comes back through the
                        // callbacks below.
                        presenter.requestFeedback(post_params);
                    }
                });
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onFeedbackSubmitted(FeedbackBean feedbackBean) {
        // Success shows an image toast with the success string and closes the host activity, which
        // ends the feedback flow.
        ToastUtils3.showImageToast(context, getResources().getString(R.string.submit_succ), R.mipmap.succ);
        activity.finish();
    }

    @Override
    public void onFeedbackError(String err) {

    }

    @Override
    public void showFeedbackMessage(FeedbackBean feedbackBean) {
        // Shows the msg text carried in the response bean.
        getAppComponent().getTools().showMessage(feedbackBean.getMsg());
    }
}
