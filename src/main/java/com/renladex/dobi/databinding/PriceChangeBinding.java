/*
 * Styles and fills one order row from a MarketOrderItemViewModel. getOrderType picks the price
 * color, the row background and the vertical padding; getPrice fills the price text and getCount
 * the second text. The view model is observed in slot 0, and its property ids 51 and 46 map to
 * separate dirty bits, so a price-only or count-only change rewrites just that text. Styling is
 * redone only when the view model is replaced, sends a whole-object change, or on a full refresh.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.MarketOrderItemViewModel;

public class PriceChangeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 1 view model replaced or changed as a whole, 2 property 51, 4 property 46, 8
     * full refresh. Bits 16 to 512 record the type branches during a pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView changeText;
    @Nullable
    private MarketOrderItemViewModel viewModel;

    public PriceChangeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.changeText = (TextView) bindings[2];
        this.changeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field 0 restyles and rewrites both texts, 51 only the price and 46 only the count; any other
     * id returns false and marks nothing.
     */
    private boolean onChangeViewModel(MarketOrderItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 46:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            case 51:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MarketOrderItemViewModel viewModel) {
        // Moves the observer from the old view model to this one before storing it; null
        // unregisters.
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
            setViewModel((MarketOrderItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MarketOrderItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Padding in pixels. It stays 0 when the styling branch is skipped, but in that case it is
        // not applied either.
        float ui = 0.0F;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int textColor = 0;
        String stringPrice;
        int bgColor;
        MarketOrderItemViewModel order = this.viewModel;
        String countText;
        if ((dirtyFlags & 15) != 0) {
            // 9 means bit 1 or 8: only then is the order type read and the styling redone.
            if ((dirtyFlags & 9) != 0) {
                // A null view model counts as type 0, which matches neither 1 nor 2.
                int type = order != null ? order.getOrderType() : 0;
                boolean sell = type == 1;
                boolean buy = type == 2;
                if (sell) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
                if (buy) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 256L;
                }
                // Example: type 1 gives red text, a transparent background and dp_6 padding. Type
                // 2 gives green text, the background color and dp_8 padding. Type 0 or any other
                // value gives green text, a transparent background and dp_6.
                if (sell) {
                    textColor = getColorFromResource(this.priceText, R.color.red);
                } else {
                    textColor = getColorFromResource(this.priceText, R.color.green);
                }
                if (buy) {
                    ui = this.rootLayout.getResources().getDimension(R.dimen.dp_8);
                    int priceTextRid = R.color.background;
                    bgColor = getColorFromResource(this.rootLayout, priceTextRid);
                } else {
                    ui = this.rootLayout.getResources().getDimension(R.dimen.dp_6);
                    int priceTextRid = android.R.color.transparent;
                    bgColor = getColorFromResource(this.rootLayout, priceTextRid);
                }
            } else {
                bgColor = 0;
            }
            // The price is read when bit 1, 2 or 8 is pending, and the count when bit 1, 4 or 8
            // is; a property-51 change alone (bit 2) rewrites only the price.
            stringPrice = (dirtyFlags & 11) != 0 && order != null ? order.getPrice() : null;
            countText = (dirtyFlags & 13) != 0 && order != null ? order.getCount() : null;
        } else {
            stringPrice = null;
            bgColor = 0;
            countText = null;
        }
        if ((dirtyFlags & 9) != 0) {
            // The same value sets both top and bottom padding, and the color is wrapped in a
            // ColorDrawable for the background.
            ViewBindingAdapter.setPaddingTop(this.rootLayout, ui);
            ViewBindingAdapter.setPaddingBottom(this.rootLayout, ui);
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(bgColor));
            this.priceText.setTextColor(textColor);
        }
        if ((dirtyFlags & 11) != 0) {
            ViewBindingAdapters.setLabelText(this.priceText, stringPrice);
        }
        if ((dirtyFlags & 13) != 0) {
            ViewBindingAdapters.setLabelText(this.changeText, countText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * 8 lies in all three masks, so a full refresh restyles the row and rewrites both texts.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}
