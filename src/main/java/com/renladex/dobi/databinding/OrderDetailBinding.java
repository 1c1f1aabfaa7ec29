/*
 * Binds one order's detail row to an OrderItemViewModel: a direction label with its background and
 * colors, four amount texts, and the order time split into a date part and a clock part. The item
 * is the only observed slot. onChangeItem turns its property notifications into dirty bits, and
 * setItem marks the whole item dirty. executeBindings snapshots and clears the mask, reads from
 * the item only the values whose bits are set, then writes them into the views under the same
 * masks. Replacing the item or invalidating rereads every value, including the direction styling.
 */
package com.renladex.dobi.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.data.bean.OrderListBean;
import com.renladex.data.utils.TimeUtils;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.OrderItemViewModel;

public class OrderDetailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all eight come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView feeText;
    @NonNull
    public final TextView directionText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView timeText;
            @Nullable
            private OrderItemViewModel item;
            /**
             * Bits: 0x1 item replaced or fully changed, 0x2 field 49, 0x4 field 50, 0x8 field 47,
             * 0x10 field 48, 0x20 field 37, 0x40 full invalidation. Starting at -1 sets every bit
             * until the first pass.
             */
            private long mDirtyFlags = -1L;

        public OrderDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // One observable slot, local field 0, holds the item.
            super(bindingComponent, root, 1);
        // Maps eight tagged views: slot 0 the root, 1 the direction label, 2 to 5 the price,
        // quantity, amount and fee texts, and 6 and 7 the date and time.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
            this.priceText = (TextView) bindings[2];
            this.priceText.setTag(null);
            this.quantityText = (TextView) bindings[3];
            this.quantityText.setTag(null);
            this.amountText = (TextView) bindings[4];
            this.amountText.setTag(null);
            this.feeText = (TextView) bindings[5];
            this.feeText.setTag(null);
            this.directionText = (TextView) bindings[1];
            this.directionText.setTag(null);
            this.root = (LinearLayout) bindings[0];
            this.root.setTag(null);
            this.dateText = (TextView) bindings[6];
            this.dateText.setTag(null);
            this.timeText = (TextView) bindings[7];
            this.timeText.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone suffices because every mask in executeBindings (0x7f, 0x61, 0x43,
                // 0x41, 0x45, 0x49, 0x51) contains it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeItem((OrderItemViewModel) object, fieldId);
            }
            return false;
    }
        /**
         * fieldId 0 means all of the item's properties changed and sets 0x1, which every mask
         * contains, so every block reruns. Each other listed id sets one bit that refreshes only
         * its own value, and an unlisted id returns false so nothing is rebound.
         */
        private boolean onChangeItem(OrderItemViewModel Item, int fieldId) {
                if (fieldId == 0) {
                        synchronized(this) {
                            mDirtyFlags |= 0x1L;
                        }
                        return true;
                }
                else  if (fieldId == 49) {
                        synchronized(this) {
                            mDirtyFlags |= 0x2L;
                        }
                        return true;
                }
                else  if (fieldId == 50) {
                        synchronized(this) {
                            mDirtyFlags |= 0x4L;
                        }
                        return true;
                }
                else  if (fieldId == 47) {
                        synchronized(this) {
                            mDirtyFlags |= 0x8L;
                        }
                        return true;
                }
                else  if (fieldId == 48) {
                        synchronized(this) {
                            mDirtyFlags |= 0x10L;
                        }
                        return true;
                }
                else  if (fieldId == 37) {
                        synchronized(this) {
                            mDirtyFlags |= 0x20L;
                        }
                        return true;
                }
            return false;
        }

    public void setItem(@Nullable OrderItemViewModel Item) {
            // Registering before storing moves observation from the previous item to this one, so
            // notifications from the old item stop reaching onChangeItem.
            updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 33 is also the only id setVariable accepts.
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (33 == variableId) {
                setItem((OrderItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the shared mask while holding the lock lets notifications arriving during
            // this pass set bits for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String itemDelegatePriceText = null;
        java.lang.String itemDelegateCountText = null;
        java.lang.String itemDealCountText = null;
        OrderItemViewModel item = this.item;
        java.lang.String itemOrderItemDate = null;
        java.lang.String itemDealPriceText = null;
        OrderListBean.OrderItemBena itemOrderItem = null;
        boolean itemDirection = false;
        Drawable itemDirectionDrawable = null;
        java.lang.String itemOrderItemTime = null;
        java.lang.String itemDirectionLabel = null;
        int priceTextColor = 0;
        int amountTextColor = 0;
        int feeTextColor = 0;
        java.lang.String itemOrderItemClock = null;
        // 0x7f is the union of all seven bits; each inner block rereads only the item values its
        // bits cover.
        if ((dirtyFlags & 0x7fL) != 0) {



                // Besides a new item or invalidation, the time is reread for bit 0x20 (field 37).
                if ((dirtyFlags & 0x61L) != 0) {
                        if (item != null) {
                            // read item.orderItem
                            itemOrderItem = item.getOrderItem();
                        }
                    // When the item or its order is null, the time stays null and is still passed
                    // to the formatter.
                    if(itemOrderItem != null) {
                        // read item.orderItem.time
                        itemOrderItemTime = itemOrderItem.getTime();
                    }


                        // The same timestamp is formatted twice, once as month-day and once as
                        // hour-minute-second, to fill the separate date and time views.
                        itemOrderItemDate = TimeUtils.timestampToDate("MM-dd", itemOrderItemTime);
                        itemOrderItemClock = TimeUtils.timestampToDate("HH:mm:ss", itemOrderItemTime);
                }
                if ((dirtyFlags & 0x43L) != 0) {

                        if (item != null) {
                            // read item.delegateCountText
                            itemDelegateCountText = item.getDelegateCountText();
                        }
                }
                // Only bits 0x1 and 0x40 reach this block, so a field-level notification alone
                // never rereads the direction.
                if ((dirtyFlags & 0x41L) != 0) {

                        // A null item leaves itemDirection false, so the row is given the sell
                        // styling.
                        if (item != null) {
                            // read item.direction
                            itemDirection = item.isBuy();
                        }
                    if((dirtyFlags & 0x41L) != 0) {
                        if(itemDirection) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        } else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // A buy picks the buy shape, red amount and fee, green price and the
                        // buy_in label, and a sell swaps each choice. Example: isBuy true gives a
                        // red amount and a green price.
                        itemDirectionDrawable = itemDirection ? getDrawableFromResource(directionText, R.drawable.ari_buy_shape) : getDrawableFromResource(directionText, R.drawable.ari_sell_shape);
                        amountTextColor = itemDirection ? getColorFromResource(amountText, R.color.red) : getColorFromResource(amountText, R.color.green);
                        priceTextColor = itemDirection ? getColorFromResource(priceText, R.color.green) : getColorFromResource(priceText, R.color.red);
                        itemDirectionLabel = itemDirection ? directionText.getResources().getString(R.string.buy_in) : directionText.getResources().getString(R.string.sell_out);
                        feeTextColor = itemDirection ? getColorFromResource(feeText, R.color.red) : getColorFromResource(feeText, R.color.green);
                }
                if ((dirtyFlags & 0x45L) != 0) {

                        if (item != null) {
                            // read item.delegatePriceText
                            itemDelegatePriceText = item.getDelegatePriceText();
                        }
                }
                if ((dirtyFlags & 0x49L) != 0) {

                        if (item != null) {
                            // read item.dealCountText
                            itemDealCountText = item.getDealCountText();
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {

                        if (item != null) {
                            // read item.dealPriceText
                            itemDealPriceText = item.getDealPriceText();
                        }
                }
        }
        // Each view is written only under the mask that read its value, so a skipped read never
        // overwrites a view with a null.
        if ((dirtyFlags & 0x45L) != 0) {

            ViewBindingAdapters.setLabelText(this.quantityText, itemDelegatePriceText);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            ViewBindingAdapters.setLabelText(this.priceText, itemDelegateCountText);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            ViewBindingAdapters.setLabelText(this.amountText, itemDealCountText);
        }
        // All direction styling is applied together under 0x41, so the label, background and three
        // colors always come from the same isBuy value.
        if ((dirtyFlags & 0x41L) != 0) {

            this.priceText.setTextColor(priceTextColor);
            this.amountText.setTextColor(amountTextColor);
            this.feeText.setTextColor(feeTextColor);
            ViewBindingAdapters.setLabelText(this.directionText, itemDirectionLabel);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.directionText, itemDirectionDrawable);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            ViewBindingAdapters.setLabelText(this.feeText, itemDealPriceText);
        }
        // Date and time are written together because both come from one timestamp read under 0x61.
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindingAdapters.setLabelText(this.dateText, itemOrderItemDate);
            ViewBindingAdapters.setLabelText(this.timeText, itemOrderItemClock);
        }
    }
}
