/*
 * Renders one HistoryInvitationResponseBean.DataItem as a row of three TextViews: phone, display
 * time and an audit status. The status label's text and colour both come from whether the item's
 * status equals "1". setHistoryItem and invalidateAll mark dirtyFlags and request a rebind.
 * executeBindings snapshots and clears the flags, reads all three getters in one step, and writes
 * all four view properties together. The item is not observed, so changes to it show only after
 * another setHistoryItem call.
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

import com.renladex.data.bean.HistoryInvitationResponseBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

public class HistoryInvitationItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full refresh. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView phoneText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView statusText;
    @Nullable
    private HistoryInvitationResponseBean.DataItem historyItem;

    public HistoryInvitationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Four tagged views are mapped: the root at index 0 and then the phone, time and status
        // labels at 1, 2 and 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneText = (TextView) bindings[1];
        this.phoneText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setHistoryItem(@Nullable HistoryInvitationResponseBean.DataItem historyItem) {
        this.historyItem = historyItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 33 is the only id setVariable accepts, so this notification and setVariable refer to
        // the same variable.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without a cast, leaving the current item in place.
        if (33 == variableId) {
            setHistoryItem((HistoryInvitationResponseBean.DataItem) variable);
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
            // Reading and zeroing under the lock keeps a setter call that lands during this pass
            // marked for the following rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String historyItemStatus = null;
        java.lang.String historyItemShowTime = null;
        java.lang.String statusTextAndroidStringTxtIdNotAudit = null;
        int statusTextAndroidColorClRed = 0;
        java.lang.String historyItemPhone = null;
        HistoryInvitationResponseBean.DataItem historyItem = this.historyItem;
        boolean historyItemStatusEqAudited = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // All three fields are read together because every one of them depends on the same
                // 0x3 mask.
                if (historyItem != null) {
                    // read historyItem.status
                    historyItemStatus = historyItem.getStatus();
                    // read historyItem.showTime
                    historyItemShowTime = historyItem.getShowTime();
                    // read historyItem.phone
                    historyItemPhone = historyItem.getPhone();
                }

            // Comparing the literal first keeps a null status, or a null item, from throwing; that
            // case counts as not audited. Only the exact string "1" counts as audited; "01" or "
            // 1" do not.
            historyItemStatusEqAudited = "1".equals(historyItemStatus);
            if((dirtyFlags & 0x3L) != 0) {
                if(historyItemStatusEqAudited) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read historyItemStatusEqAudited ? @color/green : @color/red
                statusTextAndroidColorClRed = historyItemStatusEqAudited ? getColorFromResource(this.statusText, R.color.green) : getColorFromResource(this.statusText, R.color.red);


                // read historyItemStatusEqAudited ? @string/txtIdAudited : @string/txtIdNotAudit
                statusTextAndroidStringTxtIdNotAudit = historyItemStatusEqAudited ? statusText.getResources().getString(R.string.txtIdAudited) : statusText.getResources().getString(R.string.txtIdNotAudit);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setLabelText(this.phoneText, historyItemPhone);
            ViewBindingAdapters.setLabelText(this.timeText, historyItemShowTime);
            // Colour is set before text, but both are written in the same pass, so the two always
            // agree for the current item.
            this.statusText.setTextColor(statusTextAndroidColorClRed);
            ViewBindingAdapters.setLabelText(this.statusText, statusTextAndroidStringTxtIdNotAudit);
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
            // Overwriting with 0x2 can clear a pending 0x1 without loss, since both bits lead to
            // the same branch.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
