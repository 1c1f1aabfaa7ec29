/*
 * Shows one HistoryRewardResponseBean.DataItem in three TextViews: user, display time, and an
 * amount built by joining the item's count and coin strings. setRewardItem or invalidateAll marks
 * dirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock, reads the four getters and formats the amount. It writes the three labels in one go. The
 * bean is not observed, so later changes inside it need another setRewardItem call to appear.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.data.bean.HistoryRewardResponseBean;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

public class HistoryRewardItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 is set by setRewardItem and bit 0x2 by invalidateAll. The initial -1 becomes 0x2 in
     * the constructor.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView userText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView amountText;
    @Nullable
    private HistoryRewardResponseBean.DataItem rewardItem;

    public HistoryRewardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Four tagged views: the root LinearLayout at index 0 and the user, time and amount labels
        // at 1 to 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userText = (TextView) bindings[1];
        this.userText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setRewardItem(@Nullable HistoryRewardResponseBean.DataItem rewardItem) {
        this.rewardItem = rewardItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 routes to setRewardItem. Other ids return false so a caller can tell the
        // variable is not part of this layout.
        if (33 == variableId) {
            setRewardItem((HistoryRewardResponseBean.DataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
        synchronized(this) {
            // The flags are copied and reset under the same lock as the setters, so a change made
            // during the pass is kept for the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String rewardItemUser = null;
        java.lang.String javaLangStringRewardItemCountRewardItemCoin = null;
        java.lang.String rewardItemShowTime = null;
        java.lang.String rewardItemCoin = null;
        java.lang.String rewardItemCount = null;
        HistoryRewardResponseBean.DataItem rewardItem = this.rewardItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // All four getters share the 0x3 mask, so one item change refreshes every label.
                if (rewardItem != null) {
                    // read rewardItem.coin
                    rewardItemCoin = rewardItem.getCoin();
                    // read rewardItem.showTime
                    rewardItemShowTime = rewardItem.getShowTime();
                    // read rewardItem.user
                    rewardItemUser = rewardItem.getUser();
                    // read rewardItem.count
                    rewardItemCount = rewardItem.getCount();
                }


                // read String.format("%s%s", rewardItemCount, rewardItemCoin)
                javaLangStringRewardItemCountRewardItemCoin = String.format("%s%s", rewardItemCount, rewardItemCoin);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the amount is pre-formatted. User and time are passed to setLabelText exactly
            // as the bean returns them, null included.
            ViewBindingAdapters.setLabelText(this.userText, rewardItemUser);
            ViewBindingAdapters.setLabelText(this.timeText, rewardItemShowTime);
            ViewBindingAdapters.setLabelText(this.amountText, javaLangStringRewardItemCountRewardItemCoin);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces any pending 0x1, which is fine because the 0x3 mask treats
            // them alike.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
