/*
 * Binds a TransactionListViewModel to a transaction list screen: two total labels, a refresh
 * layout driven by a load-data command, and a RecyclerView of items. Three observables are tracked
 * in local slots whose changes set dirty bits. executeBindings reads the bits, refetches only the
 * stale values and pushes them to the views. There is no inverse listener, so data flows only from
 * the view model to the views.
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
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ParameterCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renladex.data.bean.TransactionListBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.TransactionListViewModel;
import com.renladex.dobi.utils.NumberFormats;

public class TransactionListBinding extends ViewDataBinding {

    @NonNull
    private final TextView totalPriceView;
    @NonNull
    private final TextView totalCountView;
    @NonNull
    private final SmartRefreshLayout refreshLayout;
    @NonNull
    private final RecyclerView transactionList;
    /**
     * Bits: 0x1 load-data command (slot 0), 0x2 items (slot 1), 0x4 view model replaced or fully
     * changed (slot 2), 0x8 the view model's property 18, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TransactionListViewModel viewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id, so all five come from binding tags and every one has its tag
     * cleared below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public TransactionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local slots, ids 0 to 2; the mapped view array below has five slots, 0 to 4.
        super(bindingComponent, root, 3);
        Object[] bindings;
        bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        totalPriceView = (TextView) bindings[1];
        totalPriceView.setTag(null);
        totalCountView = (TextView) bindings[2];
        totalCountView.setTag(null);
        refreshLayout = (SmartRefreshLayout) bindings[3];
        refreshLayout.setTag(null);
        transactionList = (RecyclerView) bindings[4];
        transactionList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is part of every mask tested in executeBindings, so the next pass
            // rebuilds every view.
            mDirtyFlags = 16L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((TransactionListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TransactionListViewModel viewModel) {
        // Moves slot 2 to the new view model so its property notifications reach
        // onChangeViewModel.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    private boolean onChangeViewModelItems(ObservableArrayList<TransactionListBean.ItemBean> viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRefreshState(ParameterCommand viewModelRefreshState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * This is the only listener here that also handles a specific property. Example: fieldId 18
     * gives 0x8; 0x8 & 0x15 and 0x8 & 0x16 are both 0, while 0x8 & 0x1c is not, whereas fieldId 0
     * gives 0x4, which is in all three masks.
     */
    private boolean onChangeViewModel(TransactionListViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        // property 18 only refreshes the total labels
        if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the load-data command, slot 1 the item list, slot 2 the view model.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRefreshState((ParameterCommand) object, fieldId);
            case 1:
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
            case 2:
                return onChangeViewModel((TransactionListViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a change during the pass triggers another pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String totalPriceText = null;
        String totalCountText = null;
        ParameterCommand viewModelRefreshState = null;
        ConditionalItemBinder viewModelItemTemplate = null;
        ObservableArrayList viewModelItems = null;
        TransactionListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x15: the load-data command bound to the refresh layout.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    viewModelRefreshState = viewModel.getLoadDataCommand();
                }
                updateRegistration(0, viewModelRefreshState);
            }
            // Mask 0x1c: both formatted totals come from the single getTradePair() string, which
            // is passed to NumberFormats as null when there is no view model.
            if ((dirtyFlags & 0x1cL) != 0) {

                String viewModelTradePair = null;
                if (viewModel != null) {
                    viewModelTradePair = viewModel.getTradePair();
                }


                String formattedPrice = NumberFormats.formatPrice(viewModelTradePair);
                String formattedCount = NumberFormats.formatCount(viewModelTradePair);


                // Each label is the resource text followed by the formatted value in parentheses:
                // resource text L and value V give L(V). String.format uses the default locale.
                totalPriceText = String.format("%s(%s)", totalPriceView.getResources().getString(R.string.total_station_price_btc), formattedPrice);
                totalCountText = String.format("%s(%s)", totalCountView.getResources().getString(R.string.total_station_count_mcc), formattedCount);
            }
            // Mask 0x16: the template is read along with the list but is not registered, so a
            // template swapped on its own is not picked up until one of these bits is set.
            if ((dirtyFlags & 0x16L) != 0) {


                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                    viewModelItemTemplate = viewModel.getItemTemplate();
                }
                updateRegistration(1, viewModelItems);
            }
        }
        // Both labels are always rewritten together, under the label mask.
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewBindingAdapters.setLabelText(this.totalPriceView, totalPriceText);
            ViewBindingAdapters.setLabelText(this.totalCountView, totalCountText);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            ViewBindingAdapters.bindLoadDataCommand(this.refreshLayout, viewModelRefreshState);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // A null list and a null template are passed through when the view model is null.
            RecyclerBindings.bindRecyclerView(this.transactionList, viewModelItems, viewModelItemTemplate, (Executable) null, (Executable) null
                    , 0, 0, null, 0, 0, null);
        }
    }
}
