/*
 * Binds a forgot-password screen: a title and a scrolling indicator over a view pager whose pages
 * come from the login view model's forgot-password page list. The selected page is kept in step
 * with the view model's observable login type in both directions. A change to that integer moves
 * the pager, and a page listener copies the pager's current item back into it. Fixed left padding
 * and indicator styling, built from dimension and color resources, are applied only on a full
 * invalidation.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;

public class FragmentForgotPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ScrollIndicatorView indicatorView;
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private LoginViewModel viewModel;
    private android.databinding.InverseBindingListener pageListener;
    /**
     * Bits: 1 page list, 2 login type, 4 view model replaced, 8 fragment manager, 16 full
     * invalidation; 31 covers all of them.
     */
    private long dirtyFlags;

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            // Bit 8 appears only in mask 29, so a new fragment manager only rebuilds the pager
            // pages.
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // onChangeViewModel acts only on the whole-object event, property 0, so login type changes
        // must arrive through their own registration at field 1.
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

            this.setViewModel((LoginViewModel)value);
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int m) {
        switch(localFieldId) {
            case 0:
                return this.onChangeTitleItems((ObservableArrayList<IndicatorItem<String>>)object, m);
            case 1:
                return this.onChangeLoginType((ObservableInt)object, m);
            case 2:
                return this.onChangeViewModel((LoginViewModel)object, m);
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
        ObservableInt LoginType = null;
        ObservableArrayList<IndicatorItem<String>> pageSources = null;
        ConditionalItemBinder indexValue = null;
        LoginViewModel viewModel = this.viewModel;
        if ((31L & localDirtyFlags) != 0L) {
            // Mask 29 is 16+8+4+1, so the pages rebuild on a full pass, a new fragment manager, a
            // new view model or a list change.
            if ((localDirtyFlags & 29L) != 0L) {
                if (viewModel != null) {
                    pageSources = viewModel.getPageSourcesForgetPwd();
                    indexValue = viewModel.getIndicatorItemTemplateLogin();
                }

                this.updateRegistration(0, pageSources);
            }

            // Mask 22 is 16+4+2. Example: loginType.set(1) sets bit 2, this block reads index 1,
            // and the pager moves to page 1.
            if ((localDirtyFlags & 22L) != 0L) {
                if (viewModel != null) {
                    LoginType = viewModel.getLoginType();
                }

                // Registering the ObservableInt itself lets its set calls reach onChangeLoginType.
                this.updateRegistration(1, LoginType);
                if (LoginType != null) {
                    // With no view model or no login type object, index stays 0 and the pager
                    // shows the first page.
                    index = LoginType.get();
                }
            }
        }

        if ((localDirtyFlags & 16L) != 0L) {
            // getDimension returns pixels as a float, so the left padding is the sum of both
            // dimensions in pixels. The indicator below gets the same sum, which keeps the two
            // aligned.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.titleView, this.titleView.getResources().getDimension(R.dimen.paddingLR) + this.titleView.getResources().getDimension(R.dimen.dp_15));
            RecyclerBindings.bindPageListener(this.viewPager, this.pageListener);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.indicatorView, this.indicatorView.getResources().getDimension(R.dimen.paddingLR) + this.indicatorView.getResources().getDimension(R.dimen.dp_15));
            // The indicator is styled with the theme color and the dp_2 dimension in pixels. These
            // values depend only on resources, so they are set once per full pass.
            ViewBindingAdapters.bindIndicatorStyle(this.indicatorView, this.getColorFromResource(this.indicatorView, R.color.themeColor), this.indicatorView.getResources().getDimension(R.dimen.dp_2));
        }

        if ((22L & localDirtyFlags) != 0L) {
            RecyclerBindings.setCurrentItem(this.viewPager, index);
        }

        if ((29L & localDirtyFlags) != 0L) {
            ViewBindingAdapters.bindIndicatorPager(this.viewPager, this.indicatorView, pageSources, indexValue, fragmentManager);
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
            // Bit 16 alone runs every block because each mask contains it, including the
            // resource-only styling block.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    private boolean onChangeTitleItems(ObservableArrayList<IndicatorItem<String>> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeLoginType(ObservableInt indexValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeViewModel(LoginViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    public FragmentForgotPwdBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Writes the pager's current page back into the view model's login type.
        this.pageListener = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                int page = RecyclerBindings.getCurrentItem(FragmentForgotPwdBinding.this.viewPager);
                LoginViewModel viewModel = FragmentForgotPwdBinding.this.viewModel;
                if (viewModel != null) {
                    // With no view model or no login type object the page change is dropped.
                    // ObservableInt notifies only when the value differs. A new page number then
                    // triggers a pass that sets the pager to the page it already shows.
                    ObservableInt loginType = viewModel.getLoginType();
                    if (loginType != null) {
                        loginType.set(page);
                    }
                }

            }
        };
        this.dirtyFlags = -1L;
        // Four slots: root 0, title 1, indicator 2, pager 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager)bindings[3];
        this.viewPager.setTag(null);
        this.indicatorView = (ScrollIndicatorView)bindings[2];
        this.indicatorView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
