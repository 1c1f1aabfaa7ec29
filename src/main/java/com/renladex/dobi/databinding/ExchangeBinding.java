/*
 * Binds an exchange screen: a title shows the formatted trade pair and runs a command when tapped,
 * and a view pager with a scrolling indicator takes its pages from the view model. Dirty bits
 * record which inputs changed. executeBindings recomputes only the values whose masks hit and
 * applies them in a fixed order, pages before the selected index. The selected page flows both
 * ways: the view model's index is pushed into the pager, and a page listener writes the pager's
 * current item back through setSelectedIndex. The view model, its trade-pair command and its page
 * list are each observed as separate local fields.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ContextCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ExchangeViewModel;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;
import com.renladex.dobi.utils.NumberFormats;

public class ExchangeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ScrollIndicatorView indicatorView;
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private ExchangeViewModel viewModel;
    private android.databinding.InverseBindingListener pageListener;
    /**
     * Bits: 1 trade-pair command, 2 page list, 4 view model replaced, 8 fragment manager, 16
     * view-model property 18, 32 view-model property 16, 64 full invalidation. Masks combine them;
     * for example 84 is 64+16+4 for the title text and 100 is 64+32+4 for the selected index.
     */
    private long dirtyFlags;

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            // Bit 8 appears only in mask 78, so a new fragment manager rebuilds the pager pages
            // and nothing else.
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ExchangeViewModel viewModel) {
        // Local field 2 sends the model's property events to onChangeViewModel.
        this.updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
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

            this.setViewModel((ExchangeViewModel)value);
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int m) {
        switch(localFieldId) {
            case 0:
                return this.onChangeTradePairCommand((ContextCommand<Object>) object, m);
            case 1:
                return this.onChangePageSources((ObservableArrayList<IndicatorItem<String>>)object, m);
            case 2:
                return this.onChangeViewModel((ExchangeViewModel)object, m);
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
        int index = 0;
        String pairName = null;
        ContextCommand<Object> pairCommand = null;
        ObservableArrayList<IndicatorItem<String>> pageSources = null;
        ConditionalItemBinder indexValue = null;
        ExchangeViewModel viewModel = this.viewModel;
        // 127 covers every bit, so this block is skipped only when nothing is dirty.
        if ((127L & localDirtyFlags) != 0L) {
            if ((localDirtyFlags & 69L) != 0L) {
                if (viewModel != null) {
                    pairCommand = viewModel.getTradePairCommand();
                }
                // Field 0 follows the command object itself; with no view model the command is
                // null and the registration is cleared.
                this.updateRegistration(0, pairCommand);
            }

            if ((localDirtyFlags & 84L) != 0L) {
                String pairNameSource = null;
                if (viewModel != null) {
                    pairNameSource = viewModel.getTradePair();
                }

                pairName = NumberFormats.formatTradePair(pairNameSource);
            }

            // Mask 78 is 64+8+4+2, so a full pass, a new fragment manager, a new view model or a
            // list change each reload the pages and their template.
            if ((localDirtyFlags & 78L) != 0L) {
                if (viewModel != null) {
                    pageSources = viewModel.getPageSources();
                    indexValue = viewModel.getIndicatorItemTemplate();
                }

                this.updateRegistration(1, pageSources);
            }

            if ((localDirtyFlags & 100L) != 0L && viewModel != null) {
                // With no view model the index stays 0 and the pager is sent to the first page.
                index = viewModel.getSelectedIndex();
            }
        }

        if ((localDirtyFlags & 84L) != 0L) {
            ViewBindingAdapters.bindText(this.titleView, pairName);
        }

        if ((69L & localDirtyFlags) != 0L) {
            RecyclerBindings.bindCommand(this.titleView, pairCommand, null);
        }

        if ((localDirtyFlags & 64L) != 0L) {
            // Bit 64 is set only by invalidateAll, so the listener is attached on full passes
            // only.
            RecyclerBindings.bindPageListener(this.viewPager, this.pageListener);
        }

        // The pages come first: a pager without them drops the requested item.
        if ((78L & localDirtyFlags) != 0L) {
            ViewBindingAdapters.bindIndicatorPager(this.viewPager, this.indicatorView, pageSources, indexValue, fragmentManager);
        }

        if ((100L & localDirtyFlags) != 0L) {
            // Runs after bindIndicatorPager in the same pass, so the requested index meets the
            // freshly bound pages.
            RecyclerBindings.setCurrentItem(this.viewPager, index);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    private boolean onChangeTradePairCommand(ContextCommand<Object> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangePageSources(ObservableArrayList<IndicatorItem<String>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(ExchangeViewModel viewModel, int fieldId) {
        // Property 0 is the whole-object change. Properties 18 and 16 map to bits 16 and 32, which
        // feed the title mask 84 and the index mask 100. Any other property id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    public ExchangeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields, ids 0 to 2.
        super(bindingComponent, root, 3);
        // Writes the pager's current page back into the view model.
        this.pageListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the pager at the moment of the change and copies it into the view model;
                // with no view model the change is dropped.
                int page = RecyclerBindings.getCurrentItem(ExchangeBinding.this.viewPager);
                ExchangeViewModel viewModel = ExchangeBinding.this.viewModel;
                if (viewModel != null) {
                    viewModel.setSelectedIndex(page);
                }

            }
        };
        this.dirtyFlags = -1L;
        // Four slots: the root at 0, the title at 1, the pager at 2, and the indicator at 3, which
        // is located through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.viewPager = (ViewPager)bindings[2];
        this.viewPager.setTag(null);
        this.indicatorView = (ScrollIndicatorView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Maps the indicator's view id to binding slot 3 so mapBindings stores that view there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpagerIndicator, 3);
    }
}
