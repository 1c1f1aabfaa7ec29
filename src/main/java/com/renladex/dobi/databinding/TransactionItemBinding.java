/*
 * Binds one trade row: when an item is set, the next binding pass reads its time, price, count and
 * side, and writes them into the four text views, with the side shown as a buy or sell label in
 * green or red. setItem and invalidateAll only raise bits in dirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits under the instance lock and updates every view when
 * either bit is set. The item is read whole on each pass, since no change to its fields is
 * watched.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.data.bean.TransactionListBean;
import com.renladex.data.utils.TimeUtils;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

/**
 * Binding for item_transaction: one trade of the transaction list (variable 33) with its time,
 * direction (buy in green, sell in red), price and count. The item is not observable.
 */
public class TransactionItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Pending-work bits: 0x1 is a new item and 0x2 is a full invalidate. Starting at -1, with all
     * bits set, makes the first pass write the views even before any setItem.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    @Nullable
    private TransactionListBean.ItemBean item;

    public TransactionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The casts below expect the root at index 0 and the four texts at indexes 1 to 4 of the
        // five mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.actionText = (TextView) bindings[2];
        this.actionText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        setRootTag(view);
        // Marks the whole binding dirty so the first pass fills all views.
        invalidateAll();
    }

    /**
     * A null item is allowed: the next pass then gives setLabelText null texts and shows the sell
     * label in red.
     */
    public void setItem(@Nullable TransactionListBean.ItemBean item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setItem((TransactionListBean.ItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a setItem that lands during this
        // pass sets a bit for the following pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTime = null;
        java.lang.String itemPrice = null;
        java.lang.String itemCount = null;
        java.lang.String actionLabel = null;
        int actionTextColor = 0;
        boolean itemIsBuy = false;
        TransactionListBean.ItemBean item = this.item;

        // The mask 0x3 covers both bits, so either a new item or a full invalidate recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the strings stay null and itemIsBuy stays false. The time uses
                // the pattern HH:mm MM/dd, so a row reads like 14:05 03/21.
                if (item != null) {
                    // read item.time, shown as the order lists show theirs (OrderItemViewModel.dateText)
                    itemTime = TimeUtils.timestampToDate("HH:mm MM/dd", item.getTime());
                    // read item.price
                    itemPrice = item.getPrice();
                    // read item.count
                    itemCount = item.getCount();
                    // read item.isBuy()
                    itemIsBuy = item.isBuy();
                }
                // read item.isBuy() ? @string/buy : @string/sell
                actionLabel = itemIsBuy ? this.actionText.getResources().getString(R.string.buy) : this.actionText.getResources().getString(R.string.sell);
                // read item.isBuy() ? @color/green : @color/red
                actionTextColor = itemIsBuy ? getColorFromResource(this.actionText, R.color.green) : getColorFromResource(this.actionText, R.color.red);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setLabelText(this.timeText, itemTime);
            ViewBindingAdapters.setLabelText(this.actionText, actionLabel);
            // setTextColor takes a resolved color int, not a resource id, which is why the color
            // was looked up from R.color above.
            this.actionText.setTextColor(actionTextColor);
            ViewBindingAdapters.setLabelText(this.priceText, itemPrice);
            ViewBindingAdapters.setLabelText(this.countText, itemCount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2. Both bits fall under
     * the 0x3 test, so the pass still rewrites everything.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
