/*
 * Binds one CountryAreaBean.DataBean to a FrameLayout holding a single TextView, which shows the
 * item's country string. Setting the item or invalidating sets a bit in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and pushes the
 * text through ViewBindingAdapters.setLabelText. No observable fields are registered, so a change
 * inside the bean reaches the label only when the item is set again.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renladex.data.bean.CountryAreaBean;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

public class CountryAreaFrameBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a replaced item and bit 0x2 a full refresh. The constructor's invalidateAll
     * overwrites the starting -1 with 0x2, so the first pass always runs.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout containerLayout;
    @NonNull
    public final TextView countryName;
    @Nullable
    private CountryAreaBean.DataBean countryArea;

    public CountryAreaFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The layout tags two views: index 0 is the root FrameLayout and index 1 is the country
        // label. The count passed here must match that tag count.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.countryName = (TextView) bindings[1];
        this.countryName.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setCountryArea(@Nullable CountryAreaBean.DataBean countryArea) {
        this.countryArea = countryArea;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 33 is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (33 == variableId) {
            setCountryArea((CountryAreaBean.DataBean) variable);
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
            // Flags are copied and cleared in one locked step, so a setCountryArea call arriving
            // mid-pass sets a fresh bit for the next rebind instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String countryAreaCountry = null;
        CountryAreaBean.DataBean countryArea = this.countryArea;

        // Mask 0x3 covers both the item bit and the refresh bit. With a null item the text stays
        // null and is still handed to setLabelText.
        if ((dirtyFlags & 0x3L) != 0) {
                if (countryArea != null) {
                    // read countryArea.country
                    countryAreaCountry = countryArea.getCountry();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setLabelText(this.countryName, countryAreaCountry);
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
            // Assigning rather than OR-ing drops a pending 0x1, which loses nothing because both
            // bits lead to the same 0x3 branch.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
