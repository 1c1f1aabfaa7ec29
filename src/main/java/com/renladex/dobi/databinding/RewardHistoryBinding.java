/*
 * Binds a pull-to-refresh list layout to a reward-history list model: the refresh layout gets the
 * model's load command and the recycler view gets its observable item list and item template.
 * Three observer slots (item list, load command, model) each mark one bit; setRewardViewModel
 * marks the model bit and invalidateAll marks a full pass. executeBindings takes and clears the
 * bits and rebinds only the views whose mask is hit.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ParameterCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renladex.data.bean.HistoryRewardResponseBean;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.InvitationHistoryViewModel;

public class RewardHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Nullable
    private InvitationHistoryViewModel.RewardHistoryListViewModel rewardHistory;
    /**
     * Bits: 0x1 item list changed, 0x2 load command changed, 0x4 model set or changed, 0x8 full
     * pass; starts as -1 and the constructor resets it to 8 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RewardHistoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observer slots, localFieldId 0 to 2.
        super(bindingComponent, root, 3
        );
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // views
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Observes the model in slot 2 so its whole-object notifications reach
     * onRewardViewModelChanged; bit 0x4 lies in both masks, so the load command and the list are
     * both rebound. Variable id 54 routes here from setVariable.
     */
    public void setRewardViewModel(@Nullable InvitationHistoryViewModel.RewardHistoryListViewModel rewardViewModel) {
        updateRegistration(2, rewardViewModel);
        this.rewardHistory = rewardViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54:
                setRewardViewModel((InvitationHistoryViewModel.RewardHistoryListViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 0 is the item list and slot 1 the load command, as registered in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ObservableArrayList<HistoryRewardResponseBean.DataItem>) object, fieldId);
            case 1:
                return onRefreshCommandChanged((ParameterCommand) object, fieldId);
            case 2:
                return onRewardViewModelChanged((InvitationHistoryViewModel.RewardHistoryListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onRefreshCommandChanged(ParameterCommand ParameterCommand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 marks 0x1; any other field id returns false, so no rebind is scheduled.
     */
    private boolean onItemsChanged(ObservableArrayList<HistoryRewardResponseBean.DataItem> ObservableArrayList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRewardViewModelChanged(InvitationHistoryViewModel.RewardHistoryListViewModel RewardViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InvitationHistoryViewModel.RewardHistoryListViewModel rewardHistory = this.rewardHistory;
        ParameterCommand rewardHistoryRefreshCommand = null;
        ConditionalItemBinder rewardHistoryItemTemplate4 = null;
        ObservableArrayList rewardHistoryItemsSource4 = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe = 0x8 | 0x4 | 0x2: the command is reread through getLoadDataCommand and slot 1's
            // observer moves onto it; with no model both the command and the slot become null.
            if ((dirtyFlags & 0xeL) != 0) {
                // read rewardHistory.refreshCommand
                rewardHistoryRefreshCommand = (rewardHistory != null) ? rewardHistory.getLoadDataCommand() : null;

                updateRegistration(1, rewardHistoryRefreshCommand);
            }
            // 0xd = 0x8 | 0x4 | 0x1. Without a model both the source and the template stay null
            // and slot 0 is cleared, so the recycler is bound to nothing.
            if ((dirtyFlags & 0xdL) != 0) {

                if (rewardHistory != null) {
                    // read rewardHistory.itemsSource4
                    rewardHistoryItemsSource4 = rewardHistory.getItemsSource();
                    // read rewardHistory.itemTemplate4
                    rewardHistoryItemTemplate4 = rewardHistory.getItemTemplate();
                }

                updateRegistration(0, rewardHistoryItemsSource4);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.bindLoadDataCommand(this.refreshLayout, rewardHistoryRefreshCommand);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Only the list and the template are supplied; every remaining argument is passed as
            // null or zero.
            RecyclerBindings.bindRecyclerView(this.recyclerView, rewardHistoryItemsSource4, rewardHistoryItemTemplate4, (Executable) null, (Executable) null, 0, 0, null, 0, 0, null);
        }
    }
}
