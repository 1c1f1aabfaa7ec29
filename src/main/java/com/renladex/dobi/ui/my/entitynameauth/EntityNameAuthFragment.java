/*
 * Runs a two-step identity verification screen. Step one collects country, card type, name and
 * document number, turns them into JSON, RSA-encrypts the JSON in chunks of up to 100 characters
 * and passes the joined ciphertext to the presenter. Once the presenter reports success, step two
 * shows three image slots: front, back and hand-held. Each slot is filled from the camera or the
 * gallery through a bottom sheet, the file is compressed with Luban, and the compression callback
 * sends the result to the slot stored in currentSlot. Submitting base64-encodes the slot images on
 * a worker thread and calls one of two presenter upload methods, depending on whether the screen
 * was opened to resubmit; the presenter's callbacks then restore the button and show the outcome.
 */
package com.renladex.dobi.ui.my.entitynameauth;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import com.zenrofen.base.utils.BaseLogger;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.RSA.RSAUtil;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvp.MVPFragment;
import com.renladex.dobi.image.ImageLoader;
import com.renladex.dobi.ui.activities.CountryAreaActivity;
import com.renladex.dobi.ui.controls.SimpleToolbar;
import com.renladex.dobi.ui.controls.dialog.DealPswDialog;
import com.renladex.dobi.ui.controls.popup.LoadingDialog;
import com.renladex.dobi.ui.dialog.BottomSheetDialog;
import com.renladex.dobi.utils.ImageUtils;
import com.renladex.dobi.utils.IntentUtils;
import com.renladex.dobi.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements three callback interfaces. The DealPswDialog listener receives clicks in the upload
 * result dialog. BottomSheetDialog.Interaction delivers card-type and photo-source choices. The
 * contract View is how the presenter reports submit and upload outcomes.
 */
public class EntityNameAuthFragment extends MVPFragment<EntityNameAuthPresenter> implements DealPswDialog.HintDialogListener, BottomSheetDialog.Interaction, EntityNameAuthContract.View {

