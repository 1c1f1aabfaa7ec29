/*
 * Binds a market list layout, a FrameLayout holding a LinearLayout and a RecyclerView, to a
 * HomeViewModel, a MarketListFragment and a tab type string. Setters and change callbacks only set
 * bits in mDirtyFlags. executeBindings later snapshots those bits and updates just the views whose
 * inputs changed. The fragment supplies the sorted item list, the view model supplies the item
 * template and item command, and the tab type sets the list root's alpha.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.Executable;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.model.viewModel.HomeViewModel;
import com.renladex.dobi.ui.fragments.MarketListFragment;

public class MarketListBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.widget.LinearLayout listRoot;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @Nullable
    private String tabType;
    @Nullable
    private MarketListFragment fragment;
    @Nullable
    private HomeViewModel viewModel;

    /**
     * Reserves three observable slots (0 item command, 1 item list, 2 view model) and maps three
     * views: 0 the FrameLayout, 1 the RecyclerView, 2 the LinearLayout. It clears their tags, then
     * invalidateAll schedules the first full bind.
     */
    public MarketListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.listRoot = (android.widget.LinearLayout) bindings[2];
        this.listRoot.setTag(null);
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
     * Replaces all bits with 0x20 alone. Every mask tested in executeBindings (0x28, 0x32, 0x37)
     * includes 0x20, so the next pass rebinds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Stored bits are 0x1 item command, 0x2 item list, 0x4 view model, 0x8 tab type, 0x10 fragment
     * and 0x20 everything. The constructor's invalidateAll overwrites this all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * @return is any field changed
     */
    private boolean onChangeList(ObservableArrayList<CoinItemViewModel> List, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeAdapterItems(ContextCommand<CoinItemViewModel> AdapterItems, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(HomeViewModel ViewModel, int fieldId) {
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
                return onChangeAdapterItems((ContextCommand<CoinItemViewModel>) object, fieldId);
            case 1 :
                return onChangeList((ObservableArrayList<CoinItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModel((HomeViewModel) object, fieldId);
        }
        return false;
    }


    /**
     * Re-registering slot 2 moves the change listener to the new view model, or drops it for null.
     * Later events from that view model then set 0x4 through onChangeViewModel.
     */
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    /**
     * The fragment is not registered as an observable, so only calling this setter marks 0x10.
     */
    public void setFragment(@Nullable MarketListFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Bit 0x8 lies in mask 0x28 but not in 0x32 or 0x37, so a tab type change alone touches only
     * the list root's alpha.
     */
    public void setTabType(@Nullable String TabType) {
        this.tabType = TabType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Ids 54, 32 and 17 go to the typed setters. Any other id returns false without a cast or
     * state change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 54 :
                setViewModel((HomeViewModel) variable);
                break;
            case 32 :
                setFragment((MarketListFragment) variable);
                break;
            case 17 :
                setTabType((String) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Copying and clearing the bits under the lock means a change arriving mid-pass sets fresh
     * bits for a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // true if the tab type is "FAV"
        boolean tabTypeEqualsFav = false;
        java.lang.String tabType = this.tabType;
        ContextCommand<CoinItemViewModel> viewModelAdapterItems = null;
        ConditionalItemBinder viewModelItemTemplate = null;
        com.renladex.dobi.ui.fragments.MarketListFragment fragment = this.fragment;
        com.renladex.dobi.model.viewModel.HomeViewModel viewModel = this.viewModel;
        ObservableArrayList<CoinItemViewModel> fragmentList = null;

        // Calling equals on the literal handles a null tab type, which yields false. Example: tab
        // type "FAV" with only 0x8 dirty gives 0x8 & 0x28 != 0, so alpha becomes 1.0, while 0x8 &
        // 0x37 = 0 leaves the RecyclerView alone.
        if ((dirtyFlags & 0x28L) != 0) {
            // read "FAV".equals(tabType)
            tabTypeEqualsFav = "FAV".equals(tabType);
            if((dirtyFlags & 0x28L) != 0) {
                if(tabTypeEqualsFav) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // A null fragment or view model leaves the matching value null. Passing null to
        // updateRegistration then drops that slot's listener.
        if ((dirtyFlags & 0x37L) != 0) {
            if (fragment != null) {
                // read fragment.getSortedItemSource()
                fragmentList = fragment.getSortedItemSource();
            }
            updateRegistration(1, fragmentList);
            if (viewModel != null) {
                // read viewModel.getMarketItemCommand()
                viewModelAdapterItems = viewModel.getMarketItemCommand();
                // read viewModel.getMarketItemTemplate()
                viewModelItemTemplate = viewModel.getMarketItemTemplate();
            }
            updateRegistration(0, viewModelAdapterItems);
        }
        // batch finished

        if ((dirtyFlags & 0x32L) != 0) {

            // Mask 0x32 covers the list, the fragment and everything, so a change only to the view
            // model or command skips this call.
            ViewBindingAdapters.bindVisibilityWithEmptyCollection(this.listRoot, fragmentList);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // View.setAlpha exists from API 11 on. Any tab other than "FAV" makes the list root
            // fully transparent.
            if(getBuildSdkInt() >= 11) {
                this.listRoot.setAlpha(tabTypeEqualsFav ? 1.0f : 0.0f);
            }
        }
        if ((dirtyFlags & 0x37L) != 0) {

            RecyclerBindings.bindRecyclerView(this.recyclerView, fragmentList, viewModelItemTemplate, viewModelAdapterItems, (Executable) null, 0, 0, null, 0, 0, null);
        }
    }
}
