/*
 * A bottom-sheet chooser with two options and a cancel button, whose labels and callbacks depend
 * on the static dialogType. In mode 1 the buttons call onTakePhoto and onPickPhoto. In mode 2 they
 * call onOptionSelected(1) and onSecondaryOptionSelected(2). The host must implement Interaction:
 * onAttach resolves it and onDetach drops it, so clicks after detach only dismiss. Callers set the
 * mode with setDialogType before showing, because setupDialog reads it once to set the labels and
 * every click reads it again. Each button click is throttled and always dismisses the dialog.
 */
package com.renladex.dobi.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.renladex.dobi.R;
import com.renladex.dobi.base.ui.BaseBottomDialog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class BottomSheetDialog extends BaseBottomDialog {


    @BindView(R.id.tv_bottom_sheet_camera)
    TextView tvBottomSheetCamera;
    @BindView(R.id.tv_bottom_sheet_photo)
    TextView tvBottomSheetPhoto;
    @BindView(R.id.tv_bottom_sheet_cancel)
    TextView tvBottomSheetCancel;
    @BindView(R.id.tv_bottom_select_tv)
    TextView tv_bottom_select_tv;
    @BindView(R.id.tv_bottom_select_tv_line)
    TextView tv_bottom_select_tv_line;
    @BindView(R.id.tv_bottom_sheet_type)
    TextView mTvBottomSheetType;
    @BindView(R.id.tv_bottom_select_tv_line2)
    TextView mTvBottomSelectTvLine2;
    @BindView(R.id.viewCarId)
    View viewCarId;
    Unbinder unbinder;
    /**
     * Null before onAttach and after onDetach, so every click handler checks it before calling
     * back.
     */
    private Interaction interaction;

    //1：拍照/相册，2：证件类型
    private static int dialogType = 0;


    /**
     * The mode lives in a static field, so it is shared by all instances and persists until set
     * again. Any value other than 1 or 2, including the default 0, leaves the layout's own texts
     * and makes the camera and photo buttons only dismiss.
     */
    public static void setDialogType(int dialogType) {
        BottomSheetDialog.dialogType = dialogType;
    }

    /**
     * The arguments bundle stays empty, because the mode comes from the static field rather than
     * from arguments.
     */
    public static BottomSheetDialog newInstance() {
        Bundle args = new Bundle();
        BottomSheetDialog newInstance = new BottomSheetDialog();
        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_sheet;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity, so a nested dialog reports to its
        // fragment. If neither implements Interaction, attaching throws, so the dialog cannot be
        // shown without a host.
        if (getParentFragment() != null && getParentFragment() instanceof Interaction) {
            interaction = (Interaction) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof Interaction) {
            interaction = (Interaction) getActivity();
        } else {
            throw new RuntimeException(context.toString() + "parent must implement Interaction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(getActivity(), contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on onCreateView having run. Otherwise unbinder is still null here.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interaction = null;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Hidden unconditionally, and nothing in the shown code makes it visible again, so its
        // click handler below is normally unreachable.
        viewCarId.setVisibility(View.GONE);

		// For example, mode 1 shows the photo and photo_selcet labels and hides the title row and
		// its divider. Mode 2 shows id_card and passport and shows the title with photo_type.
		if (dialogType==1){
            tvBottomSheetCamera.setText(R.string.photo);
            tvBottomSheetPhoto.setText(R.string.photo_selcet);
            tv_bottom_select_tv.setVisibility(View.GONE);
            tv_bottom_select_tv_line.setVisibility(View.GONE);
        }else if (dialogType==2){
            tvBottomSheetCamera.setText(R.string.id_card);
            tvBottomSheetPhoto.setText(R.string.passport);
            tv_bottom_select_tv.setVisibility(View.VISIBLE);
            tv_bottom_select_tv.setText(R.string.photo_type);
			tv_bottom_select_tv_line.setVisibility(View.VISIBLE);
        }

        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // neither repeats the callback nor dismisses twice. Dismissal happens even when no host is
        // attached.
        RxView.clicks(tvBottomSheetCamera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (interaction != null) {
                    if (dialogType==1){
                        interaction.onTakePhoto();
                    }else if (dialogType==2){
                        // In mode 2 this button reports 1 through onOptionSelected, while the
                        // second button reports 2 through onSecondaryOptionSelected.
                        interaction.onOptionSelected(1);
                    }
                }
                getDialog().dismiss();
            }
        });
        RxView.clicks(tvBottomSheetPhoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (interaction != null) {
                     if (dialogType==1){
						interaction.onPickPhoto();
                    }else if (dialogType==2){
                        interaction.onSecondaryOptionSelected(2);
                     }
                }
                getDialog().dismiss();
            }
        });
        RxView.clicks(tvBottomSheetCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getDialog().dismiss();
            }
        });

        RxView.clicks(viewCarId).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (interaction != null) {
                    // Reports 3 through onOptionSelected, whatever the mode.
                    interaction.onOptionSelected(3);
                }
                getDialog().dismiss();
            }
        });
    }

    /**
     * The host contract: which method fires depends on dialogType, as wired in setupDialog.
     */
    public interface Interaction {

        void onTakePhoto();

        void onPickPhoto();

        void onOptionSelected(int option);

        void onSecondaryOptionSelected(int option);
    }
}
