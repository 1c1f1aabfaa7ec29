/*
 * Screen for sending a coin to an external address: the user types or scans a destination and an
 * amount, sees the fee and net amount, and then confirms in a password dialog. onViewReady sends
 * the coin name, RSA-encrypted with the key stored by GreenDaoHelper, through the presenter's
 * requestOverview. The reply reaches showOutover, which stores overviewData and posts to
 * overviewHandler to fill in the balance, limits and hint text. The submit button opens the dialog
 * only after the address, amount, minimum and maximum checks pass. onHintButtonClick builds a JSON
 * payload, encrypts it in chunks and calls requestCoinOut. A status-1 reply shows a success toast,
 * opens RechargeRecordActivity and finishes the host activity.
 */
package com.renladex.dobi.ui.my.myasset.bringupBi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.renladex.data.bean.CoinOutBean;
import com.renladex.data.bean.OutoverBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.Logger;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.permission.PermissionUtils;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.controls.dialog.DealPswDialog;
import com.renladex.dobi.ui.controls.zxinglibrary.android.CaptureActivity;
import com.renladex.dobi.ui.my.myasset.historyaddress.HistoryAddressActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeRecordActivity;
import com.renladex.dobi.utils.BigDecimalUtils;
import com.renladex.dobi.utils.DecimalInputWatcher;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.StringUtils;
import com.renladex.dobi.utils.ToastUtils3;

