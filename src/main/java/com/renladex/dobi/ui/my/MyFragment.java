/*
 * Runs the profile tab: it shows the login state, nickname, avatar and total assets, and opens the
 * account screens. Edits go through the presenter, and its callbacks write the results back into
 * the bound views and cached fields. An avatar change is a chain of activity results. The bottom
 * sheet leads to a permission check, then the camera (request 1) or the gallery (request 2).
 * Either one leads to cropPhoto (request 3), and the cropped file is uploaded as base64. photoFile
 * and photoPath carry the files between these steps, while totalAssets, assetsVisible and
 * auditStatus hold the server data used when the user taps a row.
 */
package com.renladex.dobi.ui.my;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.imagepicker.ImagePicker;
import com.renladex.data.bean.AuditStatusBean;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.NicknameBean;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.bean.TotalAssetsBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.Logger;
import com.renladex.dobi.R;
import com.renladex.dobi.app.App;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.image.ImageLoader;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.controls.popup.LoadingDialog;
import com.renladex.dobi.ui.dialog.BottomSheetDialog;
import com.renladex.dobi.ui.dialog.ConfirmDialog;
import com.renladex.dobi.ui.my.about.AboutActivity;
import com.renladex.dobi.ui.my.accountsafety.AccountSafetyActivity;
import com.renladex.dobi.ui.my.entitynameauth.AuditStatusActivity;
import com.renladex.dobi.ui.my.entitynameauth.EntityNameAuthActivity;
import com.renladex.dobi.ui.my.feedback.FeedbackActivity;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.dobi.ui.my.receivemoneyaccount.ReceiveMoneyAccountActivity;
import com.renladex.dobi.ui.my.setup.SetupActivity;
import com.renladex.dobi.utils.ImageUtils;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.RxBus;
import com.renladex.dobi.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Serves as the MyContract view. Presenter callbacks such as showTotalAssets and showNickname
 * update the header, and as a BottomSheetDialog.Interaction it also receives the take or pick
 * choice from the image source sheet.
 */
public class MyFragment extends MVPFragment<MyPresenter> implements BottomSheetDialog.Interaction, MyContract.View {

    /**
     * Holds the amount. It is made INVISIBLE, not GONE, when logged out, so it keeps its space in
     * the layout, and it becomes VISIBLE only once showTotalAssets receives data.
     */
    @BindView(R.id.total_assets)
    RelativeLayout total_assets;

    //用户昵称控件
    @BindView(R.id.tv_my_nick_name)
    TextView mTvMyNickName;

    //编辑昵称的输入框
    @BindView(R.id.et_my_nick_name)
    EditText etMyNickName;

    //昵称显示控件的父布局
    @BindView(R.id.ly_my_nick_name)
    LinearLayout mLyMyNickName;

    //去登录的按钮控件
    @BindView(R.id.btn_my_please_login)
    TextView btnMyPleaseLogin;

    //头像控件
    @BindView(R.id.iv_my_user_img)
    ImageView ivMyUserImg;

    //修改昵称控件
    @BindView(R.id.iv_my_change_nike_name)
    ImageView ivMyChangeNikeName;

    //资产是否显示的眼睛图标控件
    @BindView(R.id.iv_my_assets_status)
    ImageView ivMyAssetsStatus;

    //总资产金额文本控件
    @BindView(R.id.tv_my_total_assets_rmb)
    TextView tvMyTotalAssetsRmb;

    //资产金额的单位文本控件
    @BindView(R.id.tv_unit)
    TextView tv_unit;

    //修改昵称输入框父布局控件
    @BindView(R.id.ly_et_my_nick_name)
    LinearLayout lyEtMyNickName;

    //我的资产父布局
    @BindView(R.id.ll_my_asset_all)
    LinearLayout ll_my_asset_all;

    //实体认证项布局控件
    @BindView(R.id.ll_my_entity_name_auth)
    LinearLayout llMyEntityNameAuth;

    //账户安全项布局控件
    @BindView(R.id.ll_my_account_safety)
    LinearLayout llMyAccountSafety;

    //收款账号项布局控件
    @BindView(R.id.ll_my_receive_money_account)
    LinearLayout llMyReceiveMoneyAccount;

