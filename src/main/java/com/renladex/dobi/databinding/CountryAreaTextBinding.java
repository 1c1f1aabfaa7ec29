/*
 * Fills the country label in a FrameLayout-rooted row from a CountryAreaBean.DataBean.
 * setCountryArea and invalidateAll only mark bits in dirtyFlags and ask for a rebind. The actual
 * view write happens in executeBindings, which snapshots and resets the flags, then reads
 * getCountry once. Nothing inside the bean is observed, so updating the bean in place needs
 * another setCountryArea call to refresh the text.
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

public class CountryAreaTextBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 follows setCountryArea and bit 0x2 follows invalidateAll. The initial -1 is replaced
     * by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout containerLayout;
    @NonNull
    public final TextView countryName;
    @Nullable
    private CountryAreaBean.DataBean countryArea;

    public CountryAreaTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Two tagged views are expected: the container at index 0 and the label at index 1,
        // matching the casts below.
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
        // Id 33 is the same id that setVariable routes here, so generic setVariable(33, item) and
        // this setter behave alike.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 33 reports false without casting, so a wrong id never reaches the
        // DataBean cast.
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
            // The snapshot-and-clear happens under the same lock the setters use. A concurrent set
            // therefore re-marks the flags for a later pass rather than being cleared unseen.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String countryAreaCountry = null;
        CountryAreaBean.DataBean countryArea = this.countryArea;

        // Either flag bit triggers the read. For example, flags 0x1 and 0x2 both give a nonzero
        // result under mask 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
                if (countryArea != null) {
                    // read countryArea.country
                    countryAreaCountry = countryArea.getCountry();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item passes null here, leaving how the label shows it to setLabelText.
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
