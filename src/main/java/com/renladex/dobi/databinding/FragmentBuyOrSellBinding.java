/*
 * Binds a buy-or-sell fragment built from a refresh layout, a sticky nested layout holding an
 * included header binding, a title that runs the all-orders command, and a pager with a scrolling
 * indicator. One view model drives all of it. It supplies the refresh command, the refresh enabled
 * state from its login flag, the pager pages and template, and the selected tab, and it is also
 * passed to the header binding. Changes are recorded as dirty bits, and executeBindings applies
 * only the parts whose masks hit, then runs the header's pending bindings so the header sees the
 * same view model in the same pass. A page listener writes the pager's current page back into the
 * view model's selected tab.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ParameterCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.BuyOrSellViewModel;
import com.renladex.dobi.ui.controls.NoScrollViewPager;
import com.renladex.dobi.ui.controls.StickyNestedLayout;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;

public class FragmentBuyOrSellBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included header layout, held in slot 4. The parent forwards the view model,
     * invalidation and pending-binding checks to it.
     */
    @Nullable
    public final BuyOrSellBinding childBinding;
    @NonNull
    public final RelativeLayout navLayout;
    @NonNull
    public final StickyNestedLayout stickyLayout;
    @NonNull
    private final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ScrollIndicatorView indicatorView;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private BuyOrSellViewModel viewModel;
    private android.databinding.InverseBindingListener pageListener;
    /**
     * Bits: 1 all-orders command, 2 load-data command, 4 page list, 8 header binding, 16 view
     * model replaced, 32 fragment manager, 64 view-model property 35, 128 view-model property 16,
     * 256 full invalidation. Every mask includes 256 and 16, so a full pass or a new view model
     * redoes every part; for example 400 is 256+128+16 for the selected tab.
     */
    private long dirtyFlags;

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            // Bit 32 appears only in mask 308, so a new fragment manager rebuilds just the pager
            // pages.
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable BuyOrSellViewModel viewModel) {
        // Local field 4 routes the model's property events to onChangeViewModel.
        this.updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (23 == variableId) {
            this.setFragmentManager((FragmentManager)value);
        } else {
            if (54 != variableId) {
                return false;
            }

            this.setViewModel((BuyOrSellViewModel)value);
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int m) {
        switch(localFieldId) {
            case 0:
                return this.onChangeAllOrderCommand((ContextCommand<Object>) object, m);
            case 1:
                return this.onChangeLoadDataCommand((ParameterCommand) object, m);
            case 2:
                return this.onChangePageSources((ObservableArrayList<IndicatorItem<String>>) object, m);
            case 3:
                return this.onChangeChildBinding((BuyOrSellBinding) object, m);
            case 4:
                return this.onChangeViewModel((BuyOrSellViewModel) object, m);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FragmentManager fragmentManager = this.fragmentManager;
        int selectTab = 0;
        BuyOrSellViewModel viewModel = this.viewModel;
        boolean refreshEnabled = false;
        ParameterCommand refreshCommand = null;
        ContextCommand<Object> allOrderCommand = null;
        ObservableArrayList<IndicatorItem<String>> pageSources = null;
        ConditionalItemBinder indexValue = null;
        // 503 covers every bit except 8, so a change reported only by the header binding skips
        // this block; the header's own work runs through executeBindingsOn below.
        if ((503L & localDirtyFlags) != 0L) {
            if ((localDirtyFlags & 0x111L) != 0L) {
                if (viewModel != null) {
                    // Mask 0x111 is 256+16+1: a full pass, a new view model or a change to the
                    // command object itself.
                    allOrderCommand = viewModel.getAllOrderCommand();
                }

                this.updateRegistration(0, allOrderCommand);
            }

            if ((localDirtyFlags & 0x150L) != 0L && viewModel != null) {
                // With no view model refreshEnabled keeps its default false, so refreshing is
                // turned off.
                refreshEnabled = viewModel.getLoggedIn();
            }

            if ((localDirtyFlags & 0x112L) != 0L) {
                if (viewModel != null) {
                    refreshCommand = viewModel.getLoadDataCommand();
                }

                // Field 1 follows the load-data command object; a null command clears the earlier
                // registration.
                this.updateRegistration(1, refreshCommand);
            }

            if ((localDirtyFlags & 0x134L) != 0L) {
                if (viewModel != null) {
                    // Mask 0x134 is 256+32+16+4, so a new fragment manager also reloads the pages.
                    pageSources = viewModel.getPageSources();
                    indexValue = viewModel.getIndicatorItemTemplate();
                }

                this.updateRegistration(2, pageSources);
            }

            if ((localDirtyFlags & 0x190L) != 0L && viewModel != null) {
                // With no view model selectTab stays 0 and the pager goes to the first page.
                selectTab = viewModel.getSelectedTab();
            }
        }

        if ((400L & localDirtyFlags) != 0L) {
            RecyclerBindings.setCurrentItem(this.viewPager, selectTab);
        }

        if ((localDirtyFlags & 256L) != 0L) {
            // Only full passes, bit 256, attach the listener.
            RecyclerBindings.bindPageListener(this.viewPager, this.pageListener);
        }

        if ((localDirtyFlags & 308L) != 0L) {
            ViewBindingAdapters.bindIndicatorPager(this.viewPager, this.indicatorView, pageSources, indexValue, fragmentManager);
        }

        if ((localDirtyFlags & 274L) != 0L) {
            // Mask 274 is 256+16+2, so only a full pass, a new view model or a changed command
            // object rebinds the refresh handler.
            ViewBindingAdapters.bindRefreshCommand(this.refreshLayout, refreshCommand);
        }

        if ((localDirtyFlags & 336L) != 0L) {
            ViewBindingAdapters.bindRefreshEnabled(this.refreshLayout, refreshEnabled);
        }

        if ((localDirtyFlags & 272L) != 0L) {
            // Done before executeBindingsOn so the header binds the current view model in this
            // same pass.
            this.childBinding.setViewModel(viewModel);
        }

        if ((localDirtyFlags & 273L) != 0L) {
            RecyclerBindings.bindCommand(this.titleView, allOrderCommand, null);
        }

        // Runs the header's own pending bindings at the end of every pass, whether or not this
        // pass changed anything for it.
        executeBindingsOn(this.childBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work queued in the header also counts as pending here, so a caller asking the
        // parent sees it.
        if (this.childBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 256L;
        }

        // Invalidating the parent also invalidates the header, so a full rebind covers both
        // layouts. This needs childBinding to be assigned, which the constructor does before
        // calling this.
        this.childBinding.invalidateAll();
        this.requestRebind();
    }

    private boolean onChangePageSources(ObservableArrayList<IndicatorItem<String>> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeAllOrderCommand(ContextCommand<Object> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeLoadDataCommand(ParameterCommand object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeChildBinding(BuyOrSellBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeViewModel(BuyOrSellViewModel object, int fieldId) {
        // Property 0 is the whole-object change. Property 35 maps to bit 64, which feeds the
        // refresh-enabled mask 336, and property 16 maps to bit 128, which feeds the selected-tab
        // mask 400. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 35) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }

    public FragmentBuyOrSellBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observed local fields, ids 0 to 4.
        super(bindingComponent, root, 5);
        // Writes the pager's current page back into the view model.
        this.pageListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies the pager's current page into the selected tab; with no view model the
                // page change is dropped.
                int page = RecyclerBindings.getCurrentItem(FragmentBuyOrSellBinding.this.viewPager);
                BuyOrSellViewModel viewModel = FragmentBuyOrSellBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.setSelectedTab(page);
                }

            }
        };
        this.dirtyFlags = -1L;
        // Seven slots: refresh layout 0, sticky layout 1, title 2, pager 3, header binding 4, nav
        // layout 5, indicator 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.viewPager = (NoScrollViewPager)bindings[3];
        this.viewPager.setTag(null);
        this.refreshLayout = (SmartRefreshLayout)bindings[0];
        this.refreshLayout.setTag(null);
        this.childBinding = (BuyOrSellBinding)bindings[4];
        // Makes the header a child of this binding.
        this.setContainedBinding(this.childBinding);
        this.navLayout = (RelativeLayout)bindings[5];
        this.stickyLayout = (StickyNestedLayout)bindings[1];
        this.stickyLayout.setTag(null);
        this.titleView = (TextView)bindings[2];
        this.titleView.setTag(null);
        this.indicatorView = (ScrollIndicatorView)bindings[6];
        this.setRootTag(root);
        // Must stay after the childBinding assignment, because invalidateAll calls the header's
        // invalidateAll.
        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Declares that the view at index 1, the sticky layout, includes the head_buy_or_sell
        // layout, whose binding is placed in slot 4.
        sIncludes.setIncludes(1, new String[]{"head_buy_or_sell"}, new int[]{4}, new int[]{R.layout.head_buy_or_sell});
        sViewsWithIds = new SparseIntArray();
        // The nav layout and the indicator are looked up by view id into slots 5 and 6.
        sViewsWithIds.put(R.id.stickyNavView, 5);
        sViewsWithIds.put(R.id.viewpagerIndicator, 6);
    }
}
