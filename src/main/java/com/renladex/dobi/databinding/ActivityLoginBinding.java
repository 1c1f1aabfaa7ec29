/*
 * Binds the login screen's views to a LoginViewModel and an optional FragmentManager. Setters and
 * observer callbacks OR bits into dirtyFlags and request a rebind; executeBindings later consumes
 * those bits and pushes only the affected values into the views. The view model, its page list,
 * its two commands and its login-type ObservableInt each hold an observer slot, so changes inside
 * them also mark bits. Page changes on the pager flow back into the login-type value through
 * pageChangeListener, which makes the pager position a two-way binding. Every read and write of
 * the flags happens under the instance lock.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.titleView.TitleView;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;

public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final ScrollIndicatorView scrollIndicator;
    // writes the pager's current item back to the view model's index
    private InverseBindingListener pageChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the page now shown. The view model is read from the field when the listener
            // fires, so after setViewModel(null) a page change writes nothing.
            int onPageChanged = RecyclerBindings.getCurrentItem(ActivityLoginBinding.this.viewPager);

            LoginViewModel viewModel3 = ActivityLoginBinding.this.viewModel;

            boolean viewModel3Nonnull = viewModel3 != null;

            if (viewModel3Nonnull) {
                // A changed value makes the ObservableInt notify onChangeIndex, which sets 0x8;
                // the next pass then calls setCurrentItem with the page the pager already shows.
                ObservableInt viewModel3Index = viewModel3.getLoginType();

                boolean viewModel3IndexNonnull = viewModel3Index != null;

                if (viewModel3IndexNonnull) {
                    viewModel3Index.set(onPageChanged);
                }
            }
        }
    };
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private LoginViewModel viewModel;
    /**
     * The bits are 0x1 page list, 0x2 forget command, 0x4 register command, 0x8 login type, 0x10
     * view model, 0x20 fragment manager and 0x40 full invalidation. The starting value -1 sets
     * every bit until the constructor's invalidateAll replaces it with 0x40.
     */
    private long dirtyFlags = -1L;


    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 is the number of observer slots (0 to 4) that updateRegistration fills and
        // onFieldChange dispatches.
        super(bindingComponent, view, 5);
        // Collects the six tagged views into bindings[0..5]. Each view's binding tag is then
        // cleared once its reference is kept.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[5];
        this.loginButton.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[4];
        this.viewPager.setTag(null);
        this.titleView = (TitleView) bindings[1];
        this.titleView.setTag(null);
        this.scrollIndicator = (ScrollIndicatorView) bindings[3];
        this.scrollIndicator.setTag(null);
        setRootTag(view);
        // Sets 0x40 so the first executeBindings binds everything, including the one-time padding
        // and listener setup.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are dropped. Nothing is lost, because
            // 0x40 lies in every mask that executeBindings tests.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or observed change until executeBindings clears the
            // flags.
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
            setViewModel((LoginViewModel) variable);
        } else {
            // Unknown ids return false, so the caller can tell this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        // The manager is stored but not observed. Its bit 0x20 only reaches the 0x71 branch, which
        // rebinds the indicator pages with it.
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Moves observer slot 4 from the previous view model to this one before storing the field,
        // so a notification from the whole view model reaches onChangeViewModel.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls. An unknown slot returns false, which
        // means no rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeItems((ObservableArrayList<IndicatorItem<String>>) object, fieldId);
            case 1:
                return onChangeObservableState((ContextCommand<Object>) object, fieldId);
            case 2:
                return onChangeObservableCommand((ObservableCommand<Object>) object, fieldId);
            case 3:
                return onChangeIndex((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModel((LoginViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below marks its own bit only for field id 0 and returns true so a rebind is
     * scheduled; any other id returns false.
     */
    private boolean onChangeItems(ObservableArrayList<IndicatorItem<String>> items, int fieldId) {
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

    private boolean onChangeObservableState(ContextCommand<Object> observableState, int fieldId) {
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

    private boolean onChangeObservableCommand(ObservableCommand<Object> observableCommand, int fieldId) {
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

    private boolean onChangeIndex(ObservableInt index, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shares bit 0x10 with setViewModel, so a whole-view-model notification refreshes every value
     * derived from the view model.
     */
    private boolean onChangeViewModel(LoginViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. Changes that arrive during this pass then
        // set fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are copied into locals once, so the whole pass uses one view model and one
        // manager.
        FragmentManager fragmentManager = this.fragmentManager;
        ObservableArrayList viewModelItems = null;
        ObservableCommand<Object> observableRegister = null;
        ContextCommand<Object> observableForget = null;
        ConditionalItemBinder itemBinderWithFragmentRes = null;
        int viewModelIndexGet = 0;
        LoginViewModel viewModel = this.viewModel;
        // 0x7f covers all seven bits. The view model is read only inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x71 is 0x40|0x20|0x10|0x1, so a new page list, view model, manager or full
            // invalidation re-reads the page list and the item template.
            if ((dirtyFlags & 0x71L) != 0) {

                if (viewModel != null) {
                    viewModelItems = viewModel.getPageSourcesLogin();
                    itemBinderWithFragmentRes = viewModel.getIndicatorItemTemplateLogin();
                }
                // With a null view model this passes null, which detaches the observer from the
                // old list.
                updateRegistration(0, viewModelItems);
            }
            // 0x52 is 0x40|0x10|0x2, the forget-password command.
            if ((dirtyFlags & 0x52L) != 0) {

                if (viewModel != null) {
                    observableForget = viewModel.getForgetPwdCommand();
                }
                updateRegistration(1, observableForget);
            }
            // 0x54 is 0x40|0x10|0x4, the register command, which is later bound to loginButton.
            if ((dirtyFlags & 0x54L) != 0) {

                if (viewModel != null) {
                    observableRegister = viewModel.getRegisterCommand();
                }
                updateRegistration(2, observableRegister);
            }
            // 0x58 is 0x40|0x10|0x8. With no view model or no index, the page stays 0.
            if ((dirtyFlags & 0x58L) != 0) {
                ObservableInt viewModelIndex = null;

                if (viewModel != null) {
                    viewModelIndex = viewModel.getLoginType();
                }
                updateRegistration(3, viewModelIndex);

                if (viewModelIndex != null) {
                    viewModelIndexGet = viewModelIndex.get();
                }
            }
        }
        if ((dirtyFlags & 0x54L) != 0) {
            RecyclerBindings.bindCommand(this.loginButton, observableRegister, null);
        }
        // Only bit 0x40 opens this block, so the paddings, the page listener and the scroll bar
        // are applied once per invalidateAll and not on data changes. Each left padding is the sum
        // of the paddingLR and dp_15 dimensions in pixels.
        if ((dirtyFlags & 0x40L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.messageText, this.messageText.getResources().getDimension(R.dimen.paddingLR) + this.messageText.getResources().getDimension(R.dimen.dp_15));
            RecyclerBindings.bindPageListener(this.viewPager, pageChangeListener);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.scrollIndicator, this.scrollIndicator.getResources().getDimension(R.dimen.paddingLR) + this.scrollIndicator.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapters.bindScrollBar(this.scrollIndicator, getColorFromResource(this.scrollIndicator, R.color.themeColor), this.scrollIndicator.getResources().getDimension(R.dimen.dp_2));
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // This runs before bindViewPagerIndicator in the same pass, so on the first pass the
            // item is set before the indicator pages are bound.
            RecyclerBindings.setCurrentItem(this.viewPager, viewModelIndexGet);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            ViewBindingAdapters.bindViewPagerIndicator(this.viewPager, this.scrollIndicator, viewModelItems, itemBinderWithFragmentRes, fragmentManager);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // Only the last argument carries a bound value; the other title text and action slots
            // are passed as null.
            ViewBindingAdapters.bindTitleButtons(this.titleView, (String) null, (Executable) null, (String) null, (Executable) null, (String) null, observableForget);
        }
    }
}
