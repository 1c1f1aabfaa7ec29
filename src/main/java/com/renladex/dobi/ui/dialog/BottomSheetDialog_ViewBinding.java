/*
 * Fills BottomSheetDialog's bound view fields by looking up each id in the given source view, and
 * clears them again on unbind. Every lookup is required, so a missing id or a view of the wrong
 * type throws while binding. The constructor is annotated for the UI thread. unbind works once,
 * and a second call throws IllegalStateException because target has already been cleared.
 */
package com.renladex.dobi.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renladex.dobi.R;

public class BottomSheetDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null means the bindings are cleared.
     */
    private BottomSheetDialog target;

    @UiThread
    public BottomSheetDialog_ViewBinding(BottomSheetDialog target, View source) {
        this.target = target;

        target.tvBottomSheetCamera = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_camera, "field 'tvBottomSheetCamera'", TextView.class);
        target.tvBottomSheetPhoto = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_photo, "field 'tvBottomSheetPhoto'", TextView.class);
        target.tvBottomSheetCancel = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_cancel, "field 'tvBottomSheetCancel'", TextView.class);

        target.tv_bottom_select_tv = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_tv, "field 'tv_bottom_select_tv'", TextView.class);
        target.tv_bottom_select_tv_line = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_tv_line, "field 'tv_bottom_select_tv_line'", TextView.class);

		target.mTvBottomSheetType = Utils.findRequiredViewAsType(source, R.id.tv_bottom_sheet_type, "field 'mTvBottomSheetType'", TextView.class);
        target.mTvBottomSelectTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_tv_line2, "field 'mTvBottomSelectTvLine2'", TextView.class);
        // Looked up without a type check because the field is a plain View.
        target.viewCarId = Utils.findRequiredView(source, R.id.viewCarId, "field 'viewCarId'");

    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind fails fast at the null check above.
        this.target = null;

        target.tvBottomSheetCamera = null;
        target.tvBottomSheetPhoto = null;
        target.tvBottomSheetCancel = null;

         target.tv_bottom_select_tv = null;
         target.tv_bottom_select_tv_line = null;

        target.mTvBottomSheetType = null;
        target.mTvBottomSelectTvLine2 = null;
        target.viewCarId = null;
    }
}
