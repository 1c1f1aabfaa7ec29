/*
 * Binds a phone-registration form layout to a LoginViewModel in both directions. executeBindings
 * copies the model's observable text fields and commands onto ten mapped views, and three inverse
 * listeners copy what the user types in the three edit texts back into the model's fields. Every
 * change is recorded as a bit in mDirtyFlags under a lock before requestRebind; executeBindings
 * then takes and clears the set and rebinds only the views whose masks it hits. The login button's
 * enabled state is derived from the account phone, the verify code and the check box, so a change
 * to any of the three recomputes it.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;

public class FragmentRegisterByPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.EditText phoneInput;
    @NonNull
    private final android.widget.ScrollView scrollRoot;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.EditText accountInput;
    @NonNull
    private final android.widget.EditText passwordInput;
    @NonNull
    private final android.widget.TextView actionText;
    @NonNull
    private final android.widget.FrameLayout rememberContainer;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.CheckBox rememberCheckBox;
    /**
     * Inverse binding for phoneInput: on each text change it reads the edit text as a string and
     * writes it into the model's regfrom field, doing nothing when the model or that field is
     * null, so text typed before setViewModel is not stored. Setting the field notifies the
     * observer in slot 3, which marks 0x8, so phoneInput gets the same text set again on the next
     * pass.
     */
    private android.databinding.InverseBindingListener primaryInputListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String primaryInputCallbackPhoneValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentRegisterByPhoneBinding.this.phoneInput);
            LoginViewModel viewModel = FragmentRegisterByPhoneBinding.this.viewModel;
            // viewModel != null
            boolean viewModelRegfrom2JavaLangObjectNull = (viewModel != null);
            if (viewModelRegfrom2JavaLangObjectNull) {
                android.databinding.ObservableField<java.lang.String> viewModelRegfrom2 = viewModel.getRegfrom();
                // viewModel.getRegfrom() != null
                boolean viewModelRegfrom2JavaLangObjectNull1 = (viewModelRegfrom2 != null);
                if (viewModelRegfrom2JavaLangObjectNull1) {
                    viewModelRegfrom2.set(primaryInputCallbackPhoneValue);
                }
            }
        }
    };
    /**
     * Same pattern for accountInput into the model's accountPhone field; the field's notification
     * marks 0x20, which lies in mask 0xe24, so the login button's enabled state is also recomputed
     * after each keystroke.
     */
    private android.databinding.InverseBindingListener accountInputListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String accountInputCallbackAccountPhoneValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentRegisterByPhoneBinding.this.accountInput);
            LoginViewModel viewModel = FragmentRegisterByPhoneBinding.this.viewModel;
            // viewModel != null
            boolean viewModelAccountPhone2JavaLangObjectNull = (viewModel != null);
            if (viewModelAccountPhone2JavaLangObjectNull) {
                android.databinding.ObservableField<java.lang.String> viewModelAccountPhone2 = viewModel.getAccountPhone();
                // viewModel.getAccountPhone() != null
                boolean viewModelAccountPhone2JavaLangObjectNull1 = (viewModelAccountPhone2 != null);
                if (viewModelAccountPhone2JavaLangObjectNull1) {
                    viewModelAccountPhone2.set(accountInputCallbackAccountPhoneValue);
                }
            }
        }
    };
    /**
     * Same pattern for passwordInput into the model's verifyCodeRegister field; its notification
     * marks 0x4, which is also in mask 0xe24 and so also re-evaluates the login button.
     */
    private android.databinding.InverseBindingListener passwordInputListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordInputCallbackVerifyCodeRegisterValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentRegisterByPhoneBinding.this.passwordInput);
            LoginViewModel viewModel = FragmentRegisterByPhoneBinding.this.viewModel;
            // viewModel != null
            boolean viewModelVerifyCodeRegister2JavaLangObjectNull = (viewModel != null);
            if (viewModelVerifyCodeRegister2JavaLangObjectNull) {
                android.databinding.ObservableField<java.lang.String> viewModelVerifyCodeRegister2 = viewModel.getVerifyCodeRegister();
                // viewModel.getVerifyCodeRegister() != null
                boolean viewModelVerifyCodeRegister2JavaLangObjectNull1 = (viewModelVerifyCodeRegister2 != null);
                if (viewModelVerifyCodeRegister2JavaLangObjectNull1) {
                    viewModelVerifyCodeRegister2.set(passwordInputCallbackVerifyCodeRegisterValue);
                }
            }
        }
    };
    /**
     * Writes nothing to the model: it only marks 0x400, a bit found in mask 0xe24 alone, so the
     * next pass recomputes the login button by reading rememberCheckBox.isChecked() directly.
     */
    private android.databinding.InverseBindingListener rememberCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentRegisterByPhoneBinding.this) {
                mDirtyFlags |= 0x400L;
            }
            FragmentRegisterByPhoneBinding.this.requestRebind();
        }
    };
    // variables
    @Nullable
    private LoginViewModel viewModel;
    /**
     * Pending work as bits: 0x1 to 0x100 each mark one observed model member (slots 0 to 8), 0x200
     * the model itself, 0x400 the check box and 0x800 a full pass. Bits 0x1000 to 0x8000 are set
     * only on the local copy in executeBindings to record which branch of the enable test was
     * taken. Starts at -1, and the constructor replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterByPhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of observer slots, matching localFieldId 0 to 9 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 10
        );
        // Returns the ten views indexed by their layout position; each is cast, has its tag
        // cleared, then setRootTag links this binding to the root and invalidateAll schedules the
        // first full pass.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // views
        this.loginButton = (android.widget.Button) bindings[7];
        this.loginButton.setTag(null);
        this.phoneInput = (android.widget.EditText) bindings[6];
        this.phoneInput.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.accountInput = (android.widget.EditText) bindings[3];
        this.accountInput.setTag(null);
        this.passwordInput = (android.widget.EditText) bindings[4];
        this.passwordInput.setTag(null);
        this.actionText = (android.widget.TextView) bindings[5];
        this.actionText.setTag(null);
        this.rememberContainer = (android.widget.FrameLayout) bindings[8];
        this.rememberContainer.setTag(null);
        this.hintText = (android.widget.TextView) bindings[2];
        this.hintText.setTag(null);
        this.rememberCheckBox = (android.widget.CheckBox) bindings[9];
        this.rememberCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any bit is set, which includes a pass that was requested but has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than ORs the flags; since every mask tested in executeBindings includes
     * 0x800, the next pass rereads every model member and also installs the text watchers,
     * check-box listener and padding that only this bit triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * updateRegistration moves the slot-9 observer onto the new model so its whole-object
     * notifications reach onViewModelChanged. Bit 0x200 is in every model mask, so all
     * model-derived views refresh, while the listeners and padding from the 0x800 block are left
     * as installed.
     */
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        updateRegistration(9, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // 54 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Generic entry for callers holding only a variable id; any id other than 54 returns false and
     * the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54:
                setViewModel((LoginViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Routes a change from observer slot localFieldId, as registered in executeBindings, to a
     * handler that marks that slot's bit; returning true makes the base class schedule a rebind.
     * The handler is fixed by slot number, not by its name: slot 2 holds the verify code, 3
     * regfrom, 4 the country code, 5 the account phone and 7 the verify-code button text.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCheckedCommandChanged((ContextCommand<CheckBox>) object, fieldId);
            case 1:
                return onSubmitCommandChanged((ObservableCommand<Object>) object, fieldId);
            case 2:
                return observeCounterpartText((ObservableField<String>) object, fieldId);
            case 3:
                return observeHintText((ObservableField<String>) object, fieldId);
            case 4:
                return observeErrorText((ObservableField<String>) object, fieldId);
            case 5:
                return observeStatusText((ObservableField<String>) object, fieldId);
            case 6:
                return onCancelCommandChanged((ObservableCommand<Object>) object, fieldId);
            case 7:
                return observeAltText((ObservableField<String>) object, fieldId);
            case 8:
                return onNavigateCommandChanged((ContextCommand<Object>) object, fieldId);
            case 9:
                return onViewModelChanged((LoginViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a whole-object change, marks 0x1, which rebinds the user-agreement command
     * on the check box; any other field id returns false and schedules nothing.
     */
    private boolean onCheckedCommandChanged(ContextCommand<CheckBox> ContextCommand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 rebinds the phone-location command on hintText.
     */
    private boolean onSubmitCommandChanged(ObservableCommand<Object> ObservableCommand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is the verify-code field; 0x4 resets passwordInput's text and, through mask 0xe24,
     * the login button's enabled state.
     */
    private boolean observeCounterpartText(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 is regfrom; 0x8 resets phoneInput's text.
     */
    private boolean observeHintText(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 is the country code; 0x10 updates hintText's label.
     */
    private boolean observeErrorText(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is the account phone; 0x20 resets accountInput's text and recomputes the login
     * button.
     */
    private boolean observeStatusText(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 rebinds the verify-code command on actionText.
     */
    private boolean onCancelCommandChanged(ObservableCommand<Object> ObservableCommand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 is the verify-code button text; 0x80 updates actionText's label.
     */
    private boolean observeAltText(ObservableField<String> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 rebinds the register-next command on loginButton.
     */
    private boolean onNavigateCommandChanged(ContextCommand<Object> ContextCommand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the same bit as setViewModel, so a notification from the model object rereads every
     * member it exposes.
     */
    private boolean onViewModelChanged(LoginViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in three phases: reread and re-register each model member whose mask is hit, derive the
     * login-button state, then push values into views. Each mask joins the member's own bit with
     * 0x200 and 0x800, e.g. 0xa01 = 0x800 | 0x200 | 0x1.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a change arriving during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelVerifyCodeRegister2 = null;
        java.lang.String viewModelVerifyCodeRegister2Get = null;
        ContextCommand<CheckBox> viewModelUserAgreementCommand2 = null;
        ObservableCommand<java.lang.Object> viewModelPhoneLocationCommand2 = null;
        android.databinding.ObservableField<java.lang.String> viewModelAccountPhone2 = null;
        java.lang.String viewModelAccountPhone2Get = null;
        android.databinding.ObservableField<java.lang.String> viewModelPhoneCountryCode2 = null;
        java.lang.String viewModelPhoneCountryCode2Get = null;
        android.databinding.ObservableField<java.lang.String> viewModelRegfrom2 = null;
        java.lang.String viewModelRegfrom2Get = null;
        ContextCommand<java.lang.Object> viewModelRegisterNextCommand2 = null;
        ObservableCommand<java.lang.Object> viewModelVerifyCodePhoneCommand2 = null;
        android.databinding.ObservableField<java.lang.String> viewModelVerifyCodePhoneText2 = null;
        java.lang.String viewModelVerifyCodePhoneText2Get = null;
        boolean viewModelAccountPhone2Empty = false;
        boolean viewModelVerifyCodeRegister2Empty = false;
        boolean accountPhoneOrVerifyCodeEmpty = false;
        boolean rememberCheckBoxUnchecked = false;
        boolean loginButtonEnabled = false;
        android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = null;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged onTextChanged = null;
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged afterTextChanged = null;

        // All bits from mDirtyFlags lie within 0xfff, so the model is read whenever any work is
        // pending.
        if ((dirtyFlags & 0xfffL) != 0) {

            if ((dirtyFlags & 0xa01L) != 0) {
                // read viewModel.userAgreementCommand2
                viewModelUserAgreementCommand2 = (viewModel != null) ? viewModel.getUserAgreementCommand() : null;
                // Re-registering on every read keeps slot 0 observing whatever object the model
                // returns now; with no model the slot gets null and the view is bound to null.
                updateRegistration(0, viewModelUserAgreementCommand2);
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                // read viewModel.phoneLocationCommand2
                viewModelPhoneLocationCommand2 = (viewModel != null) ? viewModel.getPhoneLocationCommand() : null;
                updateRegistration(1, viewModelPhoneLocationCommand2);
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.verifyCodeRegister2
                    viewModelVerifyCodeRegister2 = viewModel.getVerifyCodeRegister();
                }
                updateRegistration(2, viewModelVerifyCodeRegister2);

                if (viewModelVerifyCodeRegister2 != null) {
                    // read viewModel.verifyCodeRegister2.get()
                    viewModelVerifyCodeRegister2Get = viewModelVerifyCodeRegister2.get();
                }
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.regfrom2
                    viewModelRegfrom2 = viewModel.getRegfrom();
                }
                updateRegistration(3, viewModelRegfrom2);

                if (viewModelRegfrom2 != null) {
                    // read viewModel.regfrom2.get()
                    viewModelRegfrom2Get = viewModelRegfrom2.get();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneCountryCode2
                    viewModelPhoneCountryCode2 = viewModel.getPhoneCountryCode();
                }
                updateRegistration(4, viewModelPhoneCountryCode2);

                if (viewModelPhoneCountryCode2 != null) {
                    // read viewModel.phoneCountryCode2.get()
                    viewModelPhoneCountryCode2Get = viewModelPhoneCountryCode2.get();
                }
            }
            // 0xe24 = 0x800 | 0x400 | 0x200 | 0x20 | 0x4: the account phone is reread not only for
            // its own change but for a verify-code or check-box change too, because the enable
            // test needs it.
            if ((dirtyFlags & 0xe24L) != 0) {
                if (viewModel != null) {
                    // read viewModel.accountPhone2
                    viewModelAccountPhone2 = viewModel.getAccountPhone();
                }
                updateRegistration(5, viewModelAccountPhone2);

                if (viewModelAccountPhone2 != null) {
                    // read viewModel.accountPhone2.get()
                    viewModelAccountPhone2Get = viewModelAccountPhone2.get();
                }

                // read android.text.TextUtils.isEmpty(viewModel.accountPhone2.get())
                viewModelAccountPhone2Empty = TextUtils.isEmpty(viewModelAccountPhone2Get);
                // Records the result on the local copy as 0x2000 (empty) or 0x1000 (filled);
                // TextUtils.isEmpty treats null and "" alike, so a missing model or field counts
                // as empty.
                if ((dirtyFlags & 0xe24L) != 0) {
                    if (viewModelAccountPhone2Empty) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.verifyCodePhoneCommand2
                    viewModelVerifyCodePhoneCommand2 = viewModel.getVerifyCodePhoneCommand();
                }
                updateRegistration(6, viewModelVerifyCodePhoneCommand2);
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.verifyCodePhoneText2
                    viewModelVerifyCodePhoneText2 = viewModel.getVerifyCodePhoneText();
                }
                updateRegistration(7, viewModelVerifyCodePhoneText2);

                if (viewModelVerifyCodePhoneText2 != null) {
                    // read viewModel.verifyCodePhoneText2.get()
                    viewModelVerifyCodePhoneText2Get = viewModelVerifyCodePhoneText2.get();
                }
            }
            if ((dirtyFlags & 0xb00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.registerNextCommand2
                    viewModelRegisterNextCommand2 = viewModel.getRegisterNextCommand();
                }
                updateRegistration(8, viewModelRegisterNextCommand2);
            }
        }
        // the verify code is only checked when the account phone is filled in
        if ((dirtyFlags & 0x1000L) != 0) {
            // Repeats the slot-2 read so the verify code is available even when only the account
            // phone or check box changed and mask 0xa04 was not hit.
            if (viewModel != null) {
                // read viewModel.verifyCodeRegister2
                viewModelVerifyCodeRegister2 = viewModel.getVerifyCodeRegister();
            }
            updateRegistration(2, viewModelVerifyCodeRegister2);

            if (viewModelVerifyCodeRegister2 != null) {
                // read viewModel.verifyCodeRegister2.get()
                viewModelVerifyCodeRegister2Get = viewModelVerifyCodeRegister2.get();
            }

            // read android.text.TextUtils.isEmpty(viewModel.verifyCodeRegister2.get())
            viewModelVerifyCodeRegister2Empty = TextUtils.isEmpty(viewModelVerifyCodeRegister2Get);
        }
        if ((dirtyFlags & 0xe24L) != 0) {
            // Short-circuits: with an empty account phone the verify-code flag was never computed
            // and stays false, but the result is already true; 0x4000 then gates the check-box
            // read below.
            accountPhoneOrVerifyCodeEmpty = ((viewModelAccountPhone2Empty) ? true : viewModelVerifyCodeRegister2Empty);
            if ((dirtyFlags & 0xe24L) != 0) {
                if (accountPhoneOrVerifyCodeEmpty) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // the check box is only read when both inputs are filled in
        if ((dirtyFlags & 0x4000L) != 0) {
            // read rememberCheckBox.checked == false
            rememberCheckBoxUnchecked = !rememberCheckBox.isChecked();
        }
        if ((dirtyFlags & 0xe24L) != 0) {
            // Enabled only when both inputs are non-empty and the box is checked. Example: account
            // "123" and code "" gives either-empty true, so disabled; both filled with the box
            // unchecked gives unchecked true, so disabled; both filled and checked gives enabled.
            loginButtonEnabled = !((accountPhoneOrVerifyCodeEmpty) ? true : rememberCheckBoxUnchecked);
        }

        if ((dirtyFlags & 0xe24L) != 0) {
            this.loginButton.setEnabled(loginButtonEnabled);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            // The login button runs the model's register-next command; rebound on 0x100, a new
            // model or a full pass.
            RecyclerBindings.bindCommand(this.loginButton, viewModelRegisterNextCommand2, null);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelRegfrom2Get);
        }
        // Watchers, the check-box listener and padding are applied only on a full pass, the first
        // bind or invalidateAll. The before, on and after callbacks are null, so each watcher only
        // fires its inverse listener.
        if ((dirtyFlags & 0x800L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, beforeTextChanged, onTextChanged, afterTextChanged, primaryInputListener);
            // Each side gets paddingLR plus dp_15, both resolved to pixel floats; e.g. 16px + 15px
            // gives 31px left and right.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.contentLayout,
                    this.contentLayout.getResources().getDimension(R.dimen.paddingLR) + this.contentLayout.getResources().getDimension(R.dimen.dp_15));
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.contentLayout,
                    this.contentLayout.getResources().getDimension(R.dimen.paddingLR) + this.contentLayout.getResources().getDimension(R.dimen.dp_15));
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountInput, beforeTextChanged, onTextChanged, afterTextChanged, accountInputListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, beforeTextChanged, onTextChanged, afterTextChanged, passwordInputListener);
            // Only the left side is padded here, with paddingLR plus dp_8.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.rememberContainer,
                    this.rememberContainer.getResources().getDimension(R.dimen.paddingLR) + this.rememberContainer.getResources().getDimension(R.dimen.dp_8));
            // No plain check listener is passed; the inverse listener is what makes a check toggle
            // reach the login button via 0x400.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberCheckBox, (CompoundButton.OnCheckedChangeListener) null, rememberCheckedListener);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            // Mask 0xa20 leaves out 0x4 and 0x400, so the account text is rewritten only for an
            // account-field change, a new model or a full pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountInput, viewModelAccountPhone2Get);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelVerifyCodeRegister2Get);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            // The model's verify-code button text becomes actionText's label.
            ViewBindingAdapters.setLabelText(this.actionText, viewModelVerifyCodePhoneText2Get);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            RecyclerBindings.bindCommand(this.actionText, viewModelVerifyCodePhoneCommand2, null);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            // The model's country code becomes hintText's label.
            ViewBindingAdapters.setLabelText(this.hintText, viewModelPhoneCountryCode2Get);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            RecyclerBindings.bindCommand(this.hintText, viewModelPhoneLocationCommand2, null);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            // The check box is passed as the command's own argument, matching the
            // ContextCommand<CheckBox> type read from the model.
            RecyclerBindings.bindCommand(this.rememberCheckBox, viewModelUserAgreementCommand2, this.rememberCheckBox);
        }
    }
}
