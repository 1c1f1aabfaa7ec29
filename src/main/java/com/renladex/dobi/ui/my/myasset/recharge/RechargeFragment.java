/*
 * Shows where a user can send a chosen coin to recharge. onViewCreated reads the coin from the
 * arguments, fills the labels, and wires the toolbar and both copy buttons. onViewReady encrypts
 * {"coin": coin} with an RSA public key and asks RechargePresenter for the deposit data. The
 * result returns through showRechargeResult and is posted to a Handler. The Handler renders a QR
 * code and text for the wallet, and for the label when one is present. Copy buttons put whichever
 * text the address views currently hold on the clipboard. onDestroy recycles the two QR bitmaps
 * held in fields.
 */
package com.renladex.dobi.ui.my.myasset.recharge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.jakewharton.rxbinding.view.RxView;
import com.renladex.data.bean.RechargeBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.controls.zxinglibrary.encode.QrCodeEncoder;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.ToastUtils3;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class RechargeFragment extends MVPFragment<RechargePresenter> implements RechargeContract.RechargeView {

    Unbinder unbinder;
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.btn_copy_address)
    android.widget.Button mBtnCopyAddress;
    @BindView(R.id.tv_qr_address)
    android.widget.TextView mTvQrAddress;
    @BindView(R.id.iv_qr_code)
    android.widget.ImageView mIvQrCode;
    @BindView(R.id.btc_address)
    TextView btc_address;
    @BindView(R.id.notice_two)
    TextView notice_two;
    @BindView(R.id.iv_qr_code2)
    ImageView mIvQrCode2;
    @BindView(R.id.tv_qr_address2)
    TextView mTvQrAddress2;
    @BindView(R.id.btn_copy_address2)
    android.widget.Button mBtnCopyAddress2;
    @BindView(R.id.ly_code2)
    LinearLayout ly_code2;
    @BindView(R.id.ly_on_code1)
    LinearLayout ly_on_code1;
    @BindView(R.id.ly_on_code2)
    LinearLayout ly_on_code2;
    @BindView(R.id.code_empty1)
    TextView code_empty1;
    @BindView(R.id.code_empty2)
    TextView code_empty2;
    /**
     * QR image for the wallet address. It is kept in a field so that onDestroy can recycle it.
     * qrBitmap2 does the same for the label.
     */
    private Bitmap qrBitmap = null;
    private Bitmap qrBitmap2 = null;
    /**
     * Coin code from the "coin" argument. It is sent in the request and forwarded to the record
     * screen.
     */
    private String coin;
    /**
     * Upper-cased coin used only in the on-screen texts, for example "btc" becomes "BTC".
     */
    private String upperCoin;

    @Override
    public void showRechargeResult(RechargeBean bean) {
        // Only the data part of the bean is posted. If it is null, handleMessage leaves the
        // empty-state texts as they are.
        Message message = handler.obtainMessage();
        message.obj = bean.getData();
        handler.sendMessage(message);
    }

    @Override
    public void showRechargeError(String msg) {
        getAppComponent().getTools().showMessage(msg);
    }

    /**
     * This Handler is built without a Looper argument, so it runs handleMessage on the Looper of
     * the thread that creates the fragment. The view updates below happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RechargeBean.DataBean dataBean = (RechargeBean.DataBean) msg.obj;
            if (dataBean!=null){
                String wallet = dataBean.getWallet();
                try {
                    // An empty or null wallet leaves the first QR panel hidden and the code_empty1
                    // message showing.
                    if (!TextUtils.isEmpty(wallet)){
                        ly_on_code1.setVisibility(View.VISIBLE);
                        code_empty1.setVisibility(View.GONE);
                        // The QR code is encoded as a 200x200 bitmap. The address text and image
                        // are set only if the encoder returned a bitmap.
                        qrBitmap = QrCodeEncoder.createQrCode(wallet, 200, 200,null);
                        if (qrBitmap != null) {
                            mTvQrAddress.setText(wallet);
                            mIvQrCode.setImageBitmap(qrBitmap);
                        }
                    }
                    String label = dataBean.getLabel();
                    if (!TextUtils.isEmpty(label)){
                        // ly_code2 is revealed only when a label exists, so the second section
                        // stays out of view for coins without one.
                        ly_code2.setVisibility(View.VISIBLE);
                        ly_on_code2.setVisibility(View.VISIBLE);
                        code_empty2.setVisibility(View.GONE);
                        qrBitmap2 = QrCodeEncoder.createQrCode(label, 200, 200,null);
                        if (qrBitmap2 != null) {
                            mTvQrAddress2.setText(label);
                            mIvQrCode2.setImageBitmap(qrBitmap2);
                        }
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    @Override
    public void onViewReady() {
        // Example: coin "btc" gives the JSON {"coin":"btc"}. The map is then cleared and reused,
        // so the request carries only the key "data" holding the encrypted bytes.
        Map<String, String> mapRsa = new HashMap<>();
        mapRsa.put("coin", coin);
        String jsonRsa = new Gson().toJson(mapRsa);
        mapRsa.clear();
        // The public key is parsed from the string returned by getRpkey on the entity that
        // GreenDaoHelper.getCommonEntity provides.
        PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
        // getBytes uses the platform default charset before the JSON is encrypted.
        mapRsa.put("data", RSAUtil.encryptDataByPublicKey(jsonRsa.getBytes(), publicKey));
        // The response comes back through showRechargeResult, or through showRechargeError when
        // the server reports status 0.
        presenter.requestRecharge(mapRsa);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, parent, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Each bitmap is recycled only if it has not been recycled already, and its field is
        // nulled only in that case.
        super.onDestroy();
        if (qrBitmap != null) {
            if (!qrBitmap.isRecycled()) {
                qrBitmap.recycle();
                qrBitmap = null;
            }
        }
        if (qrBitmap2 != null) {
            if (!qrBitmap2.isRecycled()) {
                qrBitmap2.recycle();
                qrBitmap2 = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the fourteen view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Without arguments coin stays null; otherwise it holds the "coin" string that the
            // labels and the request below read.
            coin = getArguments().getString("coin");
        }
        mToolbar.setTitleText(activity.getString(R.string.recharge));
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // The right icon opens the recharge record screen. Its listener is set further down.
        mToolbar.setRightFirstIconDrawable(getResources().getDrawable(R.mipmap.ic_record));

//设置标题提示和提示
        upperCoin = coin.toUpperCase();
        // Example: with upperCoin "BTC" this reads "BTC " followed by the btc_address string.
        btc_address.setText(upperCoin + " " + getResources().getString(R.string.btc_address));
        notice_two.setText(getResources().getString(R.string.notice_two) + " " + upperCoin
                + " " + getResources().getString(R.string.notice_two2));
        // Both empty texts are built the same way: code_address1, then upperCoin with no space
        // before it, then a space and code_address2.
        code_empty1.setText(getResources().getString(R.string.code_address1) + upperCoin + " "
                + getResources().getString(R.string.code_address2));
        code_empty2.setText(getResources().getString(R.string.code_address1) + upperCoin + " "
                + getResources().getString(R.string.code_address2));

        mToolbar.setOnRightFirstIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("coin", coin);
                // The record screen receives the coin and the key "recjarge_recpird" set to "in",
                // spelled exactly as here.
                bundle.putString("recjarge_recpird", "in");
                IntentUtils.startActivity(activity, RechargeRecordActivity.class, bundle);
            }
        });
        // throttleFirst lets the first click through and drops any further clicks within 500 ms.
        // The copied text is whatever mTvQrAddress shows, which is the wallet only after the
        // Handler has filled it.
        RxView.clicks(mBtnCopyAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //获取剪贴板管理器并将文本放入到粘贴板中
                        getAppComponent().getHelper().copyToClipboard(context,mTvQrAddress.getText().toString());
                        ToastUtils3.showImageToast(context, getString(R.string.copy_succ), R.mipmap.succ);
                    }
                });
        // The same throttled copy applies to the label text in mTvQrAddress2.
        RxView.clicks(mBtnCopyAddress2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //获取剪贴板管理器并将文本放入到粘贴板中
                        getAppComponent().getHelper().copyToClipboard(context,mTvQrAddress2.getText().toString());
                        ToastUtils3.showImageToast(context,  getString(R.string.copy_succ), R.mipmap.succ);
                    }
                });

    }


}
