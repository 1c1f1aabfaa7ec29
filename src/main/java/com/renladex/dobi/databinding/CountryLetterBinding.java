/*
 * Shows the character string of a CountryAreaBean.DataBean in a single TextView and colours it by
 * that value. setCountryArea and invalidateAll mark dirtyFlags and request a rebind.
 * executeBindings then reads getCharacter once, compares it case-insensitively with "hot", and
 * writes both the text and a colour resource chosen from that test. The bean itself is not
 * observed, so only a new setCountryArea call or an invalidation refreshes the view.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.bean.CountryAreaBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

public class CountryLetterBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full refresh. The initial -1 is reset to 0x2 by the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView letterText;
    @Nullable
    private CountryAreaBean.DataBean countryArea;

    public CountryLetterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The layout has one tagged view, which is the label itself at index 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.letterText = (TextView) bindings[0];
        this.letterText.setTag(null);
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
        // Only id 33 is handled here. Other ids return false without touching the current item.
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
            // Taking and clearing the flags together under the lock keeps a set made during this
            // pass marked for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int letterTextAndroidColorCl = 0;
        boolean isHot = false;
        java.lang.String countryAreaCharacter = null;
        CountryAreaBean.DataBean countryArea = this.countryArea;

        if ((dirtyFlags & 0x3L) != 0) {
                if (countryArea != null) {
                    // read countryArea.character
                    countryAreaCharacter = countryArea.getCharacter();
                }

            // String.valueOf turns a null character into "null", so a missing item or value gives
            // isHot false instead of throwing. Any casing of "hot", such as "HOT", gives true.
            isHot = "hot".equals(String.valueOf(countryAreaCharacter).toLowerCase());
            if((dirtyFlags & 0x3L) != 0) {
                if(isHot) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isHot ? @color/red : @color/item_locationFg
                letterTextAndroidColorCl = isHot ? getColorFromResource(this.letterText, R.color.red) : getColorFromResource(this.letterText, R.color.item_locationFg);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Text and colour are written together, so the label never shows a new character with
            // the previous item's colour.
            ViewBindingAdapters.setLabelText(this.letterText, countryAreaCharacter);
            this.letterText.setTextColor(letterTextAndroidColorCl);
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
            // Setting 0x2 outright can drop a pending 0x1, which is harmless because both bits
            // reach the same branch.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
