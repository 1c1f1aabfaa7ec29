/*
 * Binds a web screen's title bar to a WebActivityViewModel, showing the view model's URL as the
 * title text. The web view is only looked up by id and exposed as a public field. Replacing the
 * view model, or any notification from it with field id 0 or 53, marks the binding dirty, and the
 * next executeBindings pass refreshes the title.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.command.Executable;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.WebActivityViewModel;
import com.renladex.dobi.ui.controls.WebViewEx;
import com.renladex.dobi.ui.controls.titleView.TitleView;

public class WebActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final WebViewEx webView;
    @Nullable
    private WebActivityViewModel viewModel;

    /**
     * Bits of pending work: 0x1 view model replaced or field id 0, 0x2 field id 53, 0x4 full
     * rebind.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.webView, 2);
    }

    public WebActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observable slot, 0, holds the view model.
        super(bindingComponent, root, 1);
        // Three view slots. The web view comes from the id table, so unlike the tag-located views
        // it keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TitleView) bindings[1];
        this.titleView.setTag(null);
        this.webView = (WebViewEx) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onViewModelChanged(WebActivityViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable WebActivityViewModel viewModel) {
        // Registering in slot 0 routes the view model's notifications to onViewModelChanged.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54: {
                setViewModel((WebActivityViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((WebActivityViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WebActivityViewModel viewModel_ = viewModel;
        String viewModelUrl = null;

        // Any of the three bits re-reads the URL. A null view model leaves the title text null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel_ != null) {
                viewModelUrl = viewModel_.getUrl();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The URL is passed as the centre title text; every other title-bar text and action is
            // null.
            ViewBindingAdapters.bindTitleButtons(this.titleView, (String) null, (Executable) null, viewModelUrl, (Executable) null, (String) null, (Executable) null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any pending bit remains.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
