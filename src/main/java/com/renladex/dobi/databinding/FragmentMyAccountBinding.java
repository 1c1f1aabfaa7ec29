/*
 * Binds the my-account view model to a relative root layout, a pull-to-refresh layout and a
 * recycler view of labels. The view model sits in observable slot 2 (bit 0x4). Its load-data
 * command, login flag and label item command sit in slots 0, 1 and 3 (bits 0x1, 0x2 and 0x8), and
 * invalidateAll sets 0x10. executeBindings takes and clears these bits under the lock, fetches
 * again only the members whose masks match, registers them again and updates the matching views.
 * This keeps the refresh layout's ability to refresh in step with the login flag.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ParameterCommand;
import com.zenrofen.base.binding.adapter.binders.CompositeItemBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.model.viewModel.SettingItem;

import java.util.ArrayList;

public class FragmentMyAccountBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts CACHE_NONE =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    // variables
    @Nullable
    private MyAccountViewModel viewModel;

    /**
     * The super call reserves four observable slots, while mapBindings fills three view indices: 0
     * for the root, 1 for the refresh layout and 2 for the recycler view. setTag(null) clears each
     * view's mapping tag, and invalidateAll schedules the first full bind.
     */
    public FragmentMyAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, CACHE_NONE, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x10; every mask below contains that bit, so the next pass
     * refreshes all three view bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit, including 0x10 from invalidateAll, is still uncleared.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by the slot given to updateRegistration: 0 is the load-data command, 1 the login
     * flag, 2 the view model and 3 the label item command. Other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleItem((ParameterCommand) object, fieldId);
            case 1 :
                return onChangeEnabledState((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((MyAccountViewModel) object, fieldId);
            case 3 :
                return onChangeItemsList((ContextCommand<SettingItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleItem(ParameterCommand TitleItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the ObservableBoolean from isUserLogin; a change sets bit 0x2, which is only in
     * mask 0x16, so a login change re-evaluates only whether the layout may refresh.
     */
    private boolean onChangeEnabledState(ObservableBoolean EnabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(MyAccountViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the label item command; bit 0x8 is in mask 0x1c, so replacing the command
     * rebinds the whole recycler view.
     */
    private boolean onChangeItemsList(ContextCommand<SettingItem> ItemsList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 54, cast to MyAccountViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((MyAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the view model in slot 2, then sets bit 0x4. That bit is in all three masks (0x1c,
     * 0x15, 0x16), so a new view model refreshes every binding.
     */
    public void setViewModel(@Nullable MyAccountViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and zeroes them inside the lock, so bits set by a
        // concurrent change survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContextCommand<SettingItem> viewModelItemsListCommand = null;
        ParameterCommand viewModelTitleItemCommand = null;
        int androidLayout = 0;
        CompositeItemBinder viewModelItemsListCommon = null;
        ArrayList viewModelItemsList = null;
        MyAccountViewModel viewModel = this.viewModel;
        boolean viewModelEnabledStateGet = false;
        Executable itemLayoutCallable = null;
        ObservableBoolean viewModelEnabledState = null;

        if ((0x1fL & dirtyFlags) != 0) {


            // Mask 0x1c is 0x10 | 0x8 | 0x4. The labels come back as a plain ArrayList that is
            // never registered, so edits to it appear only when one of these bits triggers a
            // rebind; only the item command is watched.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelItemsListCommon = viewModel.getLabelItemTemplate();
                        viewModelItemsList = viewModel.getLabels();
                        viewModelItemsListCommand = viewModel.getLabelItemCommand();
                    }

                updateRegistration(3, viewModelItemsListCommand);
            }
            // Mask 0x15 (0x10 | 0x4 | 0x1) fetches the load-data command again and keeps slot 0
            // registered to it, or to null without a view model.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        viewModelTitleItemCommand = viewModel.getLoadDataCommand();
                    }

                updateRegistration(0, viewModelTitleItemCommand);
            }
            // Mask 0x16 (0x10 | 0x4 | 0x2) registers the login flag again and reads it; with a
            // null view model or a null flag, the value stays false and refreshing is disabled.
            if ((dirtyFlags & 0x16L) != 0) {


                if (viewModel != null) {
                    viewModelEnabledState = viewModel.isUserLogin();
                }
                updateRegistration(1, viewModelEnabledState);


                if (viewModelEnabledState != null) {
                    viewModelEnabledStateGet = viewModelEnabledState.get();
                }
            }
        }

        // Binds the labels with their template and item command, no second callable, the
        // head_my_account header, layout 0 and the view model.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapters.bindRecyclerView(this.recyclerView, viewModelItemsList, viewModelItemsListCommon, viewModelItemsListCommand, itemLayoutCallable, R.layout.head_my_account, androidLayout, viewModel, 0, 0, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ViewBindingAdapters.bindLoadDataCommand(this.refreshLayout, viewModelTitleItemCommand);
        }
        // Example: the login flag turns true, so only bit 0x2 is set. Masks 0x1c and 0x15 fail and
        // 0x16 matches, so refreshing is enabled while the list and load command stay as they
        // were.
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindingAdapters.setCanRefresh(this.refreshLayout, viewModelEnabledStateGet);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
