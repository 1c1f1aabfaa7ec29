/*
 * Shows the details of one deposit or withdrawal record passed in the fragment arguments, and lets
 * the user ask the server to cancel it. onViewCreated reads the Serializable "data" record and the
 * "mCoin" code, fills the labels and status colour, and wires the revoke button. A click builds an
 * id/coin map, RSA-encrypts its JSON with the stored public key, disables the button and hands a
 * single "data" field to revokeCoinOut. The resulting Rx subscription runs on the io scheduler,
 * delivers on the main thread, and is kept so onDestroyView can cancel it before the views are
 * unbound.
 */
package com.renladex.dobi.ui.my.myasset.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.CancelOutBean;
import com.renladex.data.bean.CoinOutRecordBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.utils.StringUtils;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

public class DetailsFragment extends MVPFragment<DetailsPresenter> implements DetailsViewContract{
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;

    @BindView(R.id.tv_details_type)
    TextView mTvDetailsType;
    @BindView(R.id.tv_details_type_count)
    TextView mTvDetailsTypeCount;
    @BindView(R.id.tv_details_id)
    TextView mTvDetailsId;
    @BindView(R.id.tv_hint_charge)
    TextView mTvHintCharge;
    @BindView(R.id.tv_details_time)
    TextView mTvDetailsTime;
    @BindView(R.id.tv_details_dao_count)
    TextView mTvDetailsDaoCount;
    @BindView(R.id.tv_details_charge)
    TextView mTvDetailsCharge;
    @BindView(R.id.tv_details_status)
    TextView mTvDetailsStatus;
    @BindView(R.id.tv_details_recharge_address)
    TextView mTvDetailsRechargeAddress;
    @BindView(R.id.details_status_type)
    TextView mDetailsStatusType;
    /**
     * Set in onCreateView and released in onDestroyView, after which every bound view field is
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_revoke)
    Button btn_revoke;

    /**
     * Record taken from the "data" argument in onViewCreated; supplies every label and the id sent
     * when revoking.
     */
    private CoinOutRecordBean.DataBean.ListBean listBean;
    /**
     * Coin code from the "mCoin" argument; shown in the type and fee labels and sent lower-cased
     * in the revoke request.
     */
    private String coin;
    /**
     * Pending cancel request, kept so onDestroyView can stop its callbacks from reaching views
     * that are about to be unbound.
     */
    private rx.Subscription revokeSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        setStatusBarColor();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding needs the root view inflated by the base class, so it runs after
        // super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind stops a late response from calling setEnabled on btn_revoke
        // once unbind has set it to null.
        if (revokeSubscription != null) {
            revokeSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitleText(R.string.details);
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole hosting activity, not only this fragment.
                activity.finish();
            }
        });
        // Without arguments the labels keep their layout text, but the revoke listener below is
        // still attached.
        if (getArguments()!= null){
            listBean = (CoinOutRecordBean.DataBean.ListBean) getArguments().getSerializable("data");
            coin = getArguments().getString("mCoin");
            // Only "out" and "in" change these four labels; "out" prefixes the amount with a
            // minus, e.g. number "1.5" shows "-1.5", and "in" with a plus. Any other type leaves
            // them as laid out.
            if (listBean.getOpt_type().equals("out")){
                mTvDetailsType.setText(coin+context.getResources().getString(R.string.ti_c));
                mTvDetailsTypeCount.setText("-"+listBean.getNumber());
                mTvDetailsRechargeAddress.setText(activity.getResources().getString(R.string.details_tibi_address));
                mDetailsStatusType.setText(activity.getResources().getString(R.string.details_status_tibi));
            }else if (listBean.getOpt_type().equals("in")){
                mTvDetailsType.setText(coin+context.getResources().getString(R.string.recharge));
                mTvDetailsTypeCount.setText("+"+listBean.getNumber());
                mTvDetailsRechargeAddress.setText(activity.getResources().getString(R.string.details_recharge_address));
                mDetailsStatusType.setText(activity.getResources().getString(R.string.details_status));
            }
            mTvDetailsId.setText(listBean.getId());
            mTvHintCharge.setText(listBean.getWallet());
            mTvDetailsTime.setText(listBean.getCreated());
            mTvDetailsDaoCount.setText(listBean.getNumber());
            // The fee string is parsed to a double, passed to StringUtils.formatDecimal with 8 as
            // its second argument, and followed by a space and the coin code.
            mTvDetailsCharge.setText(StringUtils.formatDecimal(Double.valueOf(listBean.getPlatform_fee()),8) + " " + coin);
            // The status string is parsed as an integer; only 0 and 1 make the revoke button
            // visible and enabled, 2 is coloured green, 3 gray, 4 red, and any other value leaves
            // the status label untouched.
            switch (Integer.valueOf(listBean.getStatusX())){
                case 0:
                    mTvDetailsStatus.setText(context.getResources().getString(R.string.status_0));
                    mTvDetailsStatus.setTextColor(context.getResources().getColor(R.color.red));

                    // Enabled and selected is the state a click later changes: the click disables
                    // the button and each failure path re-enables it.
                    btn_revoke.setEnabled(true);
                    btn_revoke.setSelected(true);
                    btn_revoke.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mTvDetailsStatus.setText(context.getResources().getString(R.string.status_1));
                    mTvDetailsStatus.setTextColor(context.getResources().getColor(R.color.red));

                    btn_revoke.setEnabled(true);
                    btn_revoke.setSelected(true);
                    btn_revoke.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mTvDetailsStatus.setText(context.getResources().getString(R.string.status_2));
                    mTvDetailsStatus.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                case 3:
                    mTvDetailsStatus.setText(context.getResources().getString(R.string.status_3));
                    mTvDetailsStatus.setTextColor(context.getResources().getColor(R.color.list_gray));
                    break;
                case 4:
                    mTvDetailsStatus.setText(context.getResources().getString(R.string.status_4));
                    mTvDetailsStatus.setTextColor(context.getResources().getColor(R.color.red));
                   break;
           }
        }
        btn_revoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用撤回接口
                String id = listBean.getId();
                // Plain parameters are the record id and the coin code lower-cased, e.g. "BTC" is
                // sent as "btc".
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("coin", coin.toLowerCase());

                //用公钥加密请求参数
                String json = new Gson().toJson(map);
                // The map is reused: once serialised to JSON it is cleared, so the request carries
                // only the encrypted "data" entry.
                map.clear();
                // The public key string comes from the common entity held through GreenDaoHelper
                // and is converted before the JSON bytes are encrypted.
                PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                String ciphertext = RSAUtil.encryptDataByPublicKey(json.getBytes(), publicKey);
                map.put("data", ciphertext);

                // Disabling before sending blocks a second revoke while one is in flight; the
                // callbacks below turn it back on unless the cancel succeeds.
                btn_revoke.setEnabled(false);
                revokeCoinOut(map);
            }
        });
    }

    public void revokeCoinOut(@NonNull Map<String, String> map){
        // Work runs on the io scheduler and results arrive on the main thread, where the button,
        // the toast and activity.finish can be touched.
        revokeSubscription = getAppComponent().getDataManager().getDataStore().requestCancelOutBean(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseCall call) {
                        // The cast relies on the observer handing back the response of this
                        // request, a CancelOutBean.
                        CancelOutBean cancelOutBean = (CancelOutBean) call;
                        handleCancelResult(cancelOutBean);
                    }

                    @Override
                    public void onFailed(BaseCall call) {
                        CancelOutBean cancelOutBean = (CancelOutBean) call;
                        enableRevokeButton(cancelOutBean);
                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable exception) {
                        // Exceptions reported by the observer re-enable the button; no message is
                        // shown on this path.
                        enableRevokeButton();
                    }

                    private void handleCancelResult(CancelOutBean bean){
                        // Status 1 counts as success: the server message is shown and the activity
                        // closed; any other status re-enables the button and shows the message.
                        if (bean.getStatus() == 1){
                            getAppComponent().getTools().showMessage(bean.getMsg());
                            activity.finish();
                        } else {
                            enableRevokeButton(bean);
                            getAppComponent().getTools().showMessage(bean.getMsg());
                        }
                    }
                    // Both overloads only re-enable the button so the user can retry.
                    private void enableRevokeButton(CancelOutBean bean){
                        btn_revoke.setEnabled(true);
                    }
                    private void enableRevokeButton(){
                        btn_revoke.setEnabled(true);
                    }
                });
    }

    @Override
    public void onViewReady() {

    }
}
