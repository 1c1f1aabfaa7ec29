/*
 * Connects a login screen layout to a LoginViewModel and a FragmentManager through Android data
 * binding. Setters and observable change callbacks only OR bits into the shared dirtyFlags mask
 * and request a rebind. executeBindings later takes and clears that mask under the object lock,
 * rereads only the view-model properties whose bits are set, moves its observers onto them, and
 * pushes the values into the button, view pager, indicator and title view. The pager's page
 * listener writes the selected page back into the view model's login type, so swipes and model
 * changes stay in step.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.controls.titleView.TitleView;
import com.renladex.dobi.ui.controls.viewpager.indicator.ScrollIndicatorView;

public class LoginBinding extends ViewDataBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views kept only for
     * their ids, so every entry of the bindings array is a tagged view of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private FragmentManager fragmentManager;
    @Nullable
    private LoginViewModel loginViewModel;
    // listeners
    private android.databinding.InverseBindingListener pageChangeListener = new android.databinding.InverseBindingListener() {
        // Runs when the view pager reports a page change. The index is stored only when both the
        // view model and its login type are non-null; otherwise it is dropped without effect.
        @Override
        public void onChange() {
            // current page of viewPager, written back to loginViewModel.loginType2
            int recyclerBindingsJavaLangObjectViewPagerAsInt =
                    RecyclerBindings.getCurrentItem(viewPager);
            // loginViewModel
            LoginViewModel loginViewModel = LoginBinding.this.loginViewModel;
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.loginType2
            ObservableInt loginViewModelLoginType2 = null;
            // loginViewModel.loginType2 != null
            boolean loginViewModelLoginType2JavaLangObjectNull = false;

            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {

                loginViewModelLoginType2 = loginViewModel.getLoginType();

                loginViewModelLoginType2JavaLangObjectNull = (loginViewModelLoginType2) != (null);
                if (loginViewModelLoginType2JavaLangObjectNull) {

                    // Setting the observable fires onChangeSelectedIndex, which marks 0x4, so the
                    // next pass calls setCurrentItem with the same index the pager already shows.
                    loginViewModelLoginType2.set(recyclerBindingsJavaLangObjectViewPagerAsInt);
                }
            }
        }
    };
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ScrollIndicatorView indicatorView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TitleView titleView;

    /**
     * Bit map: 0x1 forget-password command, 0x2 login command, 0x4 login type, 0x8 page sources,
     * 0x10 view model, 0x20 fragment manager, 0x40 full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x40.
     */
    private long dirtyFlags = -1L;
    /**
     * The 5 passed to super is the number of observer slots (0 to 4) that updateRegistration
     * fills, and the 6 given to mapBindings is the number of tagged views, indexed 0 to 5 in the
     * bindings array.
     */
    public LoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.indicatorView = (ScrollIndicatorView) bindings[3];
        // Each view's tag is cleared once mapBindings has located it, so the tag no longer holds
        // the binding marker.
        this.indicatorView.setTag(null);
        this.loginButton = (Button) bindings[5];
        this.loginButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.viewPager = (ViewPager) bindings[4];
        this.viewPager.setTag(null);
        this.titleView = (TitleView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which is the only time the 0x40-only setup (paddings, page
        // listener, scroll bar) runs.
        invalidateAll();
    }

    // in the change handlers below, field id 0 stands for all properties
    private boolean onChangeTitleItems(ObservableArrayList<IndicatorItem<String>> TitleItems, int fieldId) {
        // Only a change of the whole object (field id 0) marks the page-sources bit. Any other
        // field id is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedIndex(ObservableInt SelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClickHandler(ObservableCommand<Object> ClickHandler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleHandler(ContextCommand<Object> TitleHandler, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModel(LoginViewModel LoginViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 forget-password command, 1 login
     * command, 2 login type, 3 page sources, 4 view model. An unknown slot yields false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleHandler((ContextCommand<Object>) object, fieldId);
            case 1 :
                return onChangeClickHandler((ObservableCommand<Object>) object, fieldId);
            case 2 :
                return onChangeSelectedIndex((ObservableInt) object, fieldId);
            case 3 :
                return onChangeTitleItems((ObservableArrayList<IndicatorItem<String>>) object, fieldId);
            case 4 :
                return onChangeLoginViewModel((LoginViewModel) object, fieldId);
        }
        return false;
    }


    /**
     * Returns false for any id other than 23 or 54, telling the caller that the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23: fragment manager, 54: view model
        if (23 == variableId) {
            setFragmentManager((FragmentManager) variable);
        }
        else if (54 == variableId) {
            setLoginViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks only 0x20, which appears only in mask 0x78, so a new fragment manager rebinds the
     * pager indicator and nothing else.
     */
    public void setFragmentManager(@Nullable FragmentManager FragmentManager) {
        this.fragmentManager = FragmentManager;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setLoginViewModel(@Nullable LoginViewModel LoginViewModel) {
        // Moves observer slot 4 to the new view model, so its whole-object changes reach
        // onChangeLoginViewModel.
        updateRegistration(4, LoginViewModel);
        this.loginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x10 is in every property mask (0x51, 0x52, 0x54, 0x78), so a new view model
            // rereads all four properties but does not repeat the 0x40-only setup.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FragmentManager fragmentManager = this.fragmentManager;
        LoginViewModel loginViewModel = this.loginViewModel;
        ObservableCommand<Object> loginViewModelGoLoginCommand2 = null;
        ConditionalItemBinder loginViewModelIndicatorItemTemplate = null;
        ObservableArrayList<IndicatorItem<String>> loginViewModelPageSourcesRegister2 = null;
        ObservableInt loginViewModelLoginType2 = null;
        ContextCommand<Object> loginViewModelForgetPwdCommand2 = null;
        int loginViewModelLoginType2Get = 0;

        // 0x7f covers every bit this binding sets, so when nothing is dirty no property is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.forgetPwdCommand2
                        loginViewModelForgetPwdCommand2 = loginViewModel.getForgetPwdCommand();
                    }

                    // Called even when the command is null, so slot 0 tracks whatever the view
                    // model holds at this moment.
                    updateRegistration(0, loginViewModelForgetPwdCommand2);
            }
            if ((dirtyFlags & 0x52L) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.goLoginCommand2
                        loginViewModelGoLoginCommand2 = loginViewModel.getGoLoginCommand();
                    }

                    updateRegistration(1, loginViewModelGoLoginCommand2);
            }
            // Example: after setFragmentManager only 0x20 is set. 0x20 & 0x78 is nonzero, so the
            // template and page sources are reread and passed with the new manager to
            // bindViewPagerIndicator.
            if ((dirtyFlags & 0x78L) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.indicatorItemTemplateLogin2
                        loginViewModelIndicatorItemTemplate = loginViewModel.getIndicatorItemTemplateLogin();
                        // read loginViewModel.pageSourcesRegister2
                        loginViewModelPageSourcesRegister2 = loginViewModel.getPageSourcesRegister();
                    }

                    updateRegistration(3, loginViewModelPageSourcesRegister2);
            }
            if ((dirtyFlags & 0x54L) != 0) {
                    if (loginViewModel != null) {
                        // read loginViewModel.loginType2
                        loginViewModelLoginType2 = loginViewModel.getLoginType();
                    }

                    updateRegistration(2, loginViewModelLoginType2);

                        // A null login type leaves the index at its default 0, so the pager is
                        // moved to the first page.
                        if (loginViewModelLoginType2 != null) {
                            // read loginViewModel.loginType2.get()
                            loginViewModelLoginType2Get = loginViewModelLoginType2.get();
                        }
            }
        }
        if ((dirtyFlags & 0x52L) != 0) {

            RecyclerBindings.bindCommand(this.loginButton, loginViewModelGoLoginCommand2, null);
        }
        // Runs only on a full invalidation. Both text views get a left padding equal to the sum of
        // the two dimension resources, the pager gets its page listener, and the indicator gets a
        // scroll bar built from the theme color and the dp_2 dimension.
        if ((dirtyFlags & 0x40L) != 0) {
                // padding of paddingLR + dp_15
                android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.subtitleText,
                        this.subtitleText.getResources().getDimension(R.dimen.paddingLR) + this.subtitleText.getResources().getDimension(R.dimen.dp_15));

            RecyclerBindings.bindPageListener(this.viewPager, pageChangeListener);
            // padding of paddingLR + dp_15
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.indicatorView,
                this.indicatorView.getResources().getDimension(R.dimen.paddingLR) + this.indicatorView.getResources().getDimension(R.dimen.dp_15));

            ViewBindingAdapters.bindScrollBar(this.indicatorView, getColorFromResource(this.indicatorView, R.color.themeColor),
            this.indicatorView.getResources().getDimension(R.dimen.dp_2));
        }
        // Also runs after the page listener wrote a new login type, so it follows every swipe.
        if ((dirtyFlags & 0x54L) != 0) {

            RecyclerBindings.setCurrentItem(this.viewPager, loginViewModelLoginType2Get);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            ViewBindingAdapters.bindViewPagerIndicator(this.viewPager, this.indicatorView, loginViewModelPageSourcesRegister2, loginViewModelIndicatorItemTemplate, fragmentManager);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // only the command is bound; all texts and clicks stay empty

            String text = null;
            Executable click = null;

            ViewBindingAdapters.bindTitleButtons(this.titleView, text, click, text, click, text, loginViewModelForgetPwdCommand2);
        }
    }

    /**
     * Reports pending work whenever any dirty bit is still set, including the full-invalidation
     * bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x40 alone already matches every mask
                // tested in executeBindings.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
