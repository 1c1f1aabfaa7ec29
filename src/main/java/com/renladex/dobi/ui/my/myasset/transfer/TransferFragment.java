/*
 * Lets the user move an amount of one coin between two accounts, in the direction given by the
 * opt_type argument, "out" or "in". onViewCreated reads balances, limits and display precision
 * from the arguments, labels the screen for that direction, and wires the amount field, the
 * fill-all link and the confirm button. Confirm checks the amount against minOut and maxOut, turns
 * coin, opt_type and number into JSON, encrypts it with a stored RSA public key and passes it to
 * TransferPresenter. The presenter answers through showSuccess or showError, and showSuccess
 * updates both shown balances locally from the typed amount.
 */
package com.renladex.dobi.ui.my.myasset.transfer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.BigDecimalUtils;
import com.renladex.dobi.utils.StringUtils;
import com.renladex.dobi.utils.DecimalInputWatcher;
import com.renladex.dobi.utils.RxBus;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

//划转
public class TransferFragment extends MVPFragment<TransferPresenter> implements TransferContract.AccountSafetyView {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.iv_tag_move)
    ImageView mIvTagMove;
    @BindView(R.id.tv_fa_acount_count)
    TextView mTvFaAcountCount;
    @BindView(R.id.tv_bb_acount_count)
    TextView mTvBbAcountCount;
    @BindView(R.id.et_transfer_number)
    EditText mEtTransferNumber;
    @BindView(R.id.btn_confirn_rransger)
    Button mBtnConfirnRransger;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    @BindView(R.id.tv_to)
    TextView mTvTo;
    @BindView(R.id.fa_acount)
    TextView mFaAcount;
    @BindView(R.id.bb_acount)
    TextView mBbAcount;
    @BindView(R.id.dela_free)
    TextView mDelaFree;
    @BindView(R.id.tv_transfer_number_all)
    TextView mTvTransferNumberAll;
    /**
     * Set from the opt_type argument; it picks the labels and which argument fills which balance,
     * and it is sent with the request.
     */
    private String optType;//in ,out
    /**
     * Raw balance strings from the "fabi" and "bibi" arguments; which one is the source depends on
     * optType.
     */
    private String faValue;
    private String bbValue;
    //转出账户余额
    private Double faBalance;
    //转入账户余额
    private Double bbBalance;
    /**
     * Decimal places from the "float" argument, used to round shown and filled amounts down and to
     * build the input watcher.
     */
    private int precision;
    /**
     * Limits from the "minout" and "maxout" arguments, checked on confirm; maxOut also caps the
     * fill-all amount.
     */
    private Double minOut;
    private Double maxOut;

    /**
     * Runs when the server reports status 1, and recomputes both balances from the text still in
     * the amount field, so it must run before that field is cleared.
     */
    @Override
    public void showSuccess(String success) {
        getAppComponent().getTools().showMessage(success);

        // Posts event code 106 on the shared RxBus before the local figures change; what
        // subscribers do with it is not visible here.
        RxBus.getInstance().post(106,new RxBusBaseMessage(106));

        //划转成功后
        if (optType.equals("out")) {
            //币币转到法币 币币减少 法币增加
            double fa = BigDecimalUtils.subtract(StringUtils.parseDoubleRemovingCommas(mTvFaAcountCount.getText().toString().trim()), StringUtils.parseDoubleRemovingCommas(mEtTransferNumber.getText().toString().trim()));
                // The source figure is the shown balance minus the typed amount, e.g. 10.5 - 3 =
                // 7.5; a non-positive result such as 2 - 5 = -3 is shown as 0, and faBalance
                // becomes 0.0 below.
                if (fa > 0) {
                    faBalance = fa;
                } else {
                    fa = 0.0;
                }
            // The destination grows from the stored bbBalance rather than from its shown text,
            // e.g. 4 + 3 = 7.
            double bb = BigDecimalUtils.add(StringUtils.parseDoubleRemovingCommas(mEtTransferNumber.getText().toString().trim()), bbBalance);
            bbBalance = bb;
            // Both figures are rounded down to precision before display.
            mTvFaAcountCount.setText("" + StringUtils.formatRoundDown(fa, precision));
            mTvBbAcountCount.setText("" + StringUtils.formatRoundDown(bb, precision));
            if (!(fa > 0)) {
                faBalance = 0.0;
            }
        } else if (optType.equals("in")) {
            //法币转到币币 法币减少 币币增加
            double a = (BigDecimalUtils.subtract(StringUtils.parseDoubleRemovingCommas(mTvFaAcountCount.getText().toString().trim()), StringUtils.parseDoubleRemovingCommas(mEtTransferNumber.getText().toString().trim())));
            double fa;
            // Same arithmetic as the out branch: onViewCreated already put the source balance in
            // the upper count view and faBalance for either direction, so nothing is swapped here.
            if (a > 0) {
                fa = a;
                faBalance = fa;
            } else {
                fa = 0;
            }
            mTvFaAcountCount.setText("" + StringUtils.formatRoundDown(fa, precision));
            double bb = BigDecimalUtils.add(StringUtils.parseDoubleRemovingCommas(mEtTransferNumber.getText().toString().trim()), bbBalance);
            bbBalance = bb;
            mTvBbAcountCount.setText("" + StringUtils.formatRoundDown(bb, precision));
            if (!(fa > 0)) {
                faBalance = 0.0;
            }
        }
        // Cleared last because both branches read the typed amount; the empty text also disables
        // the confirm button through the watcher's afterTextChanged.
        mEtTransferNumber.setText("");
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void showError(String error) {
        getAppComponent().getTools().showMessage(error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transfer;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind would throw IllegalStateException from the
        // binding.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the toolbar closes the whole host activity, not only this fragment.
                activity.finish();
            }
        });

        // The arguments must carry numeric strings for minout, maxout and float and non-null
        // opt_type and coin, or the parsing below throws; with no arguments none of these fields
        // are set.
        if (getArguments() != null) {
            optType = getArguments().getString("opt_type");
            minOut = Double.valueOf(getArguments().getString("minout"));
            maxOut = Double.valueOf(getArguments().getString("maxout"));
            bbValue = getArguments().getString("bibi");
            faValue = getArguments().getString("fabi");
            mToolbar.setTitleText(getArguments().getString("coin").toUpperCase());
            precision = Integer.valueOf(getArguments().getString("float"));

            // Added only after precision is parsed, since the watcher is built with it.
            mEtTransferNumber.addTextChangedListener(new DecimalInputWatcher(-1,precision));

            //币币转到法币
            if (optType.equals("out")) {
                mTvFrom.setText(R.string.form_bb);
                mTvTo.setText(R.string.to_fa);
                mFaAcount.setText(R.string.bb_acount);
                mBbAcount.setText(R.string.fa_acount);
                mDelaFree.setText(R.string.dela_free);
                // For out, the values are swapped: bibi fills the upper count view and faBalance,
                // and fabi fills the lower view and bbBalance, so faBalance always holds the
                // source balance.
                mTvBbAcountCount.setText(faValue);
                mTvFaAcountCount.setText(bbValue);
                faBalance = Double.valueOf(bbValue);
                bbBalance = Double.valueOf(faValue);
            }
            //法币转到币币
            else if (optType.equals("in")) {
                mTvFrom.setText(R.string.form_fa);
                mTvTo.setText(R.string.to_bb);
                mFaAcount.setText(R.string.fa_acount);
                mBbAcount.setText(R.string.bb_acount);
                mDelaFree.setText(R.string.dela_free_fa);
                // For in, the values stay in place, and fabi is the source.
                mTvBbAcountCount.setText(bbValue);
                mTvFaAcountCount.setText(faValue);
                bbBalance = Double.valueOf(bbValue);
                faBalance = Double.valueOf(faValue);
            }
        }

        // throttleFirst drops clicks that come within 500 ms after one is handled.
        RxView.clicks(mTvTransferNumberAll).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //可划转值过大 导致超出最大划转数
                if(StringUtils.parseDoubleRemovingCommas(mTvFaAcountCount.getText().toString().trim())>Double.valueOf(maxOut)){
                    // E.g. if the source shows 500 and maxOut is 200, the field gets 200; if the
                    // source shows 150, it gets faBalance, 150. Both hold the same source value
                    // after loading and after each success.
                    mEtTransferNumber.setText(StringUtils.formatRoundDown(maxOut, precision));
                }else{
                    mEtTransferNumber.setText(StringUtils.formatRoundDown(faBalance, precision));
                }
            }
        });

        mEtTransferNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even a lone character, enables and selects the button; the range is
                // checked only on click.
                boolean enable = s.toString().length() > 0;
                mBtnConfirnRransger.setEnabled(enable);
                mBtnConfirnRransger.setSelected(enable);
            }
        });

        // Confirm is throttled the same way, so a fast double tap sends one request.
        RxView.clicks(mBtnConfirnRransger).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (TextUtils.isEmpty(mEtTransferNumber.getText().toString().trim())) {
                    getAppComponent().getTools().showMessage(getResources().getString(R.string.transfer_empty));
                } else {
                    double transferNumber = StringUtils.parseDoubleRemovingCommas(mEtTransferNumber.getText().toString().trim());
                    // The bounds are inclusive: with minOut 1 and maxOut 100, both 1 and 100 pass
                    // and 0.5 is rejected.
                    if (transferNumber< minOut) {
                        getAppComponent().getTools().showMessage(getResources().getString(R.string.minout) + String.valueOf(minOut));
                    } else if (transferNumber> maxOut) {
                        getAppComponent().getTools().showMessage(getResources().getString(R.string.maxout) + String.valueOf(maxOut));
                    } else {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("coin", getArguments().getString("coin"));
                        params.put("opt_type", optType);
                        // The parsed double is written with Java's default formatting, so a typed
                        // 3 is sent as "3.0".
                        params.put("number", "" + StringUtils.parseDoubleRemovingCommas(mEtTransferNumber.getText().toString().trim()));
                        // Serialised before the map is cleared and reused, so the request carries
                        // only the data key.
                        String params1 = new Gson().toJson(params);
                        params.clear();

                        //参数以公钥加密后放入 data 提交
                        PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                        String AccessToken = RSAUtil.encryptDataByPublicKey(params1.getBytes(), publicKey);
                        params.put("data", AccessToken);
                        // The server's reply comes back through showSuccess or showError.
                        presenter.requestTransfer(params);
                    }
                }
            }
        });
    }
}