    //关于项布局控件
    @BindView(R.id.ll_my_about)
    LinearLayout llMyAbout;

    //用户反馈项布局控件
    @BindView(R.id.ll_my_user_feedback)
    LinearLayout llMyUserFeedback;

    //设置项布局控件
    @BindView(R.id.ll_my_setup)
    LinearLayout llMySetup;

    //点击时结束昵称编辑的布局控件
    @BindView(R.id.ly_my)
    LinearLayout ly_my;

    /**
     * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView, so the bound
     * view fields are valid only between those two calls.
     */
    private Unbinder unbinder;
    private ConfirmDialog confirmDialog;

    /**
     * Created the first time the avatar is tapped and reused after that. onDestroy dismisses it
     * and drops it.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Path of the cache file the crop activity writes to. cropPhoto sets it, and the request 3
     * result reads it to build the upload. showPhotoSuccess reads it again to show the new avatar.
     */
    private String photoPath;
    /**
     * Camera output file created by takePhoto. It is cropped when request 1 returns OK.
     */
    private File photoFile;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT. It is a file Uri below API 24 and a FileProvider
     * Uri from API 24 on.
     */
    private Uri photoUri;

    private ImagePicker imagePicker;

    /**
     * Created on the first crop result and reused after that. showPhotoSuccess, showPhotoDone and
     * showUploadError dismiss it.
     */
    private LoadingDialog loadingPopup;

    /**
     * Holds the last asset data from the server. It stays null until a fetch succeeds, and while
     * it is null, unmasking the amount shows 0.
     */
    private TotalAssetsBean.DataBean totalAssets = null;

    private int count = 0;

    /**
     * hasNickNameInput is true whenever the edit box holds any character, spaces included.
     * assetsVisible follows the eye toggle so a later asset refresh keeps the masked state.
     */
    private boolean hasNickNameInput = false, hasPendingFlag = false, assetsVisible = true;


    /**
     * Latest audit data from showAuditStatus. While it is null, tapping the entity auth row does
     * nothing.
     */
    private AuditStatusBean.DataBean auditStatus=null;


    //获取真实路径的方法
    private String queryDataColumn(Uri uri, String selection) {
        // Returns the DATA column of the first row, or null if the cursor is null or has no rows.
        // The selection narrows the rows, for example _id=42 for a media document.
        String path = null;

        // A null projection asks the provider for all columns, so DATA can be read by name below.
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()){
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            // Closed whenever a cursor was returned, including when it has no rows.
            cursor.close();
        }

