/*
 * Binds one coin row of the trade pair list: its texts and check box come from the item's
 * CoinItemEntity, its click commands from the list view model. setItem and setViewModel register
 * their object in observable slots 0 and 1 and set their dirty bits, and later notifications
 * arrive through onFieldChange. executeBindings splits the work by mask: 0xb (item, coinItem,
 * full) refreshes the texts and check state, while 0xd (item, view model, full) rebinds both
 * commands, since each command is bound with the item. Setting only the view model therefore
 * leaves the texts untouched.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.data.db.entities.CoinItemEntity;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.model.viewModel.TradePairViewModel;
import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;

/**
 * Binding for item_trade_pair: one coin pair of the trade pair list (variable 33) with its name,
 * price, ratio and favourite check box. A click on the row runs the list view model's
 * (variable 54) MarketItemCommand, a click on the check box its FAVCommand, both with the row's
 * item. Dirty bits: 0x1 item replaced or notified with field 0, 0x2 field 11 (coinItem), 0x4 view
 * model, 0x8 full invalidation.
 */
public class TradePairItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1, so every part is bound on the first executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView pairText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final CheckBox favCheck;
    @Nullable
    private CoinItemViewModel item;
    @Nullable
    private TradePairViewModel viewModel;

    public TradePairItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Two observable slots: 0 the item, 1 the list view model.
        super(bindingComponent, view, 2);
        // Five views: 0 the root, 1 pair, 2 price, 3 ratio, 4 the check box.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pairText = (TextView) bindings[1];
        this.pairText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        this.ratioText = (TextView) bindings[3];
        this.ratioText.setTag(null);
        this.favCheck = (CheckBox) bindings[4];
        this.favCheck.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Field 0 (the whole item) sets 0x1, which is in both masks, so texts and commands are redone;
     * field 11 (coinItem) sets 0x2, which is only in 0xb, so just the texts and the check state
     * are redone.
     */
    private boolean onChangeItem(CoinItemViewModel item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only a whole-object notification (field 0) is handled; notifications for single fields of
     * the view model, its commands included, return false and change nothing.
     */
    private boolean onChangeViewModel(TradePairViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setItem(@Nullable CoinItemViewModel item) {
        // Moves observation of slot 0 to the new item, so notifications from the old item no
        // longer mark this row dirty.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TradePairViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies listeners of variable 54, the list view model, after storing it.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setItem((CoinItemViewModel) variable);
        }
        else if (54 == variableId) {
            setViewModel((TradePairViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CoinItemViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((TradePairViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String coinName = null;
        java.lang.String coinPrice = null;
        java.lang.String coinRatio = null;
        boolean coinIsFAV = false;
        ObservableCommand marketItemCommand = null;
        ObservableCommand favCommand = null;
        CoinItemViewModel item = this.item;
        TradePairViewModel viewModel = this.viewModel;

        // 0xb is 0x1, 0x2 and 0x8. Example: a coinItem notification leaves the flags at 0x2; 0x2 &
        // 0xb is non-zero but 0x2 & 0xd is zero, so only the texts and the check state update.
        if ((dirtyFlags & 0xbL) != 0) {
                // read item.coinItem
                CoinItemEntity coin = item != null ? item.getCoinItem() : null;
                // With no item or no coin, all three texts are set from null and the box is
                // unchecked, so values shown earlier are replaced.
                if (coin != null) {
                    coinName = coin.getCoin();
                    coinPrice = coin.getPrice();
                    coinRatio = coin.getRatio();
                    coinIsFAV = coin.getIsFAV();
                }
        }
        // 0xd is 0x1, 0x4 and 0x8: the commands are also rebound when the item changes, because
        // each command is bound together with the item.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.MarketItemCommand
                    marketItemCommand = viewModel.getMarketItemCommand();
                    // read viewModel.FAVCommand
                    favCommand = viewModel.getFAVCommand();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapters.setLabelText(this.pairText, coinName);
            ViewBindingAdapters.setLabelText(this.priceText, coinPrice);
            ViewBindingAdapters.setLabelText(this.ratioText, coinRatio);
            CompoundButtonBindingAdapter.setChecked(this.favCheck, coinIsFAV);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The row click and the check box click each get the current item; with a null view
            // model both commands are bound as null.
            RecyclerBindings.bindCommand(this.rootLayout, marketItemCommand, item);
            RecyclerBindings.bindCommand(this.favCheck, favCommand, item);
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
            // 0x8 alone passes both masks, so the texts, check state and commands are all rebound.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
