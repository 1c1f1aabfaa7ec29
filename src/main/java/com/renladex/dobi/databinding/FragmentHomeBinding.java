/*
 * Keeps the home screen's views in step with a HomeViewModel and a FragmentManager. One long of
 * dirty bits is the state shared between the change callbacks and the rebind pass. Setters and
 * observable callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock, reads the view-model values for each group whose
 * mask is hit, and pushes them into the views through binding adapters. Each observable it reads
 * is registered under a local id from 0 to 7, so later changes come back through onFieldChange as
 * the matching bit, and the pager writes its page back into the view model.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.data.bean.NewsResponseBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.HomeViewModel;
import com.renladex.dobi.ui.controls.CarouselView;
import com.renladex.dobi.ui.controls.DotView;
import com.renladex.dobi.ui.controls.JudgeNestedScrollView;
import com.renladex.dobi.ui.controls.RadioGroupEx;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;

public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by resource id, not by tag. Each value is that view's slot in the
     * array mapBindings returns: slots 9 to 14, after the tagged views in slots 0 to 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewIndicator, 9);
        sViewsWithIds.put(R.id.viewBugle, 10);
        sViewsWithIds.put(R.id.viewTitlePlaceholder, 11);
        sViewsWithIds.put(R.id.layoutContainer, 12);
        sViewsWithIds.put(R.id.viewpagerIndicator, 13);
        sViewsWithIds.put(R.id.rg, 14);
    }

    @NonNull
    public final CarouselView carousel;
    @NonNull
    public final RelativeLayout layoutTop;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final RelativeLayout layoutFilter;
    @NonNull
    public final RadioButton radioButtonOne;
    @NonNull
    public final RadioButton radioButtonTwo;
    @NonNull
    public final RadioButton radioButtonThree;
    @NonNull
    public final RadioGroupEx radioGroup;
    @NonNull
    public final JudgeNestedScrollView nestedScrollView;
    @NonNull
    public final ImageView bugleImage;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final DotView dotView;
    @NonNull
    public final View titlePlaceholder;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ScrollIndicatorView indicatorView;
    // Pushes the pager's current page back into the view model.
    private InverseBindingListener viewPagerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the pager's current index and stores it as the view model's selected page.
            // With no view model set, the index is dropped. executeBindings attaches this listener
            // only when bit 0x800 is dirty.
            int __tempSource = RecyclerBindings.getCurrentItem(FragmentHomeBinding.this.viewPager);
            HomeViewModel viewModel = FragmentHomeBinding.this.viewModel;
            final boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                viewModel.setSelectedPage(__tempSource);
            }
        }
    };
    /**
     * Pending-work bits, guarded by synchronized(this). Bits 0x1 to 0x80 mirror local observable
     * ids 0 to 7 (bit = 1 << id), and 0x100 is the fragment manager. 0x200 and 0x400 are
     * view-model changes with field ids 24 and 16, and 0x800 means rebind everything. Higher bits
     * exist only in the local copy inside executeBindings. The starting value of -1 is replaced by
     * 0x800 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private HomeViewModel viewModel;

    /**
     * Passes 8 as the count of local observable ids (0 to 7) that the base class tracks.
     * mapBindings resolves 15 views: slots 0 to 8 are the views whose tags are cleared here, and
     * slots 9 to 14 come from sViewsWithIds. invalidateAll at the end queues the first full bind.
     */
    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 8);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.carousel = (CarouselView) bindings[2];
        this.carousel.setTag(null);
        this.layoutTop = (RelativeLayout) bindings[1];
        this.layoutTop.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[12];
        this.layoutFilter = (RelativeLayout) bindings[3];
        this.layoutFilter.setTag(null);
        this.radioButtonOne = (RadioButton) bindings[7];
        this.radioButtonOne.setTag(null);
        this.radioButtonTwo = (RadioButton) bindings[6];
        this.radioButtonTwo.setTag(null);
        this.radioButtonThree = (RadioButton) bindings[5];
        this.radioButtonThree.setTag(null);
        this.radioGroup = (RadioGroupEx) bindings[14];
        this.nestedScrollView = (JudgeNestedScrollView) bindings[0];
        this.nestedScrollView.setTag(null);
        this.bugleImage = (ImageView) bindings[10];
        this.viewFlipper = (ViewFlipper) bindings[4];
        this.viewFlipper.setTag(null);
        this.dotView = (DotView) bindings[9];
        this.titlePlaceholder = (View) bindings[11];
        this.viewPager = (ViewPager) bindings[8];
        this.viewPager.setTag(null);
        this.indicatorView = (ScrollIndicatorView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange handler maps one registered observable to its dirty bit. Only field id 0 marks
     * it; any other id returns false and causes no rebind. Page sources (local id 2) set 0x4,
     * which the indicator mask 0x984 covers.
     */
    private boolean onChangeTagList(ObservableArrayList<com.renladex.dobi.ui.controls.observable.IndicatorItem<java.lang.String>> TagList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Sort state (local id 3) sets 0x8, and only the sort-type mask 0x888 contains that bit, so a
     * change redraws just the three radio-button icons.
     */
    private boolean onChangeSortState(ObservableInt SortState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * The sort command (local id 1) sets 0x2, covered by mask 0x882, which rebinds the radio
     * command on all three buttons.
     */
    private boolean onChangeRadioGroup(ObservableCommand<RadioGroupEx> RadioGroup, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * The banner image command (local id 0) sets 0x1, which is in mask 0x8c1, so the carousel is
     * rebound.
     */
    private boolean onChangeImageItem(ContextCommand<NewsResponseBean.ImgItemBean> ImageItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Field id 0 sets 0x80, which every group mask includes, so all groups reread. Field id 24
     * sets 0x200, seen only by the hasNews mask 0xa80. Field id 16 sets 0x400, seen only by the
     * selected-page mask 0xc80. These narrow changes skip all other groups.
     */
    private boolean onChangeViewModel(HomeViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 24:
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            case 16:
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    /**
     * The banner news list (local id 4) sets 0x10, and the news command (local id 5, below) sets
     * 0x20. Both bits fall in mask 0x8b0, which rebinds the view flipper.
     */
    private boolean onChangeNewsList(ObservableArrayList<NewsResponseBean.NewItemBean> NewsList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeNewsItem(ContextCommand<NewsResponseBean.NewItemBean> NewsItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * The banner image list (local id 6) sets 0x40, which is also in the carousel mask 0x8c1.
     */
    private boolean onChangeImageList(ObservableArrayList<NewsResponseBean.ImgItemBean> ImageList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Sets bit 0x100, which appears only in mask 0x984, so a new fragment manager rebinds just the
     * pager indicator. Unlike the view model, nothing is registered to observe it.
     */
    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Registers the model under local id 7 so its own notifications reach onChangeViewModel. It
     * then sets 0x80, which lies in every group mask, so the next pass rereads all view-model
     * values.
     */
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        updateRegistration(7, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 23:
                setFragmentManager((FragmentManager) variable);
                return true;
            case 54:
                setViewModel((HomeViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageItem((ContextCommand<NewsResponseBean.ImgItemBean>) object, fieldId);
            case 1:
                return onChangeRadioGroup((ObservableCommand<RadioGroupEx>) object, fieldId);
            case 2:
                return onChangeTagList((ObservableArrayList<com.renladex.dobi.ui.controls.observable.IndicatorItem<java.lang.String>>) object, fieldId);
            case 3:
                return onChangeSortState((ObservableInt) object, fieldId);
            case 4:
                return onChangeNewsList((ObservableArrayList<NewsResponseBean.NewItemBean>) object, fieldId);
            case 5:
                return onChangeNewsItem((ContextCommand<NewsResponseBean.NewItemBean>) object, fieldId);
            case 6:
                return onChangeImageList((ObservableArrayList<NewsResponseBean.ImgItemBean>) object, fieldId);
            case 7:
                return onChangeViewModel((HomeViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means bits set by callbacks during this
        // pass are kept for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        HomeViewModel viewModel = this.viewModel;
        ObservableArrayList<NewsResponseBean.ImgItemBean> viewModelBannerImgs2 = null;
        ContextCommand<NewsResponseBean.ImgItemBean> viewModelBannerImgsItemCommand2 = null;
        ConditionalItemBinder viewModelBannerImgsTemplate2 = null;
        ObservableCommand<RadioGroupEx> viewModelSortType2 = null;
        ContextCommand<NewsResponseBean.NewItemBean> viewModelBannerNewsItemCommand2 = null;
        ObservableArrayList<IndicatorItem<String>> viewModelPageSources4 = null;
        ConditionalItemBinder viewModelIndicatorItemTemplate4 = null;
        ConditionalItemBinder viewModelBannerNewsTemplate2 = null;
        ObservableArrayList<NewsResponseBean.NewItemBean> viewModelBannerNews2 = null;
        int sortTypeValue = 0;
        boolean isSortTypeRecursively_five = false;
        boolean isSortTypeRecursively_three_1 = false;
        int layoutTopVisibility = 0;
        int layoutFilterVisibility = 0;
        boolean isSortTypeRecursively_one = false;
        int viewModelSelectedPage = 0;

        // 0xfff covers every bit that the callbacks and setters can set. Each inner block reads
        // only the values one group of views needs. Its mask is 0x800 (full rebind), plus 0x80
        // (new view model), plus the bits of the observables that block registers.
        if ((dirtyFlags & 0xfffL) != 0) {

            if ((dirtyFlags & 0x8c1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bannerImgsItemCommand
                        viewModelBannerImgsItemCommand2 = viewModel.getBannerImgsItemCommand();
                        // read viewModel.bannerImgsTemplate
                        viewModelBannerImgsTemplate2 = viewModel.getBannerImgsTemplate();
                        // read viewModel.bannerImgs
                        viewModelBannerImgs2 = viewModel.getBannerImgs();
                    }

                    // Moves the listeners for ids 0 and 6 onto the objects just read from the
                    // current view model.
                    updateRegistration(0, viewModelBannerImgsItemCommand2);


                    updateRegistration(6, viewModelBannerImgs2);
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                boolean viewModelHasNews = false;

                    if (viewModel != null) {
                        // read viewModel.hasNews
                        viewModelHasNews = viewModel.getHasNews();
                    }
                if ((dirtyFlags & 0xa80L) != 0) {
                    if(viewModelHasNews) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                    } else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // Without news, or with no view model, layoutTop is GONE and takes no space,
                    // while layoutFilter is INVISIBLE and keeps its space.
                    layoutTopVisibility = ((viewModelHasNews) ? (View.VISIBLE) : (View.GONE));
                    layoutFilterVisibility = ((viewModelHasNews) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0x882L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sortTypeCommand
                        viewModelSortType2 = viewModel.getSortTypeCommand();
                    }

                    updateRegistration(1, viewModelSortType2);
            }
            if ((dirtyFlags & 0x984L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageSources
                        viewModelPageSources4 = viewModel.getPageSources();
                        // read viewModel.indicatorItemTemplate
                        viewModelIndicatorItemTemplate4 = viewModel.getIndicatorItemTemplate();
                    }


                    // Only the page sources are observed. A new indicator template is picked up
                    // only when 0x80 or 0x800 is set, or when 0x4 or 0x100 triggers this block.
                    updateRegistration(2, viewModelPageSources4);
            }
            if ((dirtyFlags & 0x8b0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bannerNewsTemplate
                        viewModelBannerNewsTemplate2 = viewModel.getBannerNewsTemplate();
                        // read viewModel.bannerNews
                        viewModelBannerNews2 = viewModel.getBannerNews();
                        // read viewModel.bannerNewsItemCommand
                        viewModelBannerNewsItemCommand2 = viewModel.getBannerNewsItemCommand();
                    }

                    updateRegistration(4, viewModelBannerNews2);


                    updateRegistration(5, viewModelBannerNewsItemCommand2);
            }
            if ((dirtyFlags & 0x888L) != 0) {
                ObservableInt sortTypeRecursively = null;

                    if (viewModel != null) {
                        // read viewModel.sortType
                        sortTypeRecursively = viewModel.getSortType();
                    }

                    updateRegistration(3, sortTypeRecursively);


                // With no view model or no sort-type object, sortTypeValue stays 0, which later
                // gives radioButtonThree the down arrow.
                if (sortTypeRecursively != null) {
                    sortTypeValue = sortTypeRecursively.get();
                }
                isSortTypeRecursively_one = sortTypeValue == 1;
                isSortTypeRecursively_five = sortTypeValue == 5;
                isSortTypeRecursively_three_1 = sortTypeValue == 3;
                // The local bits chosen here steer the drawable steps below. 0x1000, 0x100000 and
                // 0x10000 are set when the type is not 1, 5 or 3 respectively, meaning that button
                // still needs its down-or-right icon choice.
                if ((dirtyFlags & 0x888L) != 0) {
                    dirtyFlags |= isSortTypeRecursively_one ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x888L) != 0) {
                    dirtyFlags |= isSortTypeRecursively_five ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0x888L) != 0) {
                    dirtyFlags |= isSortTypeRecursively_three_1 ? 0x20000L : 0x10000L;
                }
            }
            // The selected page is read on mask 0xc80: bit 0x400 from field id 16, a new model, or
            // a full rebind.
            if ((dirtyFlags & 0xc80L) != 0 && viewModel != null) {
                // read viewModel.selectedPage
                viewModelSelectedPage = viewModel.getSelectedPage();
            }
        }
        Drawable radioButtonTwoDrawable = null;
        // Runs for button two when the type is not 3: type 2 gives img_sort_down and anything else
        // gives img_sort_r. Button one below does the same with type 4, and button three with type
        // 0.
        if((dirtyFlags & 0x10000L) != 0 ) {
            boolean isSortTypeTwo = sortTypeValue == 2;
            if((dirtyFlags & 0x10000L) != 0 ) {
                dirtyFlags |= isSortTypeTwo ? 0x2000000L : 0x1000000L;
            }
            radioButtonTwoDrawable = isSortTypeTwo ? getDrawableFromResource(this.radioButtonTwo, R.drawable.img_sort_down) : getDrawableFromResource(this.radioButtonTwo, R.drawable.img_sort_r);
        }
        Drawable radioButtonOneDrawable = null;
        if((dirtyFlags & 0x100000L) != 0 ) {
            boolean isSortTypeFour = sortTypeValue == 4;
            if((dirtyFlags & 0x100000L) != 0 ) {
                dirtyFlags |= isSortTypeFour ? 0x800000L : 0x400000L;
            }
            radioButtonOneDrawable = isSortTypeFour ? getDrawableFromResource(this.radioButtonOne, R.drawable.img_sort_down) : getDrawableFromResource(this.radioButtonOne, R.drawable.img_sort_r);
        }
        Drawable radioButtonThreeDrawable = null;
        if((dirtyFlags & 0x1000L) != 0 ) {
            boolean isSortTypeZero = sortTypeValue == 0;
            if((dirtyFlags & 0x1000L) != 0 ) {
                dirtyFlags |= isSortTypeZero ? 0x8000L : 0x4000L;
            }
            radioButtonThreeDrawable = isSortTypeZero ? getDrawableFromResource(this.radioButtonThree, R.drawable.img_sort_down) : getDrawableFromResource(this.radioButtonThree, R.drawable.img_sort_r);
        }
        Drawable radioButtonOneDrawableLeft;
        Drawable radioButtonTwoDrawableLeft;
        // Each button has three icons. radioButtonThree is up for 1 and down for 0, radioButtonTwo
        // up for 3 and down for 2, and radioButtonOne up for 5 and down for 4; any other value
        // gives img_sort_r. Example: sortType 3 sets bit 0x20000 instead of 0x10000, so
        // radioButtonTwoDrawable stays null and the up arrow is used, while buttons one and three
        // fall to img_sort_r.
        if((dirtyFlags & 0x888L) != 0) {
            if(isSortTypeRecursively_one) {
                    radioButtonThreeDrawable = getDrawableFromResource(this.radioButtonThree, R.drawable.img_sort_up);
            }
            radioButtonTwoDrawableLeft = isSortTypeRecursively_three_1 ? getDrawableFromResource(this.radioButtonTwo, R.drawable.img_sort_up) : radioButtonTwoDrawable;
            radioButtonOneDrawableLeft = isSortTypeRecursively_five ? getDrawableFromResource(this.radioButtonOne, R.drawable.img_sort_up) : radioButtonOneDrawable;
        } else {
            radioButtonOneDrawableLeft = null;
            radioButtonTwoDrawableLeft = null;
            radioButtonThreeDrawable = null;
        }
        // dotView is found by id and not bound anywhere else. It is handed to the carousel adapter
        // along with the images, the template and the item command.
        if ((dirtyFlags & 0x8c1L) != 0) {
            ViewBindingAdapters.bindCarouselView(this.carousel, viewModelBannerImgs2, viewModelBannerImgsTemplate2, viewModelBannerImgsItemCommand2, dotView);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            this.layoutTop.setVisibility(layoutTopVisibility);
            this.layoutFilter.setVisibility(layoutFilterVisibility);
        }
        if ((dirtyFlags & 0x888L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.radioButtonOne, radioButtonOneDrawableLeft);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.radioButtonTwo, radioButtonTwoDrawableLeft);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.radioButtonThree, radioButtonThreeDrawable);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            // All three buttons get the same sort command and the same radio group.
            RecyclerBindings.bindRadioCommand(this.radioButtonOne, viewModelSortType2, this.radioGroup);
            RecyclerBindings.bindRadioCommand(this.radioButtonTwo, viewModelSortType2, this.radioGroup);
            RecyclerBindings.bindRadioCommand(this.radioButtonThree, viewModelSortType2, this.radioGroup);
        }
        if ((dirtyFlags & 0x8b0L) != 0) {
            ViewBindingAdapters.bindFlipperItems(viewFlipper, viewModelBannerNews2, viewModelBannerNewsTemplate2, viewModelBannerNewsItemCommand2);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // Pushes the model's page into the pager. The listener bound just after, only on a
            // full rebind, carries the pager's page changes back through setSelectedPage.
            RecyclerBindings.setCurrentItem(this.viewPager, viewModelSelectedPage);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Attached only on a full invalidate, not on every view-model change.
            RecyclerBindings.bindPageListener(this.viewPager, viewPagerListener);
        }
        if ((dirtyFlags & 0x984L) != 0) {
            // The indicator also needs the fragment manager, which is why 0x100 is in this mask.
            // The manager may be null if setFragmentManager has not run.
            ViewBindingAdapters.bindViewPagerIndicator(this.viewPager, indicatorView, viewModelPageSources4, viewModelIndicatorItemTemplate4, fragmentManager);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is still pending, including a queued full rebind.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x800 alone already lies in every group mask, so any other
            // pending bits would add nothing.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }
	
}
