/*
 * Shows one receipt account row by copying the view model's account type name and masked number
 * into two TextViews through ViewBindingAdapters.setLabelText. setViewModel puts the model in
 * observable slot 0, so onFieldChange routes its notifications to onChangeViewModel, which sets
 * dirty bits that requestRebind turns into a later executeBindings call. executeBindings takes and
 * clears the flags under the lock, reads both getters once and writes both texts whenever any of
 * the three bits is set.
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

import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ReceiptAccountItemViewModel;

/**
 * Binding for item_receipt_account: one receipt account row with its type name and masked number
 * (variable 33). Dirty bits: 0x1 view model replaced or notified with field 0, 0x2 field 19
 * (account), 0x4 full invalidation.
 */
public class ItemReceiptAccountBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true right after construction
     * until the first executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView accountTypeText;
    @NonNull
    public final TextView accountNumberText;
    @Nullable
    private ReceiptAccountItemViewModel viewModel;

    public ItemReceiptAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // One observable slot: 0 the row's view model.
        super(bindingComponent, view, 1);
        // Three views: index 0 the root LinearLayout, 1 the type text, 2 the number text; each tag
        // is cleared once its view has been mapped.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountTypeText = (TextView) bindings[1];
        this.accountTypeText.setTag(null);
        this.accountNumberText = (TextView) bindings[2];
        this.accountNumberText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Field 0 means the whole model changed and field 19 the account; both end in the same full
     * rewrite, because executeBindings tests every bit with one mask 0x7. Any other field id is
     * ignored and returns false.
     */
    private boolean onChangeViewModel(ReceiptAccountItemViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ReceiptAccountItemViewModel viewModel) {
        // Moves observation of slot 0 to the new model before storing it, so notifications from a
        // previous model no longer mark this row dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 is accepted; a value of another type fails the cast with a
        // ClassCastException.
        if (33 == variableId) {
            setViewModel((ReceiptAccountItemViewModel) variable);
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
                return onChangeViewModel((ReceiptAccountItemViewModel) object, fieldId);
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
        java.lang.String viewModelAccountTypeName = null;
        java.lang.String viewModelMaskedAccountNumber = null;
        // Copied to a local so both getter calls and both writes below use one model instance.
        ReceiptAccountItemViewModel viewModel = this.viewModel;

        // Example: right after invalidateAll the flags are 0x4, and 0x4 & 0x7 is non-zero, so both
        // getters are read; with a null model both strings stay null and setLabelText receives
        // null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.accountTypeName
                    viewModelAccountTypeName = viewModel.getAccountTypeName();
                    // read viewModel.maskedAccountNumber
                    viewModelMaskedAccountNumber = viewModel.getMaskedAccountNumber();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setLabelText(this.accountTypeText, viewModelAccountTypeName);
            ViewBindingAdapters.setLabelText(this.accountNumberText, viewModelMaskedAccountNumber);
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

    /**
     * Assigns 0x4 rather than OR-ing it, dropping other bits; executeBindings treats any of the
     * three bits alike, so nothing is lost.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
