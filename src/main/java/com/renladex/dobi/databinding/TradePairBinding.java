/*
 * Binds a market-pair list layout to a TradePairViewModel plus a string type key. The item list
 * comes from DataHolder.markerByTypeKey for the key, while the item template and item command come
 * from the model. The key also drives the pair container: its alpha is 1 for "FAV" and 0
 * otherwise, and the list is passed to bindVisibilityWithEmptyCollection for it. Observer slots
 * for the command, the list and the model, the two setters and invalidateAll all OR bits into
 * mDirtyFlags, which executeBindings takes and clears.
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
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.app.DataHolder;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.model.viewModel.TradePairViewModel;

public class TradePairBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RecyclerView pairList;
    @NonNull
    private final FrameLayout emptyContainer;
    @NonNull
    private final LinearLayout pairContainer;

    @Nullable
    private String typeKey;
    @Nullable
    private TradePairViewModel tradePair;

    /**
     * Bits: 0x1 item command, 0x2 item list, 0x4 model, 0x8 type key, 0x10 full pass; 0x20 and
     * 0x40 are set only on the local copy to record whether the key equals "FAV".
     */
    private long mDirtyFlags = -1L;

    public TradePairBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3
        );
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // views
        this.emptyContainer = (FrameLayout) bindings[0];
        this.emptyContainer.setTag(null);
        this.pairContainer = (LinearLayout) bindings[2];
        this.pairContainer.setTag(null);
        this.pairList = (RecyclerView) bindings[1];
        this.pairList.setTag(null);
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * The key is a plain string with no observer slot, so only this setter marks 0x8, which
     * reloads the list and reapplies alpha and visibility.
     */
    public void setTypeKey(@Nullable String typeKey) {
        this.typeKey = typeKey;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Slot 2 observes the model; 0x4 falls in the all-bits mask, so the list, template and command
     * are reread.
     */
    public void setTradePair(@Nullable TradePairViewModel tradePair) {
        updateRegistration(2, tradePair);
        this.tradePair = tradePair;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 17 routes to the type key and 54 to the model; any other id returns false.
            case 17:
                setTypeKey((String) variable);
                return true;
            case 54:
                setTradePair((TradePairViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPairCommandChanged((ObservableCommand<CoinItemViewModel>) object, fieldId);
            case 1:
                return onItemsChanged((ObservableArrayList<CoinItemViewModel>) object, fieldId);
            case 2:
                return onTradePairViewModelChanged((TradePairViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onPairCommandChanged(ObservableCommand<CoinItemViewModel> ObservableCommand, int fieldId) {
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

    private boolean onItemsChanged(ObservableArrayList<CoinItemViewModel> ObservableArrayList, int fieldId) {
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

    private boolean onTradePairViewModelChanged(TradePairViewModel TradePairViewModel, int fieldId) {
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
        ObservableCommand<CoinItemViewModel> tradePairMarketItemCommand4 = null;
        java.lang.String typeKey = this.typeKey;
        TradePairViewModel tradePair = this.tradePair;
        ConditionalItemBinder tradePairMarketItemTemplate3 = null;
        boolean typeKeyJavaLangFavTypeKeyBoolean = false;
        ObservableArrayList markerByTypeKeyTypeKeyItems = null;

        // Unlike the key test, the list lookup and model reads below are not split by mask: any
        // pending bit rereads them all.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {

                // read "FAV".equals(typeKey)
                typeKeyJavaLangFavTypeKeyBoolean = "FAV".equals(typeKey);
                if ((dirtyFlags & 0x18L) != 0) {
                    if (typeKeyJavaLangFavTypeKeyBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // read com.renladex.dobi.app.DataHolder.markerByTypeKey(typeKey)
            markerByTypeKeyTypeKeyItems = DataHolder.markerByTypeKey(typeKey);
            // Slot 1 follows the list returned for the current key, so a new key moves the
            // observer to a different list and that list's notifications mark 0x2.
            updateRegistration(1, markerByTypeKeyTypeKeyItems);

            // With no model the template and command stay null and slot 0 is cleared.
            if (tradePair != null) {
                // read tradePair.marketItemCommand4
                tradePairMarketItemCommand4 = tradePair.getMarketItemCommand();
                // read tradePair.marketItemTemplate3
                tradePairMarketItemTemplate3 = tradePair.getMarketItemTemplate();
            }

            updateRegistration(0, tradePairMarketItemCommand4);
        }
        // 0x1a = 0x10 | 0x8 | 0x2: a full pass, a new key or a list change.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.bindVisibilityWithEmptyCollection(this.pairContainer, markerByTypeKeyTypeKeyItems);
        }
        // View.setAlpha exists only from API 11, so on older builds the alpha step is skipped.
        if ((dirtyFlags & 0x18L) != 0 && getBuildSdkInt() >= 11) {
            this.pairContainer.setAlpha(((typeKeyJavaLangFavTypeKeyBoolean) ? (1.0f) : (0.0f)));
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Rebound for any bit, since the list, template and command are passed together.
            RecyclerBindings.bindRecyclerView(this.pairList, markerByTypeKeyTypeKeyItems, tradePairMarketItemTemplate3, tradePairMarketItemCommand4, (Executable) null, 0, 0, null, 0, 0, null);
        }
    }
}
