/*
 * Binds one order list row to an OrderItemViewModel: a title made of direction and trading pair, a
 * status label, five text values and buy or sell coloring. Setters and the item's property
 * notifications OR bits into a dirty mask. executeBindings takes and clears that mask under the
 * lock, reads only the item values whose bits are set, and writes each view under the same mask.
 * The status choice is carried by an extra bit set only on the local copy of the mask, which
 * steers the later status block.
 */
package com.renladex.dobi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renladex.data.bean.OrderListBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.OrderItemViewModel;
import com.renladex.dobi.model.viewModel.OrderViewModel;

public class OrderItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // layoutCenter is found by id in slot 8 rather than by tag, so its tag is never cleared in
        // the constructor.
        sViewsWithIds.put(R.id.layoutCenter, 8);
    }

    @NonNull
    public final TextView typeText;
    @NonNull
    public final LinearLayout layoutCenter;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView totalText;
    @NonNull
    private final TextView feeText;
    @NonNull
    private final TextView dateText;
    @Nullable
    private OrderItemViewModel item;
    @Nullable
    private OrderViewModel orderViewModel;
    /**
     * Bits: 0x1 item replaced or fully changed, 0x2 view-model slot change, 0x4 field 37, 0x8
     * field 12, 0x10 field 52, 0x20 field 49, 0x40 field 47, 0x80 field 50, 0x100 field 48, 0x200
     * full invalidation. Starting at -1 sets every bit until the first pass.
     */
    private long mDirtyFlags = -1L;

    public OrderItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observable slots, 0 for the item and 1 for the view model.
        super(bindingComponent, root, 2);
        // Maps nine views: slot 0 the root, 1 status, 2 type, 3 to 7 the value texts, and 8 the
        // center layout found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.layoutCenter = (LinearLayout) bindings[8];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.amountText = (TextView) bindings[4];
        this.amountText.setTag(null);
        this.totalText = (TextView) bindings[5];
        this.totalText.setTag(null);
        this.feeText = (TextView) bindings[6];
        this.feeText.setTag(null);
        this.dateText = (TextView) bindings[7];
        this.dateText.setTag(null);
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

    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the invalidation bit, which every mask in executeBindings contains, so
            // it alone reruns all blocks.
            mDirtyFlags = 512;
        }
        requestRebind();
    }

    /**
     * localFieldId 0 is the item and 1 is the view model, matching the ids used in updateRegistration(0, Item).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((OrderItemViewModel) object, fieldId);
            case 1:
                return onChangeViewModel((OrderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(OrderItemViewModel Item, int fieldId) {
        // fieldId 0 sets 0x1, which every value mask contains, so the whole row refreshes. Each
        // other listed id sets one bit that refreshes only its own value, and an unlisted id
        // returns false and requests nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(OrderViewModel OrderViewModel, int fieldId) {
        // 0x2 lies outside the 0x3fd mask that guards every read, so this bit alone changes no
        // view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OrderViewModel ViewModel) {
        this.orderViewModel = ViewModel;
    }

    public void setItem(@Nullable OrderItemViewModel Item) {
        // Registering before storing moves observation from the previous item to this one, so the
        // old item's notifications no longer reach onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 33 is the same id setVariable routes to this setter.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setItem((OrderItemViewModel) variable);
        } else if (54 == variableId) {
            setViewModel((OrderViewModel) variable);
        } else {
            // Any id other than 33 or 54 returns false, telling the caller this binding does not
            // own that variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the shared mask while holding the lock lets notifications arriving during
            // this pass set bits for the next one.
            mDirtyFlags = 0;
        }
        OrderItemViewModel item = this.item;
        String itemTradingPair = null;
        String itemDelegateCountText = null;
        String itemDealPriceText = null;
        String itemDealCountText = null;
        String itemDelegatePriceText = null;
        String itemDateText = null;
        OrderListBean.OrderItemBena orderItemBena = null;
        String itemStatus = null;
        boolean itemStatusEqualsUnDeal = false;
        boolean itemDirection = false;
        int typeTextColor = 0;
        int amountTextColor = 0;
        int totalTextColor = 0;
        int feeTextColor = 0;
        int dateTextColor = 0;
        String typeTextValue = null;
        String statusDealOrRevokeText = null;
        String statusTextValue = null;
        // 0x3fd is every bit except 0x2; each inner block narrows it to the bits its values depend
        // on.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // The status is reread for bit 0x4 (field 37), a new item or invalidation; a null item
            // or order leaves it null.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (item != null) {
                        // read item.orderItem
                        orderItemBena = item.getOrderItem();
                    }
                if(orderItemBena != null) {
                    // read item.orderItem.status
                    itemStatus = orderItemBena.getStatus();
                }

                    // status "0" is shown as not dealt
                    itemStatusEqualsUnDeal = "0".equals(itemStatus);

                // A status other than "0" sets the local bit 0x100000, which selects the revoke or
                // deal text below. Example: "3" gives revoked, while null or "1" gives dealt.
                if((dirtyFlags & 0x205L) != 0) {
                    if(itemStatusEqualsUnDeal) {
                            dirtyFlags |= 0x200000L;
                    } else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // Bit 0x8 (field 12) rereads the pair and direction to rebuild the title, while the
            // colors further down also need 0x1 or 0x200.
            if ((dirtyFlags & 0x209L) != 0) {

                    if (item != null) {
                        // read item.tradingPair
                        itemTradingPair = item.getTradingPair();
                        // read item.direction
                        itemDirection = item.isBuy();
                    }
                if((dirtyFlags & 0x201L) != 0) {
                    if(itemDirection) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    } else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x209L) != 0) {
                    if(itemDirection) {
                            dirtyFlags |= 0x2000000L;
                    } else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // Every colored view gets the same color: green for a buy and red for a sell. A
                // null item reads as a sell.
                if((dirtyFlags & 0x201L) != 0) {
                    typeTextColor = itemDirection ? getColorFromResource(typeText, R.color.green) : getColorFromResource(typeText, R.color.red);
                    amountTextColor = itemDirection ? getColorFromResource(amountText, R.color.green) : getColorFromResource(amountText, R.color.red);
                    feeTextColor = itemDirection ? getColorFromResource(feeText, R.color.green) : getColorFromResource(feeText, R.color.red);
                    totalTextColor = itemDirection ? getColorFromResource(totalText, R.color.green) : getColorFromResource(totalText, R.color.red);
                    dateTextColor = itemDirection ? getColorFromResource(dateText, R.color.green) : getColorFromResource(dateText, R.color.red);
                }

                    // The title is the localized direction word, a space, then the pair;
                    // String.format prints a null pair as the text null.
                    typeTextValue = String.format("%s %s", itemDirection ? typeText.getResources().getString(R.string.buy_in) : typeText.getResources().getString(R.string.sell_out), itemTradingPair);
            }
            // Each of these reads pairs one field bit with 0x1 and 0x200, and skips the call on a
            // null item, leaving its value null.
            if ((dirtyFlags & 0x221L) != 0 && item != null) {
                // read item.delegateCountText
                itemDelegateCountText = item.getDelegateCountText();
            }
            if ((dirtyFlags & 0x211L) != 0 && item != null) {
                // read item.dateText
                itemDateText = item.getDateText();
            }
            if ((dirtyFlags & 0x281L) != 0 && item != null) {
                // read item.delegatePriceText
                itemDelegatePriceText = item.getDelegatePriceText();
            }
            if ((dirtyFlags & 0x241L) != 0 && item != null) {
                // read item.dealCountText
                itemDealCountText = item.getDealCountText();
            }
            if ((dirtyFlags & 0x301L) != 0 && item != null) {
                // read item.dealPriceText
                itemDealPriceText = item.getDealPriceText();
            }
        }
        // Runs only for a status other than "0" found above, and reuses itemStatus from this pass
        // rather than reading it again.
        if ((dirtyFlags & 0x100000L) != 0) {
            // status "3" is shown as revoked, any other as dealt
            boolean itemStatusEqualsRevoke = "3".equals(itemStatus);
            if ((dirtyFlags & 0x100000L) != 0) {
                if (itemStatusEqualsRevoke) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            statusDealOrRevokeText = itemStatusEqualsRevoke ? statusText.getResources().getString(R.string.labelOrderStatusRevoke) : statusText.getResources().getString(R.string.labelOrderStatusDeal);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // An undealt status wins. Otherwise the 0x100000 bit was set in this same pass, so the
            // deal or revoke text is already computed.
            statusTextValue = itemStatusEqualsUnDeal ? statusText.getResources().getString(R.string.labelOrderStatusUnDeal) : statusDealOrRevokeText;
        }
        if ((dirtyFlags & 0x209L) != 0) {
            ViewBindingAdapters.setLabelText(this.typeText, typeTextValue);
        }
        // The five colors are applied together under 0x201, so they always come from the same
        // isBuy value.
        if ((dirtyFlags & 0x201L) != 0) {
            this.typeText.setTextColor(typeTextColor);
            this.amountText.setTextColor(amountTextColor);
            this.totalText.setTextColor(totalTextColor);
            this.feeText.setTextColor(feeTextColor);
            this.dateText.setTextColor(dateTextColor);
        }
        // The status view is written under the same 0x205 mask that read the status.
        if ((dirtyFlags & 0x205L) != 0) {
            ViewBindingAdapters.setLabelText(this.statusText, statusTextValue);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            ViewBindingAdapters.setLabelText(this.priceText, itemDateText);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            ViewBindingAdapters.setLabelText(this.amountText, itemDelegateCountText);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            ViewBindingAdapters.setLabelText(this.totalText, itemDealCountText);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            ViewBindingAdapters.setLabelText(this.feeText, itemDelegatePriceText);
        }
        // Like every value write, this runs only under the mask that read its value, so a skipped
        // read never overwrites a view with a null.
        if ((dirtyFlags & 0x301L) != 0) {
            ViewBindingAdapters.setLabelText(this.dateText, itemDealPriceText);
        }
    }
}
