/*
 * Binds a market tab strip to a MarketViewModel and a FragmentManager. The strip has three sort
 * radio buttons in a RadioGroupEx, a ViewPager and a ScrollIndicatorView. The view model's sort
 * command, page sources, sort type and current page are observed in slots 0 to 3, and the view
 * model itself in slot 4. Each change sets a bit in mDirtyFlags, and executeBindings later updates
 * only the views behind the set bits. The sort type integer picks each button's left drawable and
 * the current page sets the pager item. The page sources, indicator template and fragment manager
 * go together to the indicator binder.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.MarketViewModel;
import com.renladex.dobi.ui.controls.RadioGroupEx;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;

public class MarketTabsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewpagerIndicator, 5);
        sViewsWithIds.put(R.id.rg, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout tabContainer;
    @NonNull
    public final android.widget.RadioButton sortRadioVolume;
    @NonNull
    public final android.widget.RadioButton sortRadioPrice;
    @NonNull
    public final android.widget.RadioButton sortRadioAll;
    @NonNull
    public final RadioGroupEx radioGroup;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final ScrollIndicatorView scrollIndicator;
    // variables
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private MarketViewModel viewModel;

    /**
     * Five observable slots: 0 sort command, 1 page sources, 2 sort type, 3 current page, 4 view
     * model. View entries 1 to 4 are the All, Price and Volume buttons and the pager, whose tags
     * are cleared. The radio group and indicator come from sViewsWithIds and keep their tags.
     */
    public MarketTabsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.tabContainer = (android.widget.LinearLayout) bindings[0];
        this.tabContainer.setTag(null);
        this.sortRadioVolume = (android.widget.RadioButton) bindings[3];
        this.sortRadioVolume.setTag(null);
        this.sortRadioPrice = (android.widget.RadioButton) bindings[2];
        this.sortRadioPrice.setTag(null);
        this.sortRadioAll = (android.widget.RadioButton) bindings[1];
        this.sortRadioAll.setTag(null);
        this.radioGroup = (RadioGroupEx) bindings[6];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        this.viewPager.setTag(null);
        this.scrollIndicator = (ScrollIndicatorView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    /**
     * Bit 0x40 is in every mask executeBindings tests (0x51, 0x54, 0x58, 0x72, 0x7f), so the next
     * pass rebinds all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Stored bits are 0x1 sort command, 0x2 page sources, 0x4 sort type, 0x8 current page, 0x10
     * view model, 0x20 fragment manager and 0x40 everything. Higher bits exist only in
     * executeBindings' local copy.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * @return is any field changed
     */
    private boolean onChangeItems(ObservableArrayList<IndicatorItem<String>> Items, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSortState(ObservableInt SortState, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeRadioGroup(com.zenrofen.base.binding.command.ObservableCommand<com.renladex.dobi.ui.controls.RadioGroupEx> RadioGroup, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onViewModelChanged(MarketViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTabIndex(ObservableInt TabIndex, int fieldId) {
        switch (fieldId) {
            case 0 :
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot numbers match the updateRegistration calls: 0 sort command, 1 page sources, 2 sort
     * type, 3 current page, 4 view model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRadioGroup((com.zenrofen.base.binding.command.ObservableCommand<com.renladex.dobi.ui.controls.RadioGroupEx>) object, fieldId);
            case 1 :
                return onChangeItems((ObservableArrayList<IndicatorItem<String>>) object, fieldId);
            case 2 :
                return onChangeSortState((ObservableInt) object, fieldId);
            case 3 :
                return onChangeTabIndex((ObservableInt) object, fieldId);
            case 4 :
                return onViewModelChanged((MarketViewModel) object, fieldId);
        }
        return false;
    }


    /**
     * The fragment manager is not observed, so this setter is the only way to mark 0x20. That bit
     * lies only in mask 0x72, so it rebinds the page indicator and nothing else.
     */
    public void setFragmentManager(@Nullable FragmentManager FragmentManager) {
        this.fragmentManager = FragmentManager;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Moving slot 4 to the new view model keeps its events flowing to onViewModelChanged. Bit 0x10
     * is in masks 0x51, 0x54, 0x58 and 0x72, so every view binding reruns.
     */
    public void setViewModel(@Nullable MarketViewModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Accepts variable ids 23 and 54 only; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 23 :
                setFragmentManager((FragmentManager) variable);
                break;
            case 54 :
                setViewModel((MarketViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Snapshots and clears the stored bits, then reads the view model's values per mask. Bits from
     * 0x80 up are derived only in the local copy and pick which drawable lookups run, so only the
     * needed resources are fetched. Views are written last, after all values are known.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.support.v4.app.FragmentManager fragmentManager = this.fragmentManager;
        MarketViewModel viewModel = this.viewModel;
        ObservableArrayList<IndicatorItem<String>> viewModelItems = null;
        ObservableInt viewModelSortState = null;
        ConditionalItemBinder viewModelItemsItemBinding = null;
        ObservableCommand<RadioGroupEx> viewModelRadioGroup = null;
        android.graphics.drawable.Drawable sortRadioVolumeSortStateCompatDrawableImgSort_up = null;
        android.graphics.drawable.Drawable sortRadioPriceSortStateCompatDrawableImgSort_up = null;
        android.graphics.drawable.Drawable sortRadioAllSortStateCompatDrawableImgSort_up = null;
        ObservableInt viewModelTabIndex = null;
        int viewModelTabIndexInteger = 0;
        android.graphics.drawable.Drawable sortRadioVolumeSortStateCompatDrawableImgSort_down = null;
        android.graphics.drawable.Drawable sortRadioPriceSortStateCompatDrawableImgSort_down = null;
        android.graphics.drawable.Drawable sortRadioAllSortStateCompatDrawableImgSort_down = null;
        int sortStateInteger = 0;
        boolean viewModelSortState2Integer = false;
        boolean viewModelSortState3Integer = false;
        boolean viewModelSortState5Integer4 = false;

        if ((dirtyFlags & 0x7fL) != 0) {


            // With a null view model the command stays null, and updateRegistration(0, null)
            // removes the listener from any previous command.
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSortTypeCommand()
                    viewModelRadioGroup = viewModel.getSortTypeCommand();
                }
                updateRegistration(0, viewModelRadioGroup);
            }
            // Mask 0x72 holds 0x20, so a new fragment manager also re-reads the page sources and
            // template before the indicator is rebound.
            if ((dirtyFlags & 0x72L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getIndicatorItemTemplate()
                    viewModelItemsItemBinding = viewModel.getIndicatorItemTemplate();
                    // read viewModel.getPageSources()
                    viewModelItems = viewModel.getPageSources();
                }
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSortType()
                    viewModelSortState = viewModel.getSortType();
                }
                updateRegistration(2, viewModelSortState);


                // A null view model or ObservableInt leaves sortStateInteger at 0, which later
                // gives the All button img_sort_down.
                if (viewModelSortState != null) {
                    // read viewModel.getSortType().get()
                    sortStateInteger = viewModelSortState.get();
                }


                // read (viewModel.getSortType().get()) == (1)
                viewModelSortState2Integer = (sortStateInteger) == (1);
                // Each equality sets one of two local bits: 0x100 or 0x80 for sort type 1, 0x4000
                // or 0x2000 for 5, and 0x1000 or 0x800 for 3. Later blocks test 0x80, 0x2000 and
                // 0x800 to choose a fallback drawable when the up value does not match.
                if((dirtyFlags & 0x54L) != 0) {
                    if(viewModelSortState2Integer) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read (viewModel.getSortType().get()) == (5)
                viewModelSortState5Integer4 = (sortStateInteger) == (5);
                if((dirtyFlags & 0x54L) != 0) {
                    if(viewModelSortState5Integer4) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read (viewModel.getSortType().get()) == (3)
                viewModelSortState3Integer = (sortStateInteger) == (3);
                if((dirtyFlags & 0x54L) != 0) {
                    if(viewModelSortState3Integer) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // The current page defaults to 0 when the view model or its ObservableInt is null, and
            // that 0 goes to setCurrentItem.
            if ((dirtyFlags & 0x58L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCurrentPage()
                    viewModelTabIndex = viewModel.getCurrentPage();
                }
                updateRegistration(3, viewModelTabIndex);


                if (viewModelTabIndex != null) {
                    // read viewModel.getCurrentPage().get()
                    viewModelTabIndexInteger = viewModelTabIndex.get();
                }
            }
        }
        // batch finished


        if ((dirtyFlags & 0x800L) != 0) {


                // read (viewModel.getSortType().get()) == (2)
                boolean viewModelSortState2Integer2 = (sortStateInteger) == (2);
                // Reached only when the sort type is not 3: Price gets img_sort_down for 2 and
                // img_sort_r otherwise. The up arrow for 3 is chosen in the block below.
                if((dirtyFlags & 0x800L) != 0) {
                    if(viewModelSortState2Integer2) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read (viewModel.getSortType().get()) == (2) ? img_sort_down : img_sort_r
                sortRadioPriceSortStateCompatDrawableImgSort_down = viewModelSortState2Integer2 ? getDrawableFromResource(sortRadioPrice, R.drawable.img_sort_down) : getDrawableFromResource(sortRadioPrice, R.drawable.img_sort_r);
        }
        // Reached only when the sort type is not 5: Volume gets img_sort_down for 4 and img_sort_r
        // otherwise.
        if ((dirtyFlags & 0x2000L) != 0) {


                // read (viewModel.getSortType().get()) == (4)
                boolean viewModelSortState4Integer3 = (sortStateInteger) == (4);
                if((dirtyFlags & 0x2000L) != 0) {
                    if(viewModelSortState4Integer3) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read (viewModel.getSortType().get()) == (4) ? img_sort_down : img_sort_r
                sortRadioVolumeSortStateCompatDrawableImgSort_down = viewModelSortState4Integer3 ? getDrawableFromResource(sortRadioVolume, R.drawable.img_sort_down) : getDrawableFromResource(sortRadioVolume, R.drawable.img_sort_r);
        }
        // Reached only when the sort type is not 1: All gets img_sort_down for 0 and img_sort_r
        // otherwise.
        if ((dirtyFlags & 0x80L) != 0) {


                // read (viewModel.getSortType().get()) == (0)
                boolean viewModelSortStateInteger = (sortStateInteger) == (0);
                if((dirtyFlags & 0x80L) != 0) {
                    if(viewModelSortStateInteger) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read (viewModel.getSortType().get()) == (0) ? img_sort_down : img_sort_r
                sortRadioAllSortStateCompatDrawableImgSort_down = viewModelSortStateInteger ? getDrawableFromResource(sortRadioAll, R.drawable.img_sort_down) : getDrawableFromResource(sortRadioAll, R.drawable.img_sort_r);
        }
        // batch finished
        if ((dirtyFlags & 0x54L) != 0) {

                // read (viewModel.getSortType().get()) == (1) ? img_sort_up : the drawable chosen above
                sortRadioAllSortStateCompatDrawableImgSort_up = viewModelSortState2Integer ? getDrawableFromResource(sortRadioAll, R.drawable.img_sort_up) : sortRadioAllSortStateCompatDrawableImgSort_down;
                // read (viewModel.getSortType().get()) == (3) ? img_sort_up : the drawable chosen above
                sortRadioPriceSortStateCompatDrawableImgSort_up = viewModelSortState3Integer ? getDrawableFromResource(sortRadioPrice, R.drawable.img_sort_up) : sortRadioPriceSortStateCompatDrawableImgSort_down;
                // read (viewModel.getSortType().get()) == (5) ? img_sort_up : the drawable chosen above
                sortRadioVolumeSortStateCompatDrawableImgSort_up = viewModelSortState5Integer4 ? getDrawableFromResource(sortRadioVolume, R.drawable.img_sort_up) : sortRadioVolumeSortStateCompatDrawableImgSort_down;
        }
        // batch finished
        if ((dirtyFlags & 0x54L) != 0) {

            // Each button owns two sort values: All uses 1 for up and 0 for down, Price 3 and 2,
            // and Volume 5 and 4. Any other value shows img_sort_r. Example: sort type 3 gives
            // Price img_sort_up, and since 3 is neither 0 nor 4, All and Volume both get
            // img_sort_r.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.sortRadioVolume, sortRadioVolumeSortStateCompatDrawableImgSort_up);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.sortRadioPrice, sortRadioPriceSortStateCompatDrawableImgSort_up);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.sortRadioAll, sortRadioAllSortStateCompatDrawableImgSort_up);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // All three buttons share one sort command and one radio group. The command is null
            // when there is no view model.
            RecyclerBindings.bindRadioCommand(this.sortRadioVolume, viewModelRadioGroup, this.radioGroup);
            RecyclerBindings.bindRadioCommand(this.sortRadioPrice, viewModelRadioGroup, this.radioGroup);
            RecyclerBindings.bindRadioCommand(this.sortRadioAll, viewModelRadioGroup, this.radioGroup);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // Runs for a page change, a new view model or a full rebind (mask 0x58).
            RecyclerBindings.setCurrentItem(this.viewPager, viewModelTabIndexInteger);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // Runs for new page sources, a new view model, a new fragment manager or a full
            // rebind. The pager and indicator are passed together with the items and template.
            ViewBindingAdapters.bindViewPagerIndicator(this.viewPager, this.scrollIndicator, viewModelItems, viewModelItemsItemBinding, fragmentManager);
        }
    }
}
