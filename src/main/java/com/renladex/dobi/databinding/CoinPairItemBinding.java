/*
 * Fills one coin pair list row from a CoinItemViewModel. The wrapped CoinItemEntity gives the pair
 * name, the formatted price, the volume line and the signed change ratio, and the view model's
 * currency text goes to a second label. The view model is observed in slot 0, and its
 * notifications set dirty bits. executeBindings then reads those bits to refresh the entity texts,
 * the currency text, or both. A negative ratio also checks the ratio check box.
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

import com.zenrofen.base.utils.extend.PriceFormatter;
import com.renladex.data.db.entities.CoinItemEntity;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.ui.controls.CoinTypePairTextBlock;

public class CoinPairItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 1 view model replaced or changed as a whole, 2 property 11, 4 property 13, 8
     * full refresh. Bits 16 and 32 are set during a pass to record whether the ratio lacks or has
     * a leading minus.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CoinTypePairTextBlock coinTypeBlock;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView coinText;
    @NonNull
    private final TextView volumeText;
    @Nullable
    private CoinItemViewModel viewModel;
    @NonNull
    private final CheckBox ratioBox;

    public CoinPairItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coinTypeBlock = (CoinTypePairTextBlock) bindings[1];
        this.coinTypeBlock.setTag(null);
        this.volumeText = (TextView) bindings[2];
        this.volumeText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.coinText = (TextView) bindings[4];
        this.coinText.setTag(null);
        this.ratioBox = (CheckBox) bindings[5];
        this.ratioBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Property 11 redoes only the entity texts (bit 2), and property 13 only the currency text
     * (bit 4). Field 0 redoes both through bit 1. Any other id is ignored and returns false.
     */
    private boolean onCoinChange(CoinItemViewModel coinItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 13:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            case 11:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CoinItemViewModel viewModel) {
        // Moves observation from the previous view model to this one; with null nothing is
        // observed, and every value computed in the next pass is null or false.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (33 == variableId) {
            setViewModel((CoinItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCoinChange((CoinItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String priceFormat;
        String percentString;
        boolean minus;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CoinItemViewModel coinViewModel = this.viewModel;
        String volume;
        String coinName;
        String subText;
        // 15 is any of the four bits; mask 11 selects the entity texts and mask 13 the currency
        // text.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 11) != 0) {
                CoinItemEntity coin = coinViewModel != null ? coinViewModel.getCoinItem() : null;
                String tickPrice;
                String totalVolume;
                if (coin != null) {
                    tickPrice = coin.getPrice();
                    percentString = coin.getRatio();
                    totalVolume = coin.getMoney();
                    coinName = coin.getCoin();
                } else {
                    percentString = null;
                    tickPrice = null;
                    coinName = null;
                    totalVolume = null;
                }
                priceFormat = PriceFormatter.format(tickPrice);
                // The volume line is the turn_volume string, a space, then the entity's money
                // value.
                volume = String.format("%s %s",
                        this.volumeText.getResources().getString(R.string.turn_volume), totalVolume);
                // The sign comes only from a leading '-' in the ratio string; a null ratio counts
                // as non-negative.
                boolean hasRatio = percentString != null;
                if (hasRatio) {
                    minus = percentString.startsWith("-");
                } else {
                    minus = false;
                }
                // Bit 16 or 32 records the sign for the plusPercent step after this block.
                if ((dirtyFlags & 11) != 0) {
                    if (minus) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
            } else {
                volume = null;
                percentString = null;
                priceFormat = null;
                coinName = null;
                minus = false;
            }
            // The currency text is fetched only when bit 1, 4 or 8 is pending, so a property-11
            // change alone leaves coinText untouched.
            subText = (dirtyFlags & 13) != 0 && coinViewModel != null ? coinViewModel.getCurrencyText() : null;
        } else {
            volume = null;
            coinName = null;
            subText = null;
            percentString = null;
            priceFormat = null;
            minus = false;
        }
        // a ratio without a leading minus gets an explicit plus sign
        String plusPercent = (dirtyFlags & 16) != 0 ? "+" + percentString : null;
        if ((dirtyFlags & 11) != 0) {
            // Example: ratio "-1.25" sets minus and bit 32, giving "-1.25%" and a checked box.
            // Ratio "0.80" sets bit 16, so plusPercent is "+0.80", giving "+0.80%" and an
            // unchecked box. The %% in the format yields a literal percent sign.
            String ratioText = String.format("%s%%", !minus ? plusPercent : percentString);
            ViewBindingAdapters.setCoinPair(coinTypeBlock, coinName);
            ViewBindingAdapters.setLabelText(volumeText, volume);
            ViewBindingAdapters.setLabelText(priceText, priceFormat);
            ViewBindingAdapters.setLabelText(ratioBox, ratioText);
            CompoundButtonBindingAdapter.setChecked(ratioBox, minus);
        }
        if ((dirtyFlags & 13) != 0) {
            ViewBindingAdapters.setLabelText(coinText, subText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * 8 lies in both mask 11 and mask 13, so a full refresh runs both groups of setters.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}