    @BindView(R.id.toolbar)
    SimpleToolbar         toolbar;
    @BindView(R.id.et_name)
    EditText              etName;
    @BindView(R.id.et_papers_number)
    EditText              etPapersNumber;
    @BindView(R.id.btn_one_next)
    Button                btnOneNext;
    @BindView(R.id.iv_idcard_one)
    ImageView             ivIdcardOne;
    @BindView(R.id.iv_idcard_one_type)
    ImageView             ivIdcardOneType;
    @BindView(R.id.iv_idcard_two)
    ImageView             ivIdcardTwo;
    @BindView(R.id.iv_idcard_two_type)
    ImageView             ivIdcardTwoType;
    @BindView(R.id.iv_idcard_three)
    ImageView             ivIdcardThree;
    @BindView(R.id.iv_idcard_three_type)
    ImageView             ivIdcardThreeType;
    @BindView(R.id.btn_submit_audit)
    Button                btnSubmitAudit;
    @BindView(R.id.entity_name_one)
    LinearLayout          entityNameOne;
    @BindView(R.id.entity_name_two)
    LinearLayout          entityNameTwo;
    @BindView(R.id.iv_idcard_one_up)
    TextView              ivIdcardOneUp;
    @BindView(R.id.iv_idcard_two_up)
    TextView              ivIdcardTwoUp;
    @BindView(R.id.iv_idcard_three_up)
    TextView              ivIdcardThreeUp;
    @BindView(R.id.iv_idcard_one_detele)
    ImageView             ivIdcardOneDetele;
    @BindView(R.id.iv_idcard_two_detele)
    ImageView             ivIdcardTwoDetele;
    @BindView(R.id.iv_idcard_three_detele)
    ImageView             ivIdcardThreeDetele;
    @BindView(R.id.tv_one_error_hint)
    TextView              tvOneErrorHint;
    @BindView(R.id.ly_id)
    LinearLayout          mLyId;
    @BindView(R.id.et_papers_number_id)
    EditText              mEtPapersNumberId;
    @BindView(R.id.ly_papers)
    LinearLayout          mLyPapers;
    @BindView(R.id.select_type_tv)
    TextView              selectTypeTv;
    @BindView(R.id.viewCountry)
    TextView              viewCountry;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only valid
     * between those two calls.
     */
    Unbinder              unbinder;
    private   DealPswDialog    uploadDialog;
    private   BottomSheetDialog   bottomSheetDialog;
    private   LoadingDialog       loadingDialog;
    /**
     * Sent as "cardtype" and also decides which number field is read for "idcard". It is set from
     * the bottom-sheet callbacks or from the resubmission arguments.
     */
    private   int                 cardType    = 1;  // 证件类型
    private   int                 spareTypeA  = 1;
    private   int                 spareTypeB  = 1;
    /**
     * Holds 1, 2 or 3 for the front, back or hand-held slot. It is set when a slot's upload icon
     * is tapped and read only in the compression callback, so it must be set before the camera or
     * gallery is opened. With 0, a compressed file is kept in pickedFile but not shown in any
     * slot.
     */
    private   int                 currentSlot = 0;  // 操作系位数
    /**
     * The most recent compressed output. refreshImageSlot copies its path into the path field of
     * the slot being refreshed.
     */
    private   File                pickedFile  = null;
    /**
     * "0" means the slot keeps its server image (on resubmit) or that nothing was picked yet; ""
     * means the user deleted it. updateSubmitState treats only "" as missing, while the upload
     * thread treats "0" as not to be sent.
     */
    private   String              frontImagePath = "0";
    private   String              backImagePath  = "0";
    private   String              handImagePath  = "0";
    /**
     * True only when the arguments carry audits_from 1. It switches refreshImageSlot and the
     * submit thread to resubmission behaviour.
     */
    private   boolean             isResubmit = false;
    private   Bundle              arguments;
    /**
     * Created by openCamera and passed to the camera as its output target; onActivityResult reads
     * it back for request code 1.
     */
    private   File                photoFile;             //本地拍照缓存文件
    private   Uri                 photoUri;              //本地拍照缓存文件的Uri
    /**
     * Filled from the CountryAreaActivity result or the resubmission arguments. Step one refuses
     * to submit while it is empty.
     */
    private   String              countryCode;
    /**
     * True while the slot should show the server image from the arguments. It is cleared when the
     * user taps or deletes the slot, so later refreshes use the picked file instead.
     */
    private   boolean             frontFromServer = true;
    private   boolean             backFromServer  = true;
    private   boolean             handFromServer  = true;
    /**
     * Target directory for compressed images, assigned inside compressImage.
     */
    File saveDir;