        return path;
    }


    //4.4及以上系统解析选择图片返回的Uri
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleKitKatImage(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();

        // Finds a file path based on the kind of Uri. Media documents are looked up by id,
        // download documents carry either a raw path or a numeric id, content Uris are queried
        // directly, and file Uris give their own path.
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The document id has the form type:id, so image:42 gives 42, which becomes the
                // selection _id=42 on external images.
                String id = docId.split(":")[1];
                imagePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + id);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A raw: prefix holds the path itself, so the first four characters are cut.
                // raw:/sdcard/a.jpg gives /sdcard/a.jpg.
                if (docId.startsWith("raw:")) {
                    imagePath = docId.substring(4);
                } else {
                    try {
                        // Otherwise the id must parse as a long and is appended to the public
                        // downloads Uri. An id that does not parse throws NumberFormatException
                        // and leaves the path null.
                        Uri uri1 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = queryDataColumn(uri1, null);
                    } catch (NumberFormatException e) {
                        imagePath = null;
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = queryDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }

        // A null path from any branch, including document Uris from other providers, ends the flow
        // quietly inside cropImagePath.
        cropImagePath(imagePath);
    }

    //4.4以下系统解析选择图片返回的Uri
    private void handlePreKitKatImage(Intent data) {
        // Below API 19 the picker returns content Uris that can be queried for DATA directly.
        Uri uri = data.getData();
        String imagePath = queryDataColumn(uri, null);

        cropImagePath(imagePath);
    }


    //裁剪选中的图片
    private void cropImagePath(final String imagePath) {
        // Stops here when no path could be found, so no crop activity starts.
        if (imagePath == null) {
            return;
        }
        cropPhoto(new File(imagePath));
    }

    /**
     * The arguments bundle is empty, and nothing here reads it.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();

        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        setThemeStatusBar();
        // Besides the status bar, this switches the header between logged-in and logged-out
        // states. Logged out, it resets the avatar and amount and hides the eye icon, the unit and
        // the amount wrapper.
        if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
            // total_assets is left unchanged here. showTotalAssets makes it visible once data
            // arrives.
            btnMyPleaseLogin.setVisibility(View.GONE);
            mLyMyNickName.setVisibility(View.VISIBLE);
            ivMyAssetsStatus.setVisibility(View.VISIBLE);
            tv_unit.setVisibility(View.VISIBLE);
        } else {
            btnMyPleaseLogin.setVisibility(View.VISIBLE);
            mLyMyNickName.setVisibility(View.GONE);
            ivMyUserImg.setImageResource(R.mipmap.ic_my_user_img_default);
            tvMyTotalAssetsRmb.setText("0");
            ivMyAssetsStatus.setVisibility(View.GONE);
            total_assets.setVisibility(View.INVISIBLE);
            tv_unit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a logged-in user triggers the two fetches on each resume. Their results come back
        // through showTotalAssets and showAuditStatus.
        if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
            // Value 3 is stored just before the login screen opens. Coming back with that value
            // re-runs initStatusBar so the header shows the logged-in layout.
            if (App.getInstance().getStatusBarColor() ==3){
                initStatusBar();
            }
            presenter.fetchTotalAssets();
            presenter.fetchAuditStatus();
        }
    }

    private void showImageSourceDialog() {
        if (null == bottomSheetDialog) {
            bottomSheetDialog = BottomSheetDialog.newInstance();
        }
        // Type 1 is set on every show, including when the cached instance is reused.
        bottomSheetDialog.setDialogType(1);
        bottomSheetDialog.show(getChildFragmentManager(), BottomSheetDialog.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view. The Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listens for the bus event that reloads the nickname.
        subscribeRxBus();

        ly_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page background ends nickname editing. The edit box is hidden, and a
                // non-blank entry goes to the presenter, while a blank entry is simply dropped.
                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                    etMyNickName.clearFocus();
                    lyEtMyNickName.setVisibility(View.GONE);
                    mLyMyNickName.setVisibility(View.VISIBLE);
                    // The text is trimmed, so an entry of only spaces counts as blank and sends
                    // nothing.
                    if (!TextUtils.isEmpty(etMyNickName.getText().toString().trim())){
                        final Map<String, String> map = new HashMap<>();
                        map.put("nickname", etMyNickName.getText().toString().trim());
                        presenter.updateNickname(map);
                        getAppComponent().getHelper().hideKeyboard(activity);
                    }
                }
            }
        });

        // 编辑用户昵称的键盘监听器
        etMyNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done with a non-blank name commits the same way a background tap does. A blank
                // name keeps the box open and shows a prompt, and returning false lets the default
                // Done handling run too.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(etMyNickName.getText().toString().trim())) {
                        etMyNickName.clearFocus();
                        lyEtMyNickName.setVisibility(View.GONE);
                        mLyMyNickName.setVisibility(View.VISIBLE);
                        final Map<String, String> map = new HashMap<>();
                        map.put("nickname", etMyNickName.getText().toString().trim());
                        presenter.updateNickname(map);
                        getAppComponent().getHelper().hideKeyboard(activity);
                    } else {
                        //提示输入昵称
                        getAppComponent().getTools().showMessage(getString(R.string.et_name));
                    }
                    return false;
                }
                return false;
            }
        });

        etMyNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts here, untrimmed, unlike the checks that decide whether to
                // send.
                hasNickNameInput = s.toString().length() > 0;
            }
        });

        // throttleFirst passes the first click and drops any more within 500 ms, so a double tap
        // opens the edit box or a screen only once. Every row below uses the same throttle.
        RxView.clicks(mLyMyNickName)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Swaps the label for the edit box. The box is empty after a
                                // successful update because showUpdateSuccess clears it.
                                lyEtMyNickName.setVisibility(View.VISIBLE);
                                mLyMyNickName.setVisibility(View.GONE);
                                getAppComponent().getHelper().showKeyboard(etMyNickName);
                            }
                        });

        RxView.clicks(btnMyPleaseLogin)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Stores the same value 3 that onResume checks when returning from
                                // login.
                                App.getInstance().setStatusBarColor(3);
                                startActivity(new Intent(context, LoginActivity.class));
                            }
                        });

        //修改头像
        RxView.clicks(ivMyUserImg)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // A logged-in user chooses a new avatar source, and a logged-out
                                // user is sent to login.
                                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                                    showImageSourceDialog();
                                } else {
                                    navigateToLogin();
                                }
                            }
                        });

        //资产是否显示
        RxView.clicks(ivMyAssetsStatus)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // The selected state of the eye means masked. The first tap
                                // selects it and shows ****, and the next tap shows the amount
                                // again, or 0 if no assets have loaded.
                                ivMyAssetsStatus.setSelected(!ivMyAssetsStatus.isSelected());
                                if (ivMyAssetsStatus.isSelected()) {
                                    assetsVisible = false;
                                    tvMyTotalAssetsRmb.setText("****");
                                }else {
                                    assetsVisible = true;
                                    if (null != totalAssets) {
                                        // Shows ≈, then the amount with trailing zeros trimmed,
                                        // then a space before the unit view.
                                        tvMyTotalAssetsRmb.setText("≈" + StringUtils.trimTrailingZeros(totalAssets.getMoneytotal()) +" ");
                                    }else {
                                        tvMyTotalAssetsRmb.setText("0");
                                    }
                                }
                            }
                        });

        //我的资产详情跳转
        RxView.clicks(ll_my_asset_all)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                                    Bundle bundle = new Bundle();
                                    //0 表示从我的资产明细进入
                                    bundle.putInt("MyAssetType", 0);
                                    IntentUtils.startActivity(activity, MyAssetActivity.class, bundle);
                                } else {
                                    navigateToLogin();
                                }
                            }
                        });

        //实体认证
        RxView.clicks(llMyEntityNameAuth)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Nothing happens until showAuditStatus has stored data. Status 4
                                // opens the submission form, and any other status opens the status
                                // page filled from the stored fields.
                                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                                    Bundle bundle = new Bundle();
                                    if (auditStatus != null) {
                                        if (auditStatus.getStatusX() == 4) {
                                            startActivity(new Intent(context, EntityNameAuthActivity.class));
                                        } else {
                                            bundle.putInt("statusX", auditStatus.getStatusX());
                                            // Each value is joined to an empty string, so a null
                                            // field arrives as the text null rather than as a
                                            // missing extra.
                                            bundle.putString("name", "" + auditStatus.getName());
                                            bundle.putString("cardtype", "" + auditStatus.getCardtype());
                                            bundle.putString("idcard", "" + auditStatus.getIdcard());
                                            bundle.putString("time", "" + auditStatus.getTime());
                                            bundle.putString("msgX", "" + auditStatus.getMsgX());
                                            bundle.putString("frontFace", "" + auditStatus.getFrontFace());
                                            bundle.putString("backFace", "" + auditStatus.getBackFace());
                                            bundle.putString("handkeep", "" + auditStatus.getHandkeep());
                                            bundle.putString("country", "" + auditStatus.getCountry());
                                            bundle.putString("countryCode", "" + auditStatus.getCode());
                                            bundle.putInt("audits_from",6);
                                            IntentUtils.startActivity(activity, AuditStatusActivity.class, bundle);
                                        }
                                    }
                                } else {
                                    navigateToLogin();
                                }
                            }
                        });

        //账户安全
        RxView.clicks(llMyAccountSafety)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                                    startActivity(new Intent(activity, AccountSafetyActivity.class));
                                } else {
                                    navigateToLogin();
                                }
                            }
                        });


        //收款账号
        RxView.clicks(llMyReceiveMoneyAccount)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                                    Intent intent = new Intent(activity, ReceiveMoneyAccountActivity.class);
                                    startActivity(intent);
                                } else {
                                    navigateToLogin();
                                }
                            }
                        });


        //关于
        RxView.clicks(llMyAbout)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // About and setup open without a login check, while the other rows
                                // send logged-out users to login.
                                startActivity(new Intent(activity, AboutActivity.class));
                            }
                        });


        //意见反馈
        RxView.clicks(llMyUserFeedback)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (GreenDaoHelper.getCurrentUser().getIsLogin()) {
                                    startActivity(new Intent(activity, FeedbackActivity.class));
                                } else {
                                    navigateToLogin();
                                }
                            }
                        });

        //设置
        RxView.clicks(llMySetup)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Uses request code 1. onActivityResult re-runs initStatusBar when
                                // a code 1 request comes back with result code 1.
                                startActivityForResult(new Intent(activity, SetupActivity.class),1);
                            }
                        });
    }

    @Override
    public void onTakePhoto() {
        // The camera permission is requested with code 0. onRequestPermissionsResult starts the
        // capture only if it is granted, and a denial ends the flow.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onPickPhoto() {
        // The storage permission uses code 1 and opens the gallery picker when granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            pickImageFromGallery();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only if visible and then set to null, so the fragment keeps no
        // reference after it is destroyed.
        if (confirmDialog != null) {
            if (confirmDialog.isVisible())
                confirmDialog.dismiss();
            confirmDialog = null;
        }

        if (null != imagePicker) {
            imagePicker.setImageLoader(null);
            imagePicker.clearSelectedImages();
            imagePicker = null;
        }

        if (null != bottomSheetDialog) {
            if (bottomSheetDialog.isVisible())
                bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super, so the bound fields stop pointing at the destroyed view.
        unbinder.unbind();
    }

    private void takePhoto() {
        // The capture runs only when external storage is mounted. Otherwise the tap does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/dobi2/");
            if (!dir.exists()){
                dir.mkdirs();
            }
            // The name is the current time in milliseconds, so each capture gets a new file in the
            // dobi2 folder.
            String fileName = dir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
            photoFile = new File(fileName);
            try {
                if (photoFile.exists()){
                    photoFile.delete();
                }
                // An IOException is only printed, and the capture intent still starts with this
                // file's Uri.
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT < 24) {
                photoUri = Uri.fromFile(photoFile);
            } else {
                photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photoFile);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result arrives as request 1, which crops photoFile.
            startActivityForResult(intent, 1);
        }
    }

    /*
    * Launch photo picker
    * */
    private void pickImageFromGallery() {
        // The result arrives as request 2, with the chosen Uri in the data intent.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /*
    * 跳转到登录页面的监听
    * */
    public void navigateToLogin() {
        // Stores status bar value 3 before opening login, the same step the login button takes.
        Logger.d("onDialogConfirm");
        App.getInstance().setStatusBarColor(3);
        startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // An empty grantResults array means the request was interrupted, so nothing
                // starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    takePhoto();
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                }
        }
    }

    public void cropPhoto(File imagePath) {
        // A new cache file named by the current time is the crop target. Its path is saved in
        // photoPath for the request 3 result.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(getActivity().getExternalCacheDir(), fileName);
        try {
            if (file.exists()){
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoPath = file.getPath();
        Uri uri1 = null;

        Intent intent = new Intent("com.android.camera.action.CROP");
        // 7.0以上
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri1 = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", imagePath);
            file = new File(photoPath);
        } else {
            uri1 = Uri.fromFile(imagePath);
            file = new File(photoPath);
        }

        // The output Uri is a file Uri on every API level.
        Uri uri2 = Uri.fromFile(file);

        intent.setDataAndType(uri1, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with 300 by 300 output gives a square avatar. These extras are read by
        // activities that handle the com.android.camera.action.CROP action.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result arrives as request 3, which uploads the file at photoPath.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the image steps. Code 1 crops the captured file, code 2 finds the picked path by
        // API level and then crops, and code 3 uploads. A result other than OK stops the chain.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK){
                    cropPhoto(photoFile);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        handleKitKatImage(data);
                    } else {
                        handlePreKitKatImage(data);
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK){
                    final Map<String, String> map = new HashMap<>();
                    // The cropped JPEG is sent under the logo key as a data URI: the
                    // data:image/jpeg;base64, prefix followed by the encoded file.
                    map.put("logo", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(photoPath));
                    if (loadingPopup == null) {
                        loadingPopup = new LoadingDialog(activity, R.style.loading_dialog);
                    }
                    // The popup stays up until showPhotoSuccess, showPhotoDone or showUploadError
                    // dismisses it.
                    loadingPopup.showMessage(getResources().getString(R.string.loading), true);
                    presenter.updatePhoto(map);
                }
                break;
        }
        // Runs after the switch, whatever the image cases did.
        if (requestCode == 1 && resultCode ==1){
            initStatusBar();
        }
    }

    @Override
    public void showAssetsError() {

    }

    private void subscribeRxBus() {
        addSubscription(RxBus.getInstance()
                .observeEvent(101, RxBusBaseMessage.class)
                .subscribe(new Action1<RxBusBaseMessage>() {
                    @Override
                    public void call(RxBusBaseMessage rxBusBaseMessage) {
                        handleRxBusMessage(rxBusBaseMessage);
                    }
                })
        );
    }

    private void handleRxBusMessage(RxBusBaseMessage message) {
        // Only code 101 with payload 103 reloads the nickname. The code is checked again here even
        // though the subscription already filters on it.
        if (message.getCode() == 101) {
            // For this code the payload must be an Integer, because it is cast and unboxed.
            if ((Integer) message.getObject() == 103) {
                presenter.fetchNickname();
            }
        }
    }

    @Override
    public void onOptionSelected(int position) {

    }

    @Override
    public void onSecondaryOptionSelected(int position) {

    }

    @Override
    public void showUpdateDone(BaseBean result) {
        // Shows the server message as it is.
        getAppComponent().getTools().showMessage(result.getMsg());
    }

    @Override
    public void showPhotoDone(BaseBean result) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        getAppComponent().getTools().showMessage(result.getMsg());
    }

    @Override
    public void showNicknameDone(NicknameBean result) {

    }

    @Override
    public void showNicknameError(String msg) {

    }

    @Override
    public void showPhotoError(String msg) {

    }

    @Override
    public void showUploadError(String msg) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showTotalAssets(TotalAssetsBean result) {
        // Only status 1 with non-null data updates the header. Any other result leaves the
        // previous display in place.
        if (result.getStatus()==1){
            totalAssets = result.getData();
            if (null != totalAssets) {
                total_assets.setVisibility(View.VISIBLE);
                // The unit is the currency code in upper case, so usdt gives USDT.
                tv_unit.setText(result.getData().getCurrencyCode().toUpperCase());
                // Follows the eye toggle, so a refresh on resume does not reveal a masked amount.
                if (assetsVisible){
                    if (null != totalAssets) {
                        tvMyTotalAssetsRmb.setText("≈" + StringUtils.trimTrailingZeros(totalAssets.getMoneytotal()) +" ");
                    }else {
                        tvMyTotalAssetsRmb.setText("0");
                    }
                } else {
                    tvMyTotalAssetsRmb.setText("****");
                }
            }
        }
    }

    @Override
    public void showAuditStatus(AuditStatusBean result) {
        // Stored even when it is null, which makes the auth row do nothing again.
        auditStatus = result.getData();
    }

    @Override
    public void showAuditError(String msg) {

    }

    @Override
    public void showAuditResult(AuditStatusBean result) {

    }

    @Override
    public void showUpdateSuccess(BaseBean result) {
        getAppComponent().getTools().showMessage(result.getMsg());
        // The label takes the text from the edit box, not from the server reply. The box is then
        // cleared for the next edit.
        mTvMyNickName.setText(etMyNickName.getText().toString().trim());
        etMyNickName.setText("");
    }

    @Override
    public void showNickname(NicknameBean result) {
        // Nickname and avatar both come from the fetch started by the bus event.
        mTvMyNickName.setText(result.getData().getNickname());
        String url = result.getData().getUrl();
        ImageLoader
                .loadAvatar(activity, url)
                .into(ivMyUserImg);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPhotoSuccess(BaseBean result) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        getAppComponent().getTools().showMessage(result.getMsg());
        // Shows the local cropped file at photoPath instead of loading the server copy.
        ImageLoader
                .loadFile(context, new File(photoPath))
                .into(ivMyUserImg);
    }
}
