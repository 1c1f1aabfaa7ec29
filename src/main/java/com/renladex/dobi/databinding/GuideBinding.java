/*
 * Binds a guide screen's view pager to a view model, pushing the model's page index and fragment
 * list into the pager and writing the pager's page back into that index. Setters and observer
 * callbacks only OR bits into a shared dirty mask and request a rebind. executeBindings later
 * takes and clears that mask under the object lock and reruns only the blocks whose bits are set.
 * The page index LiveData and the fragment list are watched as local fields 0 and 1, so their
 * changes come back through onFieldChange, while the page listener is attached only on a full
 * invalidation.
 */
package com.renladex.dobi.databinding;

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
import android.widget.RelativeLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.GuideViewModel;

public class GuideBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views found by id rather than by binding tag: here only indicatorLayout, placed in
     * slot 2 of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.indicatorLayout, 2);
    }

    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final ViewPager viewPager;
    // writes the pager's current page back into the view model
    private android.databinding.InverseBindingListener pageChangeCallback = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {

            // Runs when the pager reports a page change; with no view model or no LiveData the
            // position is simply dropped. Because that LiveData is registered as local field 0,
            // this write can flow back through onChangeCurrentItem and mark bit 0x1, so the next
            // pass sets the pager to the same position.
            int position = RecyclerBindings.getCurrentItem(GuideBinding.this.viewPager);
            GuideViewModel viewModel_ = guideViewModel;
            boolean viewModelNotNull = (viewModel_ != null);
            android.arch.lifecycle.MutableLiveData<Integer> currentItem = null;
            if (viewModelNotNull) {
                currentItem = viewModel_.getPageIndexLiveData();
                boolean currentItemNotNull = currentItem != null;
                if (currentItemNotNull) {
                    currentItem.setValue(position);
                }
            }
        }
    };
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private GuideViewModel guideViewModel;
    /**
     * Bits: 0x1 page index value changed, 0x2 fragment list changed, 0x4 fragment manager set, 0x8
     * view model set, 0x10 full invalidation. Starting at -1 sets every bit, so hasPendingBindings
     * reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public GuideBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observable slots, 0 for the page index LiveData and 1 for the fragment
        // list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Maps three views: slot 0 the root, 1 the pager, 2 the indicator layout found by id; the
        // tagged ones have their tags cleared afterwards.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.indicatorLayout = (LinearLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings attaches the page listener and runs
        // every block.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask instead of OR-ing into it: 0x10 alone is enough because every mask
            // tested in executeBindings contains it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCurrentItem((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeFragments((android.databinding.ObservableArrayList<android.support.v4.app.Fragment>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCurrentItem(android.arch.lifecycle.MutableLiveData<java.lang.Integer> CurrentItem, int fieldId) {
        // Only fieldId 0 marks a bit; any other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFragments(android.databinding.ObservableArrayList<android.support.v4.app.Fragment> Fragments, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setFragmentManager(@Nullable FragmentManager FragmentManager) {
        this.fragmentManager = FragmentManager;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 23 is the same id setVariable routes here; the new manager sets 0x4, which only the
        // fragments mask 0x1e contains.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable GuideViewModel ViewModel) {
        this.guideViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in both 0x19 and 0x1e, so a new view model rereads the page index and the
            // fragment list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setFragmentManager((FragmentManager) variable);
        } else if (54 == variableId) {
            setViewModel((GuideViewModel) variable);
        } else {
            // Any id other than 23 or 54 returns false, telling the caller this binding does not
            // own that variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the mask together under the lock means changes arriving during
            // this pass set fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        int currentItemGetValue = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> currentItem = null;
        android.support.v4.app.FragmentManager fragmentManager = this.fragmentManager;
        java.lang.Integer currentItemGetValueGetJavaLangObject = null;
        com.renladex.dobi.model.viewModel.GuideViewModel guideViewModel = this.guideViewModel;
        android.databinding.ObservableArrayList<android.support.v4.app.Fragment> guideViewModelGetGuideItems2 = null;
        // 0x1f covers all five bits; the inner blocks narrow it to 0x19 for the page index and
        // 0x1e for the fragment list.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (guideViewModel != null) {
                        // read guideViewModel.currentItem
                        currentItem = guideViewModel.getPageIndexLiveData();
                    }
                    // Registering even a null LiveData drops the observer on a previous view
                    // model's LiveData, so only the current one can set bit 0x1.
                    updateLiveDataRegistration(0, currentItem);


                    if (currentItem != null) {
                        // read guideViewModel.currentItem.getValue()
                        currentItemGetValueGetJavaLangObject = currentItem.getValue();
                    }


                    // safeUnbox turns a null Integer into 0. Example: no view model, so
                    // currentItem stays null, the value stays null and the pager is sent to page
                    // 0.
                    currentItemGetValue = ViewDataBinding.safeUnbox(currentItemGetValueGetJavaLangObject);
            }
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (guideViewModel != null) {
                        // read guideViewModel.getGuideItems()
                        guideViewModelGetGuideItems2 = guideViewModel.getGuideItems();
                    }
                    // Same swap for the fragment list in slot 1; a null list unregisters the
                    // previous one.
                    updateRegistration(1, guideViewModelGetGuideItems2);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.zenrofen.base.binding.RecyclerBindings.setCurrentItem(this.viewPager, currentItemGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only full invalidation attaches the listener, so it is bound once per invalidateAll
            // rather than on every page or view-model change.
            com.zenrofen.base.binding.RecyclerBindings.bindPageListener(this.viewPager, this.pageChangeCallback);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Uses the list and manager read in this pass; either may be null when not yet set.
            com.zenrofen.base.binding.RecyclerBindings.bindFragments(this.viewPager, guideViewModelGetGuideItems2, fragmentManager);
        }
    }
}
