/*
 * Binds an order list layout, a SmartRefreshLayout wrapping a RecyclerView, to an
 * OrderListViewModel. The view model's load-data command goes to the refresh layout, and its items
 * and item template go to the RecyclerView. The item list, command and view model are observed in
 * slots 0, 1 and 2. Each change sets a dirty bit, and executeBindings reruns only the bindings
 * those bits reach.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.CompositeItemBinder;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ParameterCommand;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.OrderItemViewModel;
import com.renladex.dobi.model.viewModel.OrderViewModel;

public class OrderListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @Nullable
    private com.renladex.dobi.model.viewModel.OrderViewModel.OrderListViewModel viewModel;

    /**
     * Reserves three observable slots but maps only two views: entry 0 is the refresh layout and
     * entry 1 the RecyclerView.
     */
    public OrderListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    /**
     * Bit 0x8 is in both masks 0xe and 0xd, so the next pass redoes both bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Stored bits are 0x1 item list, 0x2 load-data command, 0x4 view model and 0x8 everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * @return is any field changed
     */
    private boolean onChangeList(ObservableArrayList<com.renladex.dobi.model.viewModel.OrderItemViewModel> List, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeAdapterEvents(com.zenrofen.base.binding.command.ParameterCommand AdapterEvents, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.renladex.dobi.model.viewModel.OrderViewModel.OrderListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeList((ObservableArrayList<com.renladex.dobi.model.viewModel.OrderItemViewModel>) object, fieldId);
            case 1 :
                return onChangeAdapterEvents((com.zenrofen.base.binding.command.ParameterCommand) object, fieldId);
            case 2 :
                return onChangeViewModel((com.renladex.dobi.model.viewModel.OrderViewModel.OrderListViewModel) object, fieldId);
        }
        return false;
    }


    /**
     * Moving slot 2 to the new view model routes its change events to onChangeViewModel. Bit 0x4
     * lies in both masks, so both bindings rerun.
     */
    public void setViewModel(@Nullable com.renladex.dobi.model.viewModel.OrderViewModel.OrderListViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Only id 54 is known; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 54 :
                setViewModel((com.renladex.dobi.model.viewModel.OrderViewModel.OrderListViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Takes and clears the bits under the lock, so changes arriving meanwhile wait for the next
     * pass. Example: an item list event sets 0x1. That bit meets 0xd but not 0xe, so only the
     * RecyclerView is rebound and the refresh layout's command is left as is.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ParameterCommand viewModelAdapterEvents = null;
        OrderViewModel.OrderListViewModel viewModel = this.viewModel;
        CompositeItemBinder viewModelItemTemplate = null;
        ObservableArrayList<OrderItemViewModel> viewModelList = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadDataCommand()
                        viewModelAdapterEvents = viewModel.getLoadDataCommand();
                    }
                    // With no view model the command is null, and registering null drops any
                    // listener on the previous command.
                    updateRegistration(1, viewModelAdapterEvents);
                }
                if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getItemTemplate()
                        viewModelItemTemplate = viewModel.getItemTemplate();
                        // read viewModel.getItemsSource()
                        viewModelList = viewModel.getItemsSource();
                    }
                    // Registering the current list makes its change events set 0x1 through
                    // onChangeList.
                    updateRegistration(0, viewModelList);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs when the command, the view model or everything changed (mask 0xe).
            ViewBindingAdapters.bindLoadDataCommand(this.refreshLayout, viewModelAdapterEvents);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // From the view model only the list and template are passed; both Executable arguments
            // and the rest are null or 0.
            RecyclerBindings.bindRecyclerView(this.recyclerView, viewModelList, viewModelItemTemplate, (Executable) null, (Executable) null, 0, 0, null, 0, 0, null);
        }
    }
}
