/*
 * Shows one setting row with a title, an optional left icon and a divider, all read from a
 * SettingItem, plus a fixed left padding on the frame. The item is stored without observation. The
 * row therefore changes only when setViewModel, or setVariable with id 33, supplies an object
 * again; each such call marks bit 1 and requests a rebind. executeBindings then reads
 * getNeedDivider, getIcon and getLabel together.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.SettingItem;

public class InfoRowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 1 item set, 2 full refresh. Bits 4 and 8 record the divider branch during a
     * pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final FrameLayout frameLayout;
    @Nullable
    private SettingItem viewModel;

    public InfoRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: the item is never watched, which matches the empty onFieldChange
        // switch.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable SettingItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (33 == variableId) {
            setViewModel((SettingItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String label = null;
        int icon = 0;
        int visibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingItem viewModel = this.viewModel;
        // 3 means the item was set or a full refresh is pending. A null item keeps the defaults: a
        // null label, icon 0 and a GONE divider.
        if ((dirtyFlags & 3) != 0) {
            boolean needDivider = false;
            if (viewModel != null) {
                needDivider = viewModel.getNeedDivider();
                icon = viewModel.getIcon();
                label = viewModel.getLabel();
            }
            if ((dirtyFlags & 3) != 0) {
                if (needDivider) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: getNeedDivider true gives VISIBLE; false, or no item, gives GONE, so the
            // divider takes no space.
            visibility = needDivider ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.divider.setVisibility(visibility);
            ViewBindingAdapters.setLabelText(this.titleText, label);
            ViewBindingAdapters.setCompoundDrawables(this.titleText, icon, 0, 0, 0);
        }
        // Runs only on a full refresh: the padding comes from two dimension resources and does not
        // depend on the item, so setting a new item does not recompute it.
        if ((dirtyFlags & 2) != 0) {
            ViewBindingAdapter.setPaddingLeft(this.frameLayout, this.frameLayout.getResources().getDimension(R.dimen.paddingLR) +
                    this.frameLayout.getResources().getDimension(R.dimen.dp_5));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes both mask 3 and mask 2, so one pass sets the texts, the divider and the
            // padding.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