    /**
     * 查询图片文件路径
     */
    private String queryFilePath(Uri uri, String selection) {
        // null is returned when the cursor is null or empty, and compressPath then skips the
        // image.
        String path = null;
        // The selection is passed with no selection arguments, so callers build it with the id
        // already inlined, as in "_id=42".
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read. The DATA column holds the file path that
                // compressPath turns into a File.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            // Closed on both the empty and the non-empty path so the cursor is always released.
            cursor.close();
        }
        return path;
    }
    /**
     * 相册
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleKitKatResult(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Document ids look like "type:id". For example "image:42" gives id "42" and the
                // selection "_id=42".
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id already carries a filesystem path. "raw:/storage/a.jpg" becomes
                    // "/storage/a.jpg" after dropping the first four characters.
                    imagePath = docId.substring(4);
                } else {
                    try {
                        // The id is appended to the public downloads Uri. A non-numeric id makes
                        // Long.valueOf throw, which is caught below and yields no path.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = queryFilePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        imagePath = null;
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = queryFilePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        compressPath(imagePath);
    }
    /**
     * 格式化单位
     */
    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (size == 0) {
            return wrongSize;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * 相册图片
     */
    private void handleLegacyResult(Intent data) {
        String imagePath = queryFilePath(data.getData(), null);
        compressPath(imagePath);
    }
    /**
     * 读取文件大小
     */
    private static long readFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
        }
        return size;
    }
    /**
     * 调弹出框
     */
    private void showBottomSheet(int dialogType) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog.newInstance();
        }
        BottomSheetDialog.setDialogType(dialogType);
        bottomSheetDialog.show(getChildFragmentManager(), BottomSheetDialog.class.getSimpleName());
    }
    /**
     * 清除图像
     */
    private void resetImageSlot(int slot) {
        switch (slot) {
            case 1:
                ivIdcardOne.setImageResource(R.mipmap.certification_img_front);
                ivIdcardOneType.setImageResource(R.mipmap.certification_ic_upload);
                ivIdcardOneUp.setVisibility(View.VISIBLE);
                ivIdcardOneDetele.setVisibility(View.GONE);
                frontImagePath = "";
                frontFromServer = false;
                break;
            case 2:
                ivIdcardTwo.setImageResource(R.mipmap.certification_img_back);
                ivIdcardTwoType.setImageResource(R.mipmap.certification_ic_upload);
                ivIdcardTwoUp.setVisibility(View.VISIBLE);
                ivIdcardTwoDetele.setVisibility(View.GONE);
                backImagePath = "";
                backFromServer = false;
                break;
            case 3:
                // The hand-held placeholder follows the stored "language" preference, which
                // defaults to "cn"; only "en" selects the English image.
                String lan = (String) SPHelper.getInstance(context).getSharedPreference("language", "cn");
                if (lan.equals("en")) {
                    ivIdcardThree.setImageResource(R.mipmap.certification_img_identification_en);
                } else {
                    ivIdcardThree.setImageResource(R.mipmap.certification_img_identification);
                }
                ivIdcardThreeType.setImageResource(R.mipmap.certification_ic_upload);
                ivIdcardThreeUp.setVisibility(View.VISIBLE);
                ivIdcardThreeDetele.setVisibility(View.GONE);
                handImagePath = "";
                handFromServer = false;
                break;
            default:
                // An unknown slot returns early and leaves the submit state untouched.
                return;
        }
        updateSubmitState();
    }
    /**
     * 上传成功
     */
    @Override
    public void showUploadSuccess(BaseBean data) {
        BaseLogger.log("onUpPhotoSucc");
        if (loadingDialog != null) loadingDialog.dismiss();
        btnSubmitAudit.setEnabled(true);
        showUploadDialog(data.msg);
    }
    /**
     * 上传失败
     */
    @Override
    public void showUploadError(String message) {
        // Re-enables submit so the user can try again.
        btnSubmitAudit.setEnabled(true);
    }

    @Override
    public void showUploadFailure(BaseBean baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        btnSubmitAudit.setEnabled(true);
        getAppComponent().getTools().showMessage(baseBean.getMsg());
    }

    @Override
    public void showUploadTwoError(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * 图像上传成功
     */
    private void showUploadDialog(String message) {
        uploadDialog = new DealPswDialog(activity, R.layout.updata_photo, new int[]{R.id.iv_close_dialog, R.id.btn_confirn, R.id.tv_context});
        uploadDialog.setHintDialogListener(this);
        uploadDialog.show();
        TextView tvContext = (TextView) uploadDialog.findViewById(R.id.tv_context);
        tvContext.setText(message);
    }
    /**
     * 刷新图片插槽
     */
    private void refreshImageSlot(int slot) {
        switch (slot) {
            case 1:
                ivIdcardOneType.setImageResource(R.mipmap.succ);
                ivIdcardOneUp.setVisibility(View.GONE);
                ivIdcardOneDetele.setVisibility(View.VISIBLE);
                if (isResubmit) {
                    if (frontFromServer) {
                        ImageLoader.loadAvatarSized(context, arguments.getString("frontFace"), 4)
                                .into(ivIdcardOne);
                    } else {
                        if (pickedFile == null) {
                            // On resubmit with no picked file yet, it stops before setting the
                            // path, although the icons above have already changed.
                            break;
                        }
                        frontImagePath = pickedFile.getPath();
                        ImageLoader.loadFileSized(context, pickedFile, 4)
                                .into(ivIdcardOne);
                    }
                } else {
                    frontImagePath = pickedFile.getPath();
                    ImageLoader.loadFileSized(context, pickedFile, 4)
                            .into(ivIdcardOne);
                }
                break;
            case 2:
                ivIdcardTwoType.setImageResource(R.mipmap.succ);
                ivIdcardTwoUp.setVisibility(View.GONE);
                ivIdcardTwoDetele.setVisibility(View.VISIBLE);
                if (isResubmit) {
                    if (backFromServer) {
                        ImageLoader.loadAvatarSized(context, arguments.getString("backFace"), 4)
                                .into(ivIdcardTwo);
                    } else {
                        if (pickedFile == null) {
                            break;
                        }
                        backImagePath = pickedFile.getPath();
                        ImageLoader.loadFileSized(context, pickedFile, 4)
                                .into(ivIdcardTwo);
                    }
                } else {
                    backImagePath = pickedFile.getPath();
                    ImageLoader.loadFileSized(context, pickedFile, 4)
                            .into(ivIdcardTwo);
                }
                break;
            case 3:
                ivIdcardThreeType.setImageResource(R.mipmap.succ);
                ivIdcardThreeUp.setVisibility(View.GONE);
                ivIdcardThreeDetele.setVisibility(View.VISIBLE);
                if (isResubmit) {
                    if (handFromServer) {
                        ImageLoader.loadAvatarSized(context, arguments.getString("handkeep"), 4)
                                .into(ivIdcardThree);
                    } else {
                        if (pickedFile == null) {
                            break;
                        }
                        handImagePath = pickedFile.getPath();
                        ImageLoader.loadFileSized(context, pickedFile, 4)
                                .into(ivIdcardThree);
                    }
                } else {
                    handImagePath = pickedFile.getPath();
                    ImageLoader.loadFileSized(context, pickedFile, 4)
                            .into(ivIdcardThree);
                }
                break;
            default:
                break;
        }
        // Runs after every case so the submit button always reflects the three path fields.
        updateSubmitState();
    }
    /**
     * 压缩文件路径
     */
    private void compressPath(String imagePath) {
        // A path that could not be resolved is dropped here, so the slot stays as it was.
        if (imagePath == null) {
            return;
        }
        File f = new File(imagePath);
        compressImage(f);
    }
    /**
     * 更新提交状态
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath) || TextUtils.isEmpty(handImagePath)) {
            btnSubmitAudit.setEnabled(false);
            btnSubmitAudit.setSelected(false);
        } else {
            btnSubmitAudit.setEnabled(true);
            btnSubmitAudit.setSelected(true);
        }
    }
    /**
     * 拍照
     */
    private void openCamera() {
        // Nothing happens when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/dobi2/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A millisecond timestamp gives each photo its own file name inside the dobi2 folder.
            String targetFilePath = dir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
            //拍照
            photoFile = new File(targetFilePath);
            try {
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                // An empty file is created in advance so the camera has a target to write into.
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //7.0以上的写法
            photoUri = android.os.Build.VERSION.SDK_INT < 24 ? Uri.fromFile(photoFile) : FileProvider.getUriForFile(activity, "com.renladex.dobi", photoFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 1 is matched in onActivityResult, which compresses photoFile.
            startActivityForResult(intent, 1);
        }
    }
    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 2 is matched in onActivityResult, which resolves the returned Uri.
        startActivityForResult(intent, 2);
    }
    @Override
    public void onOptionSelected(int option) {
        cardType = option;//1,id,2,passport3.car license
        selectTypeTv.setText(option == 3 ? R.string.txtCarLicense : R.string.id_card);
        mLyId.setVisibility(View.VISIBLE);
        mLyPapers.setVisibility(View.GONE);
        etName.setText("");
        etPapersNumber.setText("");
        mEtPapersNumberId.setText("");
    }
    @Override
    public void showSubmitSuccess(BaseBean baseBean) {
        entityNameOne.setVisibility(View.GONE);
        entityNameTwo.setVisibility(View.VISIBLE);
        tvOneErrorHint.setVisibility(View.GONE);
    }
    @Override
    public void onHintButtonClick(DealPswDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dialog.dismiss();
                break;
            case R.id.btn_confirn:
                Bundle bundle = new Bundle();
                bundle.putInt("audits_from", 5);
                IntentUtils.startActivity(activity, AuditStatusActivity.class, bundle);
                break;
            default:
                return;
        }
        activity.finish();
    }
    /**
     * 压缩图片
     */
    public void compressImage(File file) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Compressed files go to a separate dobi folder, not to the dobi2 camera folder.
            saveDir = new File(Environment.getExternalStorageDirectory() + "/dobi/");
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
        }

        // Files smaller than 100 KB are not compressed. The filter skips empty paths and GIFs,
        // matched case-insensitively on the extension.
        Luban.with(activity)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(saveDir.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            // The formatted size is computed but not used; any exception is only
                            // printed.
                            formatFileSize(readFileSize(file));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The file is stored before dispatch because refreshImageSlot reads
                        // pickedFile rather than taking the file as an argument.
                        pickedFile = file;
                        switch (currentSlot) {
                            case 1:
                                refreshImageSlot(1);
                                break;
                            case 2:
                                refreshImageSlot(2);
                                break;
                            case 3:
                                refreshImageSlot(3);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }
    @Override
    public void onSecondaryOptionSelected(int option) {
        cardType = option;//护照
        selectTypeTv.setText(R.string.passport);
        mLyId.setVisibility(View.GONE);
        mLyPapers.setVisibility(View.VISIBLE);
        etName.setText("");
        etPapersNumber.setText("");
        mEtPapersNumberId.setText("");
    }

    @Override
    public void showSubmitError(String message) {
        getAppComponent().getTools().showMessage(message);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_entity_name_auth;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitleText(R.string.papers_name);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        //证件类型
        RxView.clicks(selectTypeTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showBottomSheet(2);
            }
        });
        RxView.clicks(viewCountry).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Request code 119 is matched in onActivityResult, which stores countryCode and
                // shows the country name.
                startActivityForResult(new Intent(getActivity(), CountryAreaActivity.class), 119);
            }
        });
        etPapersNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ID-card number enables next only at exactly 18 characters; 17 or 19
                // characters disable it.
                if (s.toString().length() == 18) {
                    btnOneNext.setEnabled(true);
                    btnOneNext.setSelected(true);
                } else {
                    btnOneNext.setEnabled(false);
                    btnOneNext.setSelected(false);
                }
            }
        });
        mEtPapersNumberId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The second number field accepts 1 to 20 characters; an empty field or 21
                // characters disables next.
                if (s.toString().length() > 0 && s.toString().length() <= 20) {
                    btnOneNext.setEnabled(true);
                    btnOneNext.setSelected(true);
                } else {
                    btnOneNext.setEnabled(false);
                    btnOneNext.setSelected(false);
                }
            }
        });

        RxView.clicks(btnOneNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (TextUtils.isEmpty(countryCode)) {
                    ToastUtils.instance.show(getString(R.string.hintCountryArea), 0);
                    return;
                }
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("country", countryCode);
                stringMap.put("name", etName.getText().toString().trim());
                stringMap.put("cardtype", cardType + "");
                // cardType 1 and 3 read the ID card field, while type 2 reads the second number
                // field shown for it.
                if (cardType == 1 || cardType == 3) {
                    stringMap.put("idcard", etPapersNumber.getText().toString().trim());
                } else if (cardType == 2) {
                    stringMap.put("idcard", mEtPapersNumberId.getText().toString().trim());
                }
                stringMap.put("resend", isResubmit ? "1" : "0");
                String params = new Gson().toJson(stringMap);
                // The map is emptied here so it can be reused as the request body, which holds
                // only "data" and "ud".
                stringMap.clear();
                // The public key is built from the rpkey of the stored common entity.
                PublicKey publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.getCommonEntity().getRpkey());
                List<String> arr = new ArrayList<>();
                int len = params.length();
                // The JSON is split into pieces of at most 100 characters, each encrypted on its
                // own because RSA encrypts only a limited amount of data per block. All branches
                // give the same split as the general loop; for example, a length of 250 gives
                // [0,100), [100,200) and [200,250).
                if (len <= 100) {
                    arr.clear();
                    arr.add(params);
                } else if (len <= 200) {
                    arr.clear();
                    arr.add(params.substring(0, 100));
                    params = params.substring(100, params.length());
                    arr.add(params);
                } else if (len <= 300) {
                    arr.clear();
                    arr.add(params.substring(0, 100));
                    arr.add(params.substring(100, 200));
                    params = params.substring(200, params.length());
                    arr.add(params);
                } else {
                    arr.clear();
                    for (int start = 0; start < len; start += 100) {
                        arr.add(params.substring(start, Math.min(start + 100, len)));
                    }
                }

                StringBuffer sb5 = new StringBuffer();
                for (int i = 0; i < arr.size(); i++) {
                    String dataa = arr.get(i);
                    String jiami = RSAUtil.encryptDataByPublicKey(dataa.getBytes(), publicKey);
                    // Each ciphertext is followed by a comma, so three pieces give "c1,c2,c3,"
                    // before trimming.
                    sb5.append(jiami + ",");
                }
                String r = new String(sb5);
                // Removes the trailing comma. At least one piece always exists, so the string is
                // never empty here.
                r = r.substring(0, r.length() - 1);
                // Newlines in the encrypted text are removed so the joined value is a single line.
                r = r.replace("\n", "");
                stringMap.put("data", r);
                stringMap.put("ud", "true");
                // The outcome comes back through showSubmitSuccess, showSubmitFailure or
                // showSubmitError.
                presenter.submitEntityName(stringMap);
            }
        });

        RxView.clicks(btnSubmitAudit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
                }
                // Stays disabled until a presenter callback re-enables it, which blocks double
                // submission while encoding runs.
                btnSubmitAudit.setEnabled(false);
                // Base64-encoding up to three images runs off the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Map<String, String> maps = new HashMap<>();
                        // The checks run in order and each overwrites all three keys, so the last
                        // matching combination decides the body; an unchanged slot sends "". For
                        // example, with only front and hand changed, the single-hand check sets
                        // baseyi to "", but the front-and-hand check then sets baseyi to the front
                        // image, baseer to "" and basesan to the hand image.
                        if (isResubmit) {   // 重新提交
                            if (!frontImagePath.equals("0")) {
                                maps.put("baseyi", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(frontImagePath));
                                maps.put("baseer", "");
                                maps.put("basesan", "");
                            }
                            if (!backImagePath.equals("0")) {
                                maps.put("baseyi", "");
                                maps.put("baseer", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(backImagePath));
                                maps.put("basesan", "");
                            }
                            if (!handImagePath.equals("0")) {
                                maps.put("baseyi", "");
                                maps.put("baseer", "");
                                maps.put("basesan", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(handImagePath));
                            }
                            if (!frontImagePath.equals("0") && !backImagePath.equals("0")) {
                                maps.put("baseyi", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(frontImagePath));
                                maps.put("baseer", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(backImagePath));
                                maps.put("basesan", "");
                            }
                            if (!frontImagePath.equals("0") && !handImagePath.equals("0")) {
                                maps.put("baseyi", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(frontImagePath));
                                maps.put("baseer", "");
                                maps.put("basesan", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(handImagePath));
                            }
                            if (!backImagePath.equals("0") && !handImagePath.equals("0")) {
                                maps.put("baseyi", "");
                                maps.put("baseer", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(backImagePath));
                                maps.put("basesan", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(handImagePath));
                            }
                            if (!frontImagePath.equals("0") && !backImagePath.equals("0") && !handImagePath.equals("0")) {
                                maps.put("baseyi", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(frontImagePath));
                                maps.put("baseer", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(backImagePath));
                                maps.put("basesan", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(handImagePath));
                            }
                            if (frontImagePath.equals("0") && backImagePath.equals("0") && handImagePath.equals("0")) {
                                maps.put("baseyi", "");
                                maps.put("baseer", "");
                                maps.put("basesan", "");
                            }
                            // Resubmission upload; its results come back through the showUploadTwo
                            // callbacks.
                            presenter.uploadPhotoEntityTwo(maps);
                        } else { //  第一次提交
                            // A first submission needs all three slots; any "0" aborts with a
                            // message instead of uploading.
                            if (frontImagePath.equals("0") || backImagePath.equals("0") || handImagePath.equals("0")) {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                // This runs on the upload thread; the toast must be shown on the main thread.
                                activity.runOnUiThread(() -> getAppComponent().getTools().showMessage(getString(R.string.must_updata_pic)));
                            } else {
                                maps.put("baseyi", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(frontImagePath));
                                maps.put("baseer", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(backImagePath));
                                maps.put("basesan", "data:image/jpeg;base64," + ImageUtils.encodeImageToBase64(handImagePath));
                                // First-time upload; its results come back through
                                // showUploadSuccess, showUploadFailure or showUploadError.
                                presenter.uploadPhotoEntity(maps);
                            }
                        }
                    }
                }).start();
            }
        });
        RxView.clicks(ivIdcardOneType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Records the target slot before the source sheet opens, because the compression
                // callback reads currentSlot. Clearing the server flag makes the refresh use the
                // new file.
                currentSlot = 1;
                frontFromServer = false;
                showBottomSheet(1);
            }
        });
        RxView.clicks(ivIdcardTwoType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                currentSlot = 2;
                backFromServer = false;
                showBottomSheet(1);
            }
        });
        RxView.clicks(ivIdcardThreeType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                currentSlot = 3;
                handFromServer = false;
                showBottomSheet(1);
            }
        });

        //清空图片数据
        RxView.clicks(ivIdcardOneDetele).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each delete icon resets its own slot, which also disables submit.
                resetImageSlot(1);
            }
        });

        RxView.clicks(ivIdcardTwoDetele).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                resetImageSlot(2);
            }
        });

        RxView.clicks(ivIdcardThreeDetele).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                resetImageSlot(3);
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Runs after the base class has set up its requests.
        setStatusBarColor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has created the view, so the @BindView fields are
        // available from onViewCreated onwards.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the view references.
        unbinder.unbind();
    }

    //照相页和相册页返回自动压缩图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Gallery result: documents Uris from API 19 go through the provider-specific
            // resolver, older results are queried directly. A cancelled pick returns early.
            case 2: //用户选择返回
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (Build.VERSION.SDK_INT >= 19) {
                    handleKitKatResult(data);
                } else {
                    handleLegacyResult(data);
                }
                break;

            case 1:
                if (resultCode != Activity.RESULT_OK)
                    return;
                // The camera wrote into photoFile through EXTRA_OUTPUT, so the result intent is
                // not read.
                compressPath(photoFile.getPath());
                break;
            case 119:
                // Both the country code and the display name come from the result extras; a
                // cancelled or empty result changes nothing.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        countryCode = data.getStringExtra("countryCode");
                        viewCountry.setText(data.getStringExtra("country"));
                    }
                }
                break;
        }
    }
    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 is the camera request and code 1 the storage request for the gallery. A denial
        // does nothing.
        switch (requestCode) {
            case 0: //来自照相的请求
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
            case 1: //来自相册的权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
        }
    }

    @Override
    public void onViewReady() {
        if (getArguments() != null) {
            arguments = getArguments();
            if (arguments.getInt("audits_from") == 1) {
                isResubmit = true;
                // Expects "cardtype" to be a numeric string; anything else makes Integer.valueOf
                // throw.
                cardType = Integer.valueOf(arguments.getString("cardtype"));
                countryCode = arguments.getString("countryCode");
                viewCountry.setText(arguments.getString("country"));
                if (cardType == 1) {
                    selectTypeTv.setText(R.string.id_card);
                    mLyId.setVisibility(View.VISIBLE);
                    mLyPapers.setVisibility(View.GONE);
                    etName.setText(arguments.getString("name"));
                    etPapersNumber.setText(arguments.getString("idcard"));
                } else if (cardType == 2) {
                    selectTypeTv.setText(R.string.passport);
                    mLyId.setVisibility(View.GONE);
                    mLyPapers.setVisibility(View.VISIBLE);
                    etName.setText(arguments.getString("name"));
                    mEtPapersNumberId.setText(arguments.getString("idcard"));
                }
                // Next is enabled directly because the fields were prefilled.
                btnOneNext.setSelected(true);
                btnOneNext.setEnabled(true);
                // Resetting to "0" before refreshing keeps the server-flagged slots marked as not
                // to be re-uploaded, while updateSubmitState still counts them as filled.
                frontImagePath = "0";
                backImagePath = "0";
                handImagePath = "0";
                refreshImageSlot(1);
                refreshImageSlot(2);
                refreshImageSlot(3);
                btnSubmitAudit.setSelected(true);
                btnSubmitAudit.setEnabled(true);
            }
        }
    }

    @Override
    public void showUploadTwoSuccess(BaseBean baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        btnSubmitAudit.setEnabled(true);
        showUploadDialog(baseBean.msg);
    }

    @Override
    public void showUploadTwoFailure(BaseBean baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        btnSubmitAudit.setEnabled(true);
        getAppComponent().getTools().showMessage(baseBean.getMsg());
    }

    @Override
    public void showSubmitFailure(BaseBean baseBean) {
        getAppComponent().getTools().showMessage(baseBean.getMsg());
        tvOneErrorHint.setVisibility(View.VISIBLE);
        tvOneErrorHint.setText(baseBean.getMsg());
    }

    // BottomSheetDialog callBack
    @Override
    public void onTakePhoto() {
        // Without camera permission, the request goes out with code 0 and
        // onRequestPermissionsResult opens the camera once it is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            openCamera();
        }
    }

    @Override
    public void onPickPhoto() {
        //Api-23 动态权限检测
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openGallery();
        }
    }
}
