/*
 * Binds one page of a buy-or-sell list to a view model. The integer position picks both an item
 * template and an observable list of order items out of the view model's two maps. executeBindings
 * then hands them to the recycler view and to the content layout's empty-collection visibility
 * rule. Setters and change callbacks only OR bits into dirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the lock, then reads the fields. The chosen
 * list is itself observed, so edits to it mark the binding dirty.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.Executable;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.BuyOrSellViewModel;
import com.renladex.dobi.model.viewModel.OrderItemViewModel;

import java.util.Map;

public class BuyOrSellListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private int position;
    @Nullable
    private BuyOrSellViewModel viewModel;
    /**
     * Bits: 1 the observed item list changed, 2 the view model changed, 4 the position changed, 8
     * full invalidation. Every check in executeBindings uses mask 15, so any single bit rebuilds
     * everything.
     */
    private long dirtyFlags;

    public void setViewModel(@Nullable BuyOrSellViewModel viewModel) {
        // Registering the model as local field 1 routes its change events to onChangeViewModel;
        // passing null drops the earlier registration.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 38 is the position and 54 is the view model; any other id returns false so
        // the caller knows it was not handled. A null value for id 38 fails when the Integer is
        // unboxed.
        if (38 == variableId) {
            this.setPosition((Integer)value);
        } else {
            if (54 != variableId) {
                return false;
            }

            this.setViewModel((BuyOrSellViewModel)value);
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int m) {
        switch(localFieldId) {
            case 0:
                return this.onChangeItemSources((ObservableArrayList<OrderItemViewModel>)object, m);
            case 1:
                return this.onChangeViewModel((BuyOrSellViewModel)object, m);
            default:
                return false;
        }
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int position = this.position;
        BuyOrSellViewModel viewModel = this.viewModel;
        ObservableArrayList<OrderItemViewModel> pageSources = null;
        ConditionalItemBinder indexValue = null;
        Map<Integer, ConditionalItemBinder<OrderItemViewModel>> templates = null;
        Map<Integer, ObservableArrayList<OrderItemViewModel>> listMap = null;

        if ((localDirtyFlags & 15L) != 0L) {
            if (viewModel != null) {
                templates = viewModel.getOrderItemTemplates();
                listMap = viewModel.getItemSources();
            }

            if (templates != null) {
                // Example: position 1 picks templates.get(1) and listMap.get(1) through
                // autoboxing; a key missing from either map leaves that value null.
                indexValue = templates.get(position);
            }

            if (listMap != null) {
                pageSources = listMap.get(position);
            }

            // Re-registering on each pass moves the observer from the previous page's list to the
            // current one, or clears it when the list is null.
            this.updateRegistration(0, pageSources);
        }

        if ((localDirtyFlags & 15L) != 0L) {
            ViewBindingAdapters.bindVisibilityWithEmptyCollection(this.contentLayout, pageSources);
            RecyclerBindings.bindRecyclerView(this.recyclerView, pageSources, indexValue, (Executable)null, (Executable)null, 0, 0, null, 0, 0, null);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 8 alone is enough because every check uses mask 15.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private boolean onChangeItemSources(ObservableArrayList<OrderItemViewModel> object, int fieldId) {
        // Only property id 0, the whole-object change, marks the list dirty; other ids are ignored
        // and cause no rebind.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeViewModel(BuyOrSellViewModel object, int fieldId) {
        // Only the whole-object notification counts, so individual property changes on the view
        // model do not trigger a rebind here.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    public BuyOrSellListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields, ids 0 and 1 as used by updateRegistration.
        super(bindingComponent, root, 2);
        // All bits set marks everything dirty until invalidateAll below narrows it to the
        // full-invalidation bit.
        this.dirtyFlags = -1L;
        // Three slots: the root frame at 0, the recycler at 1 and the content layout at 2.
        // Clearing the tags afterwards removes the markers the layout used for this lookup.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout)bindings[2];
        this.contentLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[1];
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
