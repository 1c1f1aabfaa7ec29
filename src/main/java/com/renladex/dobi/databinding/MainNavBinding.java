/*
 * Maps the main screen's views (the root LinearLayout, the fragment container, the bottom
 * RadioGroupEx and its four radio buttons) into fields, so callers reach them without lookups of
 * their own. No expression in the layout reads a variable, so the binding registers no observable
 * slot, setViewModel only stores the model and executeBindings just takes and clears the dirty
 * flags. The non-root views are matched by id through sViewsWithIds.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.MainViewModel;
import com.renladex.dobi.ui.controls.RadioGroupEx;

/**
 * Binding for activity_main: the fragment container above the bottom navigation bar
 * (RadioGroupEx bottomContainer with one radio button per tab). The view model (variable 54) is
 * not read by any expression, so it is only stored.
 */
public class MainNavBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array; index 0 is left to the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 1);
        sViewsWithIds.put(R.id.bottomContainer, 2);
        sViewsWithIds.put(R.id.rbtHome, 3);
        sViewsWithIds.put(R.id.rbtMarket, 4);
        sViewsWithIds.put(R.id.rbtExchange, 5);
        sViewsWithIds.put(R.id.rbtMy, 6);
    }
    /**
     * Starts at -1, so hasPendingBindings stays true until the first executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final RadioGroupEx bottomContainer;
    @NonNull
    public final RadioButton rbtHome;
    @NonNull
    public final RadioButton rbtMarket;
    @NonNull
    public final RadioButton rbtExchange;
    @NonNull
    public final RadioButton rbtMy;
    @Nullable
    private MainViewModel viewModel;

    public MainNavBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Seven entries: 0 the root, 1 to 6 as numbered in sViewsWithIds; only the root's tag is
        // cleared, the other views being found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.bottomContainer = (RadioGroupEx) bindings[2];
        this.rbtHome = (RadioButton) bindings[3];
        this.rbtMarket = (RadioButton) bindings[4];
        this.rbtExchange = (RadioButton) bindings[5];
        this.rbtMy = (RadioButton) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Neither sets a dirty bit nor requests a rebind, because no binding expression depends on the
     * model; getViewModel returns whatever was stored last, null included.
     */
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 54 is taken; any other id returns false so the caller knows the variable was not
        // set.
        if (54 == variableId) {
            setViewModel((MainViewModel) variable);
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
        // batch finished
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
            // 0x2 is the full-invalidation bit; executeBindings only resets it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
