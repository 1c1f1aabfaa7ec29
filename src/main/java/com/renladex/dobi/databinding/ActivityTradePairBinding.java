/*
 * Binds the trade-pair screen's views to a TradePairViewModel and an optional FragmentManager: a
 * label showing the current pair, the pager position, and the pager indicator built from the view
 * model's page sources. Setters and observer callbacks only OR bits into the shared dirtyFlags
 * word under the object lock and then request a rebind. executeBindings later takes and clears
 * that word and refreshes only the views whose bit masks intersect it. While refreshing, it
 * re-registers the pair list and the pair-text LiveData, so later changes to either feed back into
 * the same flags.
 */
package com.renladex.dobi.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.TradePairViewModel;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.titleView.TitleView;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;
import com.renladex.dobi.utils.AccountValidator;

public class ActivityTradePairBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final TextView currentPairText;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final LinearLayout statusLayoutContainer;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ScrollIndicatorView viewPagerIndicator;
    @Nullable
    private FragmentManager fragmentManager;

    @Nullable
    private TradePairViewModel viewModel;

    /**
     * Bits of pending work: 0x1 pair list, 0x2 pair-text LiveData, 0x4 view model replaced or
     * whole-object change, 0x8 fragment manager, 0x10 view-model field id 16, 0x20 full rebind.
     * The starting value of -1 marks everything pending until the constructor's invalidateAll
     * narrows it to 0x20.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(2131297198, 3);
        sViewsWithIds.put(R.id.statusLayoutContainer, 4);
        sViewsWithIds.put(R.id.viewpagerIndicator, 5);
    }

    public ActivityTradePairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots, matching onFieldChange: 0 pair list, 1 pair-text LiveData, 2
        // view model.
        super(bindingComponent, root, 3);
        // Fills six view slots. Slots 3 to 5 come from the id table; the others are found by
        // layout tag, so only slots 0 to 2 have their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentContainer = (FrameLayout) bindings[0];
        this.contentContainer.setTag(null);
        this.currentPairText = (TextView) bindings[1];
        this.currentPairText.setTag(null);
        this.statusLayoutContainer = (LinearLayout) bindings[4];
        this.titleView = (TitleView) bindings[3];
        this.viewPager = (ViewPager) bindings[2];
        this.viewPager.setTag(null);
        this.viewPagerIndicator = (ScrollIndicatorView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x20, so a full invalidation re-runs every
            // binding.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private boolean onPairListChanged(ObservableArrayList<IndicatorItem<String>> pairList, int fieldId) {
        // Only field id 0 counts. Any other id returns false, which means no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPairTextChanged(LiveData<String> pairText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(TradePairViewModel viewModel, int fieldId) {
        // Field id 0 sets the same bit as replacing the view model. Id 16 sets 0x10, which appears
        // only in mask 0x34, so it only moves the pager position.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The manager is not observed; it only feeds the indicator binding. Setting it marks 0x8,
     * which is part of mask 0x2d.
     */
    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TradePairViewModel viewModel) {
        // Registers the new view model in slot 2, so its property notifications reach
        // onViewModelChanged.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 23 and 54 are the ids the two setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller that the variable is not part of this layout.
        switch (variableId) {
            case 23: {
                setFragmentManager((FragmentManager) variable);
                return true;
            }
            case 54: {
                setViewModel((TradePairViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPairListChanged((ObservableArrayList<IndicatorItem<String>>) object, fieldId);
            case 1:
                return onPairTextChanged((LiveData<String>) object, fieldId);
            case 2:
                return onViewModelChanged((TradePairViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a change that arrives while bindings
        // run sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        TradePairViewModel viewModel_ = this.viewModel;
        int currentPairVisibility = 0;
        int viewModelIndex;
        String currentPairLabel;
        ObservableArrayList<IndicatorItem<String>> viewModelPairList;
        ConditionalItemBinder viewModelItemBinder;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Mask 0x2d covers the pair list, the view model, the fragment manager and a full
            // rebind, which are the inputs of the indicator binding.
            if ((dirtyFlags & 0x2dL) != 0) {
                if (viewModel_ != null) {
                    viewModelPairList = viewModel_.getPageSources();
                    viewModelItemBinder = viewModel_.getIndicatorItemTemplate();
                } else {
                    viewModelPairList = null;
                    viewModelItemBinder = null;
                }
                // Registration is repeated on each pass, so when the view model is swapped,
                // observation follows the new list and mutations of it set 0x1.
                updateRegistration(0, viewModelPairList);
            } else {
                viewModelPairList = null;
                viewModelItemBinder = null;
            }
            // With a null view model, the position falls back to 0.
            if ((dirtyFlags & 0x34L) != 0 && viewModel_ != null) {
                viewModelIndex = viewModel_.getPosition();
            } else {
                viewModelIndex = 0;
            }
            // Registers the LiveData in slot 1, so a new pair value sets 0x2. For example, a null
            // or empty value makes the label GONE, while a non-empty value makes it VISIBLE with
            // the formatted pair.
            if ((dirtyFlags & 0x26L) != 0) {
                LiveData<String> viewModelPair = viewModel_ != null ? viewModel_.getCoinPair() : null;
                updateLiveDataRegistration(1, viewModelPair);
                String viewModelPairGetValue = viewModelPair != null ? viewModelPair.getValue() : null;
                boolean textUtilsIsEmptyViewModelPairGetValue = TextUtils.isEmpty(viewModelPairGetValue);
                String pairName = AccountValidator.formatPair(viewModelPairGetValue);
                dirtyFlags |= textUtilsIsEmptyViewModelPairGetValue ? 0x80L : 0x40L;
                currentPairVisibility = textUtilsIsEmptyViewModelPairGetValue ? View.GONE : View.VISIBLE;
                currentPairLabel = String.format(getRoot().getContext().getString(R.string.txtCurrentTradePair), pairName);
            } else {
                currentPairLabel = null;
            }
        } else {
            viewModelIndex = 0;
            currentPairLabel = null;
            viewModelPairList = null;
            viewModelItemBinder = null;
        }
        // Only views whose inputs changed are touched. For example, a pair-text update alone (0x2)
        // matches mask 0x26 but neither 0x34 nor 0x2d, so the pager and indicator are left alone.
        if ((dirtyFlags & 0x26L) != 0) {
            ViewBindingAdapters.setLabelText(this.currentPairText, currentPairLabel);
            this.currentPairText.setVisibility(currentPairVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            RecyclerBindings.setCurrentItem(this.viewPager, viewModelIndex);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            // With a null view model, the indicator receives a null list and a null binder.
            ViewBindingAdapters.bindViewPagerIndicator(this.viewPager, this.viewPagerIndicator, viewModelPairList, viewModelItemBinder, fragmentManager);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including the bits set between executeBindings passes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
