/*
 * Shows the title of a NewsResponseBean.NewItemBean in a single TextView that is the layout root.
 * setNewItem stores the item, marks bit 1 and requests a rebind, and invalidateAll marks bit 2.
 * executeBindings reads getTitle whenever either bit is pending. The item is not observed, so a
 * later change to its title shows only after the item is set again.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.bean.NewsResponseBean;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

public class NewsTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 1 item set, 2 full refresh. The starting value of -1 is replaced by 2 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView titleText;
    @Nullable
    private NewsResponseBean.NewItemBean newsItem;

    public NewsTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[0];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNewItem(@Nullable NewsResponseBean.NewItemBean newItem) {
        this.newsItem = newItem;
        // Bit 1 is ORed in rather than assigned, so a full refresh still pending from before is
        // kept.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 33 is the only variable id this binding knows; any other id returns false.
        if (33 == variableId) {
            setNewItem((NewsResponseBean.NewItemBean) variable);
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
        String title = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NewsResponseBean.NewItemBean newsItem = this.newsItem;
        // With a null item the title stays null and is still passed to setLabelText.
        if ((dirtyFlags & 3) != 0) {
            if ((dirtyFlags & 3) != 0) {
                if (newsItem != null) {
                    title = newsItem.getTitle();
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindingAdapters.setLabelText(this.titleText, title);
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
            // Replaces any pending bits with the full-refresh bit, which mask 3 in executeBindings
            // covers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