import java.io.Serializable;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BringupFragment extends MVPFragment<BrngupPresenter>
        implements DealPswDialog.HintDialogListener,BringupBiContract.BringupBiView{

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.tv_enable_count)
    TextView mTvEnableCount;
    @BindView(R.id.et_transfer_number)
    EditText mEtTransferNumber;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.iv_time)
    ImageView mIvTime;
    @BindView(R.id.et_bringup_count)
    EditText mEtBringupCount;
    @BindView(R.id.tv_bringup_all)
    TextView mTvBringupAll;
    @BindView(R.id.tv_bringup_charge)
    TextView mTvBringupCharge;
    Unbinder unbinder;
    @BindView(R.id.tv_dao_acount_count)
    TextView mTvDaoAcountCount;
    @BindView(R.id.btc_bringup)
    TextView btc_bringup;
    @BindView(R.id.bringup_out_hint)
    TextView bringup_out_hint;
    @BindView(R.id.count_w)
    TextView count_w;
    @BindView(R.id.tv_dao_acount_count_wei)
    TextView tv_dao_acount_count_wei;
    @BindView(R.id.tv_bringup_charge_wei)
    TextView tv_bringup_charge_wei;
    @BindView(R.id.brng_up_fragment)
    LinearLayout mBrngUpFragment;
    @BindView(R.id.btn_bringup)
    Button mBtnBringup;

    /**
     * transferFilled and countFilled record whether the address field and the amount field are
     * non-empty. The two text watchers enable the submit button only while both are true.
     */
    private boolean transferFilled = false;
    private boolean countFilled = false;
    /**
     * Read from the "coin" argument in onViewCreated. It must be present, because onViewCreated
     * calls toUpperCase on it for the labels. It is also sent under the "coin" key in both
     * requests.
     */
    private String coinName;
    /**
     * Null until showOutover runs. The "all" and history-address click handlers return early while
     * it is null.
     */
    private OutoverBean.DataBean overviewData;
    /**
     * Set inside overviewHandler. While it is null, updateCharge shows "0.0" for both the fee and
     * the net amount.
     */
    private OutoverBean.DataBean.CoinBean coinInfo;
    /**
     * The dialog and its views are replaced each time showHintDialog runs. They are only valid
     * after that call.
     */
    private DealPswDialog hintDialog;
    TextView hintTitle;
    TextView hintCharge;
    TextView hintDaoCount;
    EditText hintDealPassword;
    EditText hintGoogleCode;
    TextView hintCancelButton;
    TextView hintConfirmButton;
    private LinearLayout googleLayout;
    /**
     * Copied from the "bind_google" preference (default 0). A value of 1 shows the code field and
     * makes it required before submitting.
     */
    private int bindGoogleStatus;
    /**
     * Applies overviewData to the screen. showOutover only stores the data and posts an empty
     * message here, so this work runs on a later turn of the handler's looper.
     */
    private Handler overviewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // coinInfo must be set before updateCharge at the end, so that the fee uses this
            // coin's rate_out.
            coinInfo = overviewData.getCoin();

            if (!TextUtils.isEmpty(overviewData.getOver())){
                mTvEnableCount.setText(overviewData.getOver());
            }
            mEtBringupCount.setHint(activity.getResources().getString(R.string.min_tibi) + coinInfo.getMinout());
            // The decimal limit comes from number_float, which is parsed with Integer.valueOf and
            // so must be an integer string.
            mEtBringupCount.addTextChangedListener(new DecimalInputWatcher(-1,
                    Integer.valueOf(overviewData.getCoin().getNumber_float())));
            // The format arguments are supplied in this order: a space, minout with the coin
            // label, maxout with the coin label, rate_out times 100 (0.002 becomes 0.2), and
            // out_limit with the coin label.
            bringup_out_hint.setText(String.format(getResources().getString(R.string.bringup_out_hint),
                    " ",
                    coinInfo.getMinout(), coinName.toUpperCase(),
                    coinInfo.getMaxout(), coinName.toUpperCase(),
                    BigDecimalUtils.multiply(Double.valueOf(coinInfo.getRate_out()),100),
                    coinInfo.getOut_limit()
                    , coinName.toUpperCase()
            ));
            // Recomputes the fee in case the user typed an amount before the overview arrived,
            // when the fee could only show "0.0".
            updateCharge();
        }
    };
    /**
     * what 0 shows the server text carried in obj. what 1 closes the confirm dialog, toasts
     * success and leaves for the record screen. Any other value is ignored.
     */
    private Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            String strMsg = (String) msg.obj;
            switch (what){
                case 0:
                    getAppComponent().getTools().showMessage(strMsg);
                    break;
                case 1:
                    hintDialog.dismiss();
                    ToastUtils3.showImageToast(activity,getResources().getString(R.string.operation_succeed), R.mipmap.succ);
                    openRechargeRecord();
                    break;
            }
        }
    };

    /**
     * Sets the enabled and selected states to the same value.
     */
    private void setButtonEnabled(boolean isEnabled) {
        mBtnBringup.setEnabled(isEnabled);
        mBtnBringup.setSelected(isEnabled);
    }

    /**
     * Called by the submit click, which fills hintTitle, hintCharge and hintDaoCount right after
     * this returns. Those fields must therefore be looked up here. The two ids passed in are the
     * buttons whose clicks reach onHintButtonClick.
     */
    private void showHintDialog() {
        hintDialog = new DealPswDialog(activity, R.layout.bring_up_hint_layout, new int[] {
                R.id.tv_bring_cancel, R.id.tv_bring_confirm
        });
        hintDialog.setHintDialogListener(this);
        hintDialog.show();
        hintTitle = (TextView) hintDialog.findViewById(R.id.tv_hint_ti);
        hintCharge = (TextView) hintDialog.findViewById(R.id.tv_hint_charge);
        hintDaoCount = (TextView) hintDialog.findViewById(R.id.tv_hint_dao_acount_count);
        hintDealPassword = (EditText) hintDialog.findViewById(R.id.et_bring_deal_psw);
        hintGoogleCode = (EditText) hintDialog.findViewById(R.id.et_bring_google);
        hintCancelButton = (TextView) hintDialog.findViewById(R.id.tv_bring_cancel);
        hintConfirmButton = (TextView) hintDialog.findViewById(R.id.tv_bring_confirm);
        googleLayout = (LinearLayout) hintDialog.findViewById(R.id.ly_google);
        bindGoogleStatus = (Integer) SPHelper.getInstance(context).getSharedPreference("bind_google",0);
        // The Google code row is visible only when the stored flag is exactly 1.
        if (bindGoogleStatus==1){
            googleLayout.setVisibility(View.VISIBLE);
        }else{
            googleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fee = rate_out × amount, and arrival = amount − fee, both formatted to 8 decimals. For
     * example, 100 at rate 0.002 gives fee 0.2 and arrival 99.8. Until coinInfo is loaded, both
     * values stay at "0.0".
     */
    private void updateCharge() {
        // Both the empty-amount case and the not-yet-loaded case fall through to the "0.0" branch.
        if (coinInfo != null && !TextUtils.isEmpty(mEtBringupCount.getText().toString().trim())){
            Double charge = BigDecimalUtils.multiply(Double.valueOf(coinInfo.getRate_out()), StringUtils.parseDoubleRemovingCommas(mEtBringupCount.getText().toString().trim()));
            // The net amount is the amount minus the fee, rounded to 8 decimals for display.
            String counterCount = StringUtils.formatDecimal(BigDecimalUtils.subtract(StringUtils.parseDoubleRemovingCommas(mEtBringupCount.getText().toString().trim()), charge), 8);
            mTvDaoAcountCount.setText(counterCount+"");

            String chargeStr = StringUtils.formatDecimal(charge, 8);
            mTvBringupCharge.setText(chargeStr+"");
        }else{
            mTvDaoAcountCount.setText("0.0");
            mTvBringupCharge.setText("0.0");
        }
    }

    /**
     * CaptureActivity starts only if every requested permission is granted. Its result comes back
     * through request code 111 in onActivityResult.
     */
    private void openScanner() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE
        };

        PermissionUtils.request(activity, R.string.permission_title, R.string.permission_hint, new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                Logger.d("onUpdate.requestCallback, granted:" + granted);
                if (granted) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, 111);
                }
            }
        }, permissions);

    }

    @Override
    public void showCoinOut(CoinOutBean coinOutBean) {
        // Only a status of 1 is acted on. A status of 0 on the failure path is handled by
        // updateCoinOut.
        if (coinOutBean.getStatus() == 1){
            Message msg = resultHandler.obtainMessage();
            msg.what = 1;
            msg.obj = coinOutBean.getMsg();
            resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void showOutover(OutoverBean outoverBean) {
        overviewData = outoverBean.getData();
        Message msg = overviewHandler.obtainMessage();
        // The handler ignores obj and reads the overviewData field instead.
        msg.obj ="";
        overviewHandler.sendMessage(msg);
    }

    @Override
    public void onHintButtonClick(DealPswDialog hintDialog, View view) {
        switch (view.getId()){
            case R.id.tv_bring_cancel:
                hintDialog.dismiss();
                break;
            case R.id.tv_bring_confirm:
                // The checks run in order: password first, then the Google code only when
                // bind_google is 1. Only the first failing check is reported.
                if (TextUtils.isEmpty(hintDealPassword.getText().toString().trim())){
                    getAppComponent().getTools().showMessage(this.activity.getResources().getString(R.string.et_deal_empty));
                }else if(bindGoogleStatus==1&&TextUtils.isEmpty(hintGoogleCode.getText().toString().trim())){
                    getAppComponent().getTools().showMessage(this.activity.getResources().getString(R.string.et_google_empty));
                }else{
                    Map<String,String> args = new HashMap<>();
                    args.put("wallet",mEtTransferNumber.getText().toString().trim());
                    // The amount is sent as the text form of the parsed number, so "100" is sent
                    // as "100.0" and "12.5" as "12.5".
                    args.put("number",StringUtils.parseDoubleRemovingCommas(mEtBringupCount.getText().toString().trim())+"");
                    args.put("pwdtrade",hintDealPassword.getText().toString().trim());
                    if (bindGoogleStatus==1){
                        args.put("code",hintGoogleCode.getText().toString().trim());
                    }
                    args.put("coin",coinName);
                    //把数据Map转换成Json格式
                    String argsJsonStr = new Gson().toJson(args);
                    // The map is emptied and reused, so only the encrypted "data" entry goes to
                    // requestCoinOut and no plain field is sent.
                    args.clear();

                    PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                    List<String> paramsPiece = new ArrayList<>();
                    // The JSON is split into chunks of at most 100 characters before RSA
                    // encryption, because each RSA block can only hold a limited payload. JSON
                    // longer than 300 characters is split the same way in the last branch.
                    int dataLength = argsJsonStr.length();
                    String temp;
                    // For example, a 250-character JSON becomes three pieces covering characters
                    // 0–100, 100–200 and 200–250.
                    if (dataLength<=100){
                        paramsPiece.clear();
                        paramsPiece.add(argsJsonStr);
                    }else if (dataLength<=200){
                        paramsPiece.clear();
                        paramsPiece.add(argsJsonStr.substring(0,100));
                        temp = argsJsonStr.substring(100, argsJsonStr.length());
                        paramsPiece.add(temp);
                    }else if (dataLength<=300){
                        paramsPiece.clear();
                        paramsPiece.add(argsJsonStr.substring(0,100));
                        paramsPiece.add(argsJsonStr.substring(100,200));
                        temp = argsJsonStr.substring(200, argsJsonStr.length());
                        paramsPiece.add(temp);
                    }else{
                        paramsPiece.clear();
                        for (int start = 0; start < dataLength; start += 100){
                            paramsPiece.add(argsJsonStr.substring(start, Math.min(start + 100, dataLength)));
                        }
                    }

                    // Each piece is encrypted on its own and the results are joined with commas,
                    // so the server receives one ciphertext per piece in the original order.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i=0;i<paramsPiece.size();i++){
                        stringBuffer.append(RSAUtil.encryptDataByPublicKey(paramsPiece.get(i).getBytes(),publicKey)+",");
                    }
                    String dataStr = new String(stringBuffer);
                    // Drops the trailing comma left by the loop. There is always at least one
                    // piece, so the string is never empty here.
                    dataStr = dataStr.substring(0,dataStr.length()-1);
                    // Removes any newline characters from the encrypted text before it is sent.
                    args.put("data",dataStr.replace("\n",""));

                    presenter.requestCoinOut(args);
                }
                break;
        }
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void onViewReady() {
        // The overview payload is only {"coin": name}, so it is encrypted as a single block
        // without chunking and sent as "data".
        Map<String,String> argsOutover = new HashMap<>();
        argsOutover.put("coin",coinName);
        String argsJson = new Gson().toJson(argsOutover);
        argsOutover.clear();

        PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());

        argsOutover.put("data",RSAUtil.encryptDataByPublicKey(argsJson.getBytes(),publicKey));
        presenter.requestOverview(argsOutover);
    }

    @Override
    public void updateCoinOut(CoinOutBean coinOutBean) {
        // Only a status of 0 on the failure path shows the server message. Any other status is
        // ignored.
        if (coinOutBean.getStatus()==0){
            Message msg = resultHandler.obtainMessage();
            msg.what = 0;
            msg.obj = coinOutBean.getMsg();
            resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void updateOutover(OutoverBean outoverBean) {

    }

    @Override
    public void updateMessage(String msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bringup;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // This fragment's only extra work at this step is the status-bar colour.
        setStatusBarColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 matches openScanner. The scanned "codedContent" replaces the address
        // text, which also runs the address watcher and updates the button state.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    mEtTransferNumber.setText(content);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments()!=null){

            coinName = getArguments().getString("coin");
        }

        // This amount field gets a second DecimalInputWatcher later, with the coin's precision,
        // once the overview arrives.
        mEtBringupCount.addTextChangedListener(new DecimalInputWatcher(8,8));
        mToolbar.setTitleText(R.string.ti_c);
        btc_bringup.setText(String.format("%s %s",coinName.toUpperCase(),getResources().getString(R.string.btc_bringup)));
        count_w.setText(coinName.toUpperCase());
        tv_dao_acount_count_wei.setText(coinName.toUpperCase());
        tv_bringup_charge_wei.setText(coinName.toUpperCase());
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_record);
        drawable.setTint(getResources().getColor(R.color.tinIconFg));
        mToolbar.setRightFirstIconDrawable(drawable);
        mToolbar.setOnRightFirstIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechargeRecord();
            }
        });

        // throttleFirst ignores further taps within 500 ms of an accepted one, which keeps double
        // taps from opening a screen twice.
        RxView.clicks(mIvQrCode).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openScanner();
                    }
                });

        RxView.clicks(mTvBringupAll).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (overviewData == null) return;
                        // Fills the amount with the full available balance. The amount watcher
                        // then runs updateCharge as well.
                        mEtBringupCount.setText(overviewData.getOver());
                        updateCharge();
                    }
                });

        RxView.clicks(mBtnBringup).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (TextUtils.isEmpty(mEtTransferNumber.getText().toString().trim())){
                            getAppComponent().getTools().showMessage(activity.getResources().getString(R.string.et_bi_empty));
                        }else if (TextUtils.isEmpty(mEtBringupCount.getText().toString().trim())){
                            getAppComponent().getTools().showMessage(activity.getResources().getString(R.string.et_count_empty));
                        }else if(!(StringUtils.parseDoubleRemovingCommas(mEtBringupCount.getText().toString().trim())
                                >= Double.valueOf(overviewData.getCoin().getMinout())))
                            getAppComponent().getTools().showMessage(activity.getResources().getString(R.string.ti_low)+overviewData.getCoin().getMinout());
                        else if (!(StringUtils.parseDoubleRemovingCommas(mEtBringupCount.getText().toString().trim()) <= Double.valueOf(overviewData.getCoin().getMaxout())))
                            getAppComponent().getTools().showMessage(activity.getResources().getString(R.string.ti_high)+overviewData.getCoin().getMaxout());
                        else{
                            showHintDialog();
                            hintTitle.setText(mEtBringupCount.getText().toString());
                            hintCharge.setText(mTvBringupCharge.getText().toString());
                            // Reformats the displayed net amount to 8 decimals. This relies on
                            // updateCharge having written a plain number into mTvDaoAcountCount.
                            String daoCount = StringUtils.formatDecimal(Double.valueOf(mTvDaoAcountCount.getText().toString()), 8);
                            hintDaoCount.setText(daoCount);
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
                // Only emptiness is checked here. The address format is not validated on the
                // client.
                if (s.toString().length() > 0) {
                    transferFilled = true;
                } else {
                    transferFilled = false;
                }
                if (transferFilled && countFilled) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }
        });

        mEtBringupCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    countFilled = true;
                } else {
                    countFilled = false;
                }
                // The fee is recomputed on every edit, including an edit that clears the field,
                // which resets both values to "0.0".
                updateCharge();
                if (transferFilled && countFilled) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }
        });

        RxView.clicks(mIvTime).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (overviewData == null) return;
                        Bundle bundle = new Bundle();
                        // Passes the address list from the overview, cast to Serializable,
                        // together with the coin name.
                        bundle.putSerializable("Addres_data", (Serializable) overviewData.getAddres());
                        bundle.putString("coin",coinName);
                        IntentUtils.startActivity(activity, HistoryAddressActivity.class,bundle);
                    }
                });


    }
    /*交易记录*/
    public void openRechargeRecord() {
        // Called from the toolbar record icon and after a successful send. It finishes the host
        // activity, so the user does not return to this form.
        Bundle bundle = new Bundle();
        bundle.putString("coin", coinName);
        bundle.putString("recjarge_recpird", "out");
        IntentUtils.startActivity(activity, RechargeRecordActivity.class, bundle);
        activity.finish();
    }
}
