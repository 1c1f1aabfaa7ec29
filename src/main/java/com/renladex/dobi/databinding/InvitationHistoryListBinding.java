/*
 * Binds a refreshable list of invitation-history items: the refresh layout gets the list view
 * model's load command, and the RecyclerView gets its items and item template. Setters and change
 * callbacks OR bits into mDirtyFlags and ask for a rebind. executeBindings takes and clears those
 * bits under the lock, then rereads and rebinds only the groups whose masks they hit. The items
 * list, the load command and the view model are registered under local ids 0, 1 and 2, and their
 * changes come back through onFieldChange.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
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
import com.renladex.data.bean.HistoryInvitationResponseBean;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.InvitationHistoryViewModel;

public class InvitationHistoryListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final SmartRefreshLayout refreshLayout;
    /**
     * Pending-work bits, guarded by synchronized(this): 0x1 is the items list, 0x2 the load
     * command, 0x4 the view model (bit = 1 << local id), and 0x8 a full rebind. The initial -1 is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private InvitationHistoryViewModel.InvitationHistoryListViewModel listViewModel;

    /**
     * Declares 3 local observable ids. With sViewsWithIds null, mapBindings finds all three views
     * by tag, and their tags are then cleared.
     */
    public InvitationHistoryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeItemList(ObservableArrayList<HistoryInvitationResponseBean.DataItem> ItemList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeLoader(ParameterCommand Loader, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Only field id 0 marks the view model dirty. Notifications with any other field id return
     * false and leave the list and loader as they are.
     */
    private boolean onChangeListViewModel(InvitationHistoryViewModel.InvitationHistoryListViewModel listViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Sets 0x4, which both masks 0xd and 0xe contain, so a new model rebinds both the list and the
     * loader.
     */
    public void setListViewModel(@Nullable InvitationHistoryViewModel.InvitationHistoryListViewModel listViewModel) {
        updateRegistration(2, listViewModel);
        this.listViewModel = listViewModel;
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
                setListViewModel((InvitationHistoryViewModel.InvitationHistoryListViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemList((ObservableArrayList<HistoryInvitationResponseBean.DataItem>) object, fieldId);
            case 1:
                return onChangeLoader((ParameterCommand) object, fieldId);
            case 2:
                return onChangeListViewModel((InvitationHistoryViewModel.InvitationHistoryListViewModel) object, fieldId);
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
        android.databinding.ObservableArrayList<HistoryInvitationResponseBean.DataItem> listViewModelItemsSource3 = null;
        InvitationHistoryViewModel.InvitationHistoryListViewModel listViewModel = this.listViewModel;
        ParameterCommand listViewModelGetLoader = null;
        ConditionalItemBinder listViewModelItemTemplate3 = null;

        // 0xd (full rebind, model, items) covers the list, and 0xe (full rebind, model, loader)
        // covers the refresh command. A change to only the items list therefore leaves the refresh
        // layout untouched.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (listViewModel != null) {
                    // read listViewModel.ItemsSource
                    listViewModelItemsSource3 = listViewModel.getItemsSource();
                    // read listViewModel.itemTemplate
                    listViewModelItemTemplate3 = listViewModel.getItemTemplate();
                }

                updateRegistration(0, listViewModelItemsSource3);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (listViewModel != null) {
                    // read listViewModel.getLoader
                    listViewModelGetLoader = listViewModel.getLoadDataCommand();
                }

                updateRegistration(1, listViewModelGetLoader);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.bindLoadDataCommand(this.refreshLayout, listViewModelGetLoader);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            RecyclerView recyclerView = this.recyclerView;
            Executable executableNull = null;
            // Only the items source and the template are supplied; every other argument is passed
            // as null or 0.
            RecyclerBindings.bindRecyclerView(recyclerView, listViewModelItemsSource3, listViewModelItemTemplate3, executableNull, executableNull, 0, 0, null, 0, 0, null);
        }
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

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks, so this rebinds everything on the next pass.
            mDirtyFlags = 0x8;
        }
        requestRebind();
    }
	
}
