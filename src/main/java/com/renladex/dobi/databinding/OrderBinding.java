/*
 * Binds the order screen's ViewPager to an OrderViewModel. The view model's fragment list is shown
 * as pages through the supplied FragmentManager, and the pager position is kept in step with a
 * MutableLiveData<Integer>. The fragment list, the live data and the view model hold observer
 * slots 0, 1 and 2; their notifications and the setters set bits in dirtyFlags and request a
 * rebind. executeBindings snapshots the bits and applies only the affected updates, while
 * pageChangeListener writes swipes back into the live data.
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
import com.renladex.dobi.model.viewModel.OrderViewModel;

public class OrderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout rootLayout;
    // writes the pager's current item back to the view model's live data
    private InverseBindingListener pageChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int onPageChanged = RecyclerBindings.getCurrentItem(OrderBinding.this.viewPager);

            OrderViewModel viewModel3 = OrderBinding.this.viewModel;

            boolean viewModel3Nonnull = viewModel3 != null;

            if (viewModel3Nonnull) {
                // setValue must run on the main thread. When the binding observes this live data,
                // the change then sets bit 0x2, and the next pass calls setCurrentItem with the
                // page already shown.
                android.arch.lifecycle.MutableLiveData<Integer> viewModel3CurrentPage3 = viewModel3.getCurrentPage();

                boolean viewModel3CurrentPage3Nonnull = viewModel3CurrentPage3 != null;

                if (viewModel3CurrentPage3Nonnull) {
                    viewModel3CurrentPage3.setValue(onPageChanged);
                }
            }
        }
    };
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private OrderViewModel viewModel;
    /**
     * The bits are 0x1 fragment list, 0x2 current-page live data, 0x4 view model, 0x8 fragment
     * manager and 0x10 full invalidation.
     */
    private long dirtyFlags = -1L;


    public OrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Three observer slots, numbered 0 to 2.
        super(bindingComponent, view, 3);
        // Two views: the root at index 0 and the pager at index 1.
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
            setViewModel((OrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        // Stored without observation. Bit 0x8 only reaches the 0x1d branch, which rebinds the
        // fragments with this manager.
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable OrderViewModel viewModel) {
        // Moves slot 2 onto the new view model before the field is stored.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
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
                return onChangeLiveData((android.arch.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeViewModel((OrderViewModel) object, fieldId);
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

    /**
     * Reached for the live data registered in slot 1 through updateLiveDataRegistration, which
     * observes only while the binding has a lifecycle owner.
     */
    private boolean onChangeLiveData(android.arch.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only field id 0 is handled. Current-page changes arrive through the live data in slot 1
     * instead.
     */
    private boolean onChangeViewModel(OrderViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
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
        Integer viewModelCurrentPage3GetValue = null;
        ObservableArrayList<Fragment> viewModelFragments = null;
        android.arch.lifecycle.MutableLiveData<Integer> viewModelCurrentPage3 = null;
        OrderViewModel viewModel = this.viewModel;
        int viewModelCurrentPage3GetValueJavaLangObjectNull = 0;
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1d is 0x10|0x8|0x4|0x1. A null view model registers null, which detaches the old
            // list's observer.
            if ((dirtyFlags & 0x1dL) != 0) {

                if (viewModel != null) {
                    viewModelFragments = viewModel.getPageSources();
                }
                updateRegistration(0, viewModelFragments);
            }
            // 0x16 is 0x10|0x4|0x2. This re-reads the live data and moves the slot 1 observer onto
            // it.
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    viewModelCurrentPage3 = viewModel.getCurrentPage();
                }
                updateLiveDataRegistration(1, viewModelCurrentPage3);


                if (viewModelCurrentPage3 != null) {
                    viewModelCurrentPage3GetValue = viewModelCurrentPage3.getValue();
                }


                // safeUnbox turns a null value into 0. With no view model, no live data or no
                // value set yet, the pager goes to page 0.
                viewModelCurrentPage3GetValueJavaLangObjectNull = safeUnbox(viewModelCurrentPage3GetValue);
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            RecyclerBindings.setCurrentItem(this.viewPager, viewModelCurrentPage3GetValueJavaLangObjectNull);
        }
        // Only 0x10 reaches this, so the page listener is attached once per invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            RecyclerBindings.bindPageListener(this.viewPager, pageChangeListener);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            RecyclerBindings.bindFragments(this.viewPager, viewModelFragments, fragmentManager);
        }
    }
}
