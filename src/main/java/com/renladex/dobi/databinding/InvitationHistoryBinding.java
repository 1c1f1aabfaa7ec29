/*
 * Binds a ViewPager to an InvitationHistoryViewModel. The view model's fragment list becomes the
 * pager's pages through the supplied FragmentManager. Its current page is pushed into the pager
 * and written back when the user swipes. The fragment list and the view model hold observer slots
 * 0 and 1; their notifications, the two setters and invalidateAll set bits in dirtyFlags, and
 * executeBindings applies only the affected updates.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.renladex.dobi.model.viewModel.InvitationHistoryViewModel;

public class InvitationHistoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // writes the pager's current item back to the view model
    private InverseBindingListener pageChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int onPageChanged = RecyclerBindings.getCurrentItem(InvitationHistoryBinding.this.viewPager);

            // The view model is read when the listener fires; with none set, the page change is
            // dropped.
            InvitationHistoryViewModel viewModel3 = InvitationHistoryBinding.this.viewModel;

            boolean viewModel3Nonnull = viewModel3 != null;

            if (viewModel3Nonnull) {
                viewModel3.setCurrentPage(onPageChanged);
            }
        }
    };
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private InvitationHistoryViewModel viewModel;
    /**
     * The bits are 0x1 fragment list, 0x2 view model, 0x4 fragment manager, 0x8 view model field
     * 16 and 0x10 full invalidation.
     */
    private long dirtyFlags = -1L;


    public InvitationHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Two observer slots: 0 for the fragment list and 1 for the view model.
        super(bindingComponent, view, 2);
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits. 0x10 is in every mask, so a full pass follows.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the binding id of fragmentManager, 54 the one of viewModel
        if (23 == variableId) {
            setFragmentManager((FragmentManager) variable);
        } else if (54 == variableId) {
            setViewModel((InvitationHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        // Stored without observation. Bit 0x4 only reaches the 0x17 branch, which rebinds the
        // fragments with this manager.
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable InvitationHistoryViewModel viewModel) {
        // Moves slot 1 onto the new view model before the field is stored.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFragments((ObservableArrayList<Fragment>) object, fieldId);
            case 1:
                return onChangeViewModel((InvitationHistoryViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragments(ObservableArrayList<Fragment> fragments, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(InvitationHistoryViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field id 16 sets 0x8, which only the 0x1a branch tests, so that notification moves
            // the pager without rebinding the fragments.
            case 16: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so changes during the pass set fresh bits
        // for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        ObservableArrayList<Fragment> viewModelFragments = null;
        InvitationHistoryViewModel viewModel = this.viewModel;
        int viewModelCurrentPage = 0;
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x17 is 0x10|0x4|0x2|0x1. A null view model registers null, which detaches the
            // observer from the old list.
            if ((dirtyFlags & 0x17L) != 0) {

                if (viewModel != null) {
                    viewModelFragments = viewModel.getPageSources();
                }
                updateRegistration(0, viewModelFragments);
            }
            // 0x1a is 0x10|0x8|0x2. The current page is a plain int, so its changes arrive only
            // through field id 16 or a new view model. With no view model, the pager goes to page
            // 0.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    viewModelCurrentPage = viewModel.getCurrentPage();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            RecyclerBindings.setCurrentItem(this.viewPager, viewModelCurrentPage);
        }
        // Only 0x10 reaches this, so the page listener is attached once per invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            RecyclerBindings.bindPageListener(this.viewPager, pageChangeListener);
        }
        // This runs after setCurrentItem in the same pass, so on the first pass the item is
        // requested before the fragments are bound.
        if ((dirtyFlags & 0x17L) != 0) {
            RecyclerBindings.bindFragments(this.viewPager, viewModelFragments, fragmentManager);
        }
    }
}
