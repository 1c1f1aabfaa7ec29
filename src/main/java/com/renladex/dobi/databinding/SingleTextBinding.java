/*
 * Shows a plain String label in the root TextView of an indicator tab. setModel stores the string,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock and writes the label through
 * ViewBindingAdapters.setLabelText when either bit is set. A String is not observable, so no slot
 * is registered and onFieldChange never reports a change.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

/**
 * Binding for item_viewpager_indicator: one indicator tab whose root TextView shows the item label
 * (variable 33).
 */
public class SingleTextBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1, so the first executeBindings writes the label even before setModel is called.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView labelText;
    @Nullable
    private String model;

    public SingleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Only the root TextView, at index 0, is mapped.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.labelText = (TextView) bindings[0];
        this.labelText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setModel(@Nullable String model) {
        this.model = model;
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
            setModel((String) variable);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: setModel("BTC") sets the flags to 0x1, and 0x1 & 0x3 is non-zero, so the text
        // becomes "BTC"; setModel(null) likewise passes null to setLabelText.
        java.lang.String model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setLabelText(this.labelText, model);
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
            // 0x2 is the full-invalidation bit, inside the 0x3 mask of executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
