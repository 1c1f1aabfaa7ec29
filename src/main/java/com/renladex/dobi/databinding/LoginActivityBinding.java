/*
 * Keeps a form's views in step with a LoginViewModel, in both directions. The view model's
 * observable fields and commands are registered in eight numbered slots. A change in any of them,
 * a new view model, a checkbox toggle or invalidateAll sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose masks match. Text typed into the three edit fields flows back into the view model
 * through the inverse listeners, and the login button's enabled state is recomputed from two of
 * those fields plus the checkbox.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;

/**
 * Slots 0 to 6 hold userAgreementCommand (bit 0x1), verifyCodeRegister (0x2),
 * verifyCodeMailCommand (0x4), regfrom (0x8), verifyCodeEmailText (0x10), accountEmail (0x20) and
 * registerNextCommand (0x40). Slot 7 is the view model itself, bit 0x80. Bit 0x100 marks a
 * checkbox toggle and 0x200 a full rebind. Bits 0x400 to 0x2000 are set only on a local copy
 * inside executeBindings to carry intermediate results.
 */
public class LoginActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final EditText inputField;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final EditText passwordInput;
    @NonNull
    private final EditText confirmInput;
    @NonNull
    private final TextView messageText;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    public final CheckBox rememberCheckBox;
    /**
     * May be null; the listeners and executeBindings treat a null view model as having no fields.
     */
    @Nullable
    private LoginViewModel viewModel;
    /**
     * Copies inputField's text into the view model's regfrom field, and drops the edit when no
     * view model is set or the field is null. Setting the field fires its slot 3 callback, so the
     * new value comes back through executeBindings under bit 0x8.
     */
    private android.databinding.InverseBindingListener fieldListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            LoginViewModel viewModelReady = viewModel;
            boolean viewModelVerifyCodeRegister2 = (viewModelReady != null) ? true : false;
            if (viewModelVerifyCodeRegister2) {
                ObservableField<String> observable = viewModelReady.getRegfrom();
                if (observable != null) {
                    observable.set(fieldText);
                }
            }
        }
    };
    /**
     * Same round trip for passwordInput, which feeds accountEmail (slot 5, bit 0x20). That bit is
     * in the 0x3a2 mask, so typing here also re-evaluates the login button.
     */
    private android.databinding.InverseBindingListener passwordListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel viewModelReady = viewModel;
            boolean viewModelAccountEmail2 = (viewModelReady != null) ? true : false;
            if (viewModelAccountEmail2) {
                ObservableField<String> observable = viewModelReady.getAccountEmail();
                if (observable != null) {
                    observable.set(fieldText);
                }
            }
        }
    };
    /**
     * Same round trip for confirmInput into verifyCodeRegister (slot 1, bit 0x2). Bit 0x2 is also
     * in the 0x3a2 mask, because the button check reads this field.
     */
    private android.databinding.InverseBindingListener confirmListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String fieldText = android.databinding.adapters.TextViewBindingAdapter.getTextString(confirmInput);
            LoginViewModel viewModelReady = viewModel;
            boolean viewModelVerifyCodeRegister2 = (viewModelReady != null) ? true : false;
            if (viewModelVerifyCodeRegister2) {
                ObservableField<String> observable = viewModelReady.getVerifyCodeRegister();
                if (observable != null) {
                    observable.set(fieldText);
                }
            }
        }
    };
    /**
     * Writes nothing into the view model, because the checked state is read straight from the view
     * in executeBindings. This listener therefore only has to mark a bit and schedule a pass.
     */
    private android.databinding.InverseBindingListener checkedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // A checkbox change re-evaluates the login button state
            synchronized (LoginActivityBinding.this) {
                // 0x100 belongs only to the 0x3a2 mask, so the resulting pass refreshes the
                // button's enabled state and leaves texts and commands alone.
                mDirtyFlags |= 0x100L;
            }
            LoginActivityBinding.this.requestRebind();
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports work before any pass has run. The
     * constructor's invalidateAll replaces this with 0x200.
     */
    private long mDirtyFlags = -1;

    public LoginActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of observable slots, matching the ids 0 to 7 used with
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 8);
        // Collects the 9 views of the layout into an array indexed 0 to 8. The casts below depend
        // on that order, so a change to the layout means changing these indices.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // views
        this.loginButton = (Button) bindings[6];
        this.loginButton.setTag(null);
        this.inputField = (EditText) bindings[5];
        this.inputField.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.passwordInput = (EditText) bindings[2];
        this.passwordInput.setTag(null);
        this.confirmInput = (EditText) bindings[3];
        this.confirmInput.setTag(null);
        this.messageText = (TextView) bindings[4];
        this.messageText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[7];
        this.frameLayout.setTag(null);
        this.rememberCheckBox = (CheckBox) bindings[8];
        this.rememberCheckBox.setTag(null);
        setRootTag(root);
        // Sets bit 0x200, so the first pass wires the text watchers, the checkbox listener and the
        // paddings as well as every value.
        invalidateAll();
    }

    /**
     * Handles slot 1 (verifyCodeRegister). Only fieldId 0 marks bit 0x2 and returns true, which
     * makes the base class schedule a rebind. Any other id returns false and nothing is redrawn.
     * The seven handlers below follow the same pattern, each with its own bit.
     */
    private boolean onTextFieldChanged(ObservableField<String> TextField, int fieldId) {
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
     * Handles slot 2, verifyCodeMailCommand. Bit 0x4 rebinds the command on messageText.
     */
    private boolean onCallbackChanged(com.zenrofen.base.binding.command.ObservableCommand<Object> ObservableCommand, int fieldId) {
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
     * Handles slot 0, userAgreementCommand. Bit 0x1 rebinds the command on rememberCheckBox.
     */
    private boolean onCheckBoxChanged(com.zenrofen.base.binding.command.ContextCommand<CheckBox> ContextCommand, int fieldId) {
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
     * Handles slot 7, the view model object. Bit 0x80 is in every property mask, so any reported
     * change re-reads all fields and commands.
     */
    private boolean onViewModelChanged(LoginViewModel ViewModel, int fieldId) {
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
     * Handles slot 3, regfrom. Bit 0x8 re-reads the text shown in inputField.
     */
    private boolean onSecondTextChanged(ObservableField<String> SecondTextField, int fieldId) {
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
     * Handles slot 6, registerNextCommand. Bit 0x40 rebinds the command on loginButton.
     */
    private boolean onOptionChanged(com.zenrofen.base.binding.command.ContextCommand<Object> ContextCommand, int fieldId) {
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
     * Handles slot 4, verifyCodeEmailText. Bit 0x10 refreshes the label of messageText.
     */
    private boolean onHintChanged(ObservableField<String> HintField, int fieldId) {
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
     * Handles slot 5, accountEmail. Bit 0x20 refreshes passwordInput and, through the 0x3a2 mask,
     * the login button.
     */
    private boolean onErrorChanged(ObservableField<String> ErrorField, int fieldId) {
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
     * Accepts null. The next pass then reads every field as null, so the texts are set to null and
     * the button is disabled, because an empty accountEmail forces 0x2000 and then 0x800.
     */
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Moves slot 7 onto the new object before the field is swapped, so later property changes
        // of this view model reach onViewModelChanged.
        updateRegistration(7, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // 54 is the same variable id that setVariable accepts.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54: {
                setViewModel((LoginViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Routes a callback by the slot it was registered in. The slot numbers here must match the
        // updateRegistration calls in executeBindings and setViewModel.
        switch (localFieldId) {
            case 0 :
                return onCheckBoxChanged((com.zenrofen.base.binding.command.ContextCommand) object, fieldId);
            case 1 :
                return onTextFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onCallbackChanged((com.zenrofen.base.binding.command.ObservableCommand<Object>) object, fieldId);
            case 3 :
                return onSecondTextChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onHintChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onErrorChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onOptionChanged((com.zenrofen.base.binding.command.ContextCommand<Object>) object, fieldId);
            case 7 :
                return onViewModelChanged((LoginViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits inside the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works against one view model reference.
        LoginViewModel viewModel = this.viewModel;
        com.zenrofen.base.binding.command.ContextCommand viewModelUserAgreementCommand = null;
        java.lang.String viewModelRegfrom2AndroidUtilPatternsEMAILADDRESSMatcherInt0 = null;
        com.zenrofen.base.binding.command.ObservableCommand viewModelVerifyCodeMailCommand1 = null;
        android.databinding.ObservableField<java.lang.String> verifyCodeRegister2 = null;
        java.lang.String viewModelAccountEmail2 = null;
        boolean androidTextTextUtilsIsEmptyDataBindingPasswordInputBoolean = false;
        java.lang.String viewModelVerifyCodeEmailText = null;
        com.zenrofen.base.binding.command.ContextCommand viewModelRegisterNextCommand2 = null;
        java.lang.String viewModelVerifyCodeRegister2AndroidTextTextUtilsIsEmptyInput = null;
        // Each property mask is 0x200 plus 0x80 plus the property's own bit; for example, 0x288 =
        // 0x200 + 0x80 + 0x8 for regfrom. Each branch re-reads its property and re-registers its
        // slot, so a replaced field object is the one being listened to.
        if ((dirtyFlags & 0x3ffL) != 0) {
        if ((dirtyFlags & 0x281L) != 0) {
                // read viewModel.userAgreementCommand2
                viewModelUserAgreementCommand = (viewModel != null) ? viewModel.getUserAgreementCommand() : null;
                updateRegistration(0, viewModelUserAgreementCommand);
        }

        // Here verifyCodeRegister is read for confirmInput. Its emptiness test comes later, and
        // only when bit 0x1000 shows that accountEmail has text.
        if ((dirtyFlags & 0x282L) != 0) {
                // read viewModel.verifyCodeRegister2
                verifyCodeRegister2 = (viewModel != null) ? viewModel.getVerifyCodeRegister() : null;
                updateRegistration(1, verifyCodeRegister2);


                if (verifyCodeRegister2 != null) {
                    // read viewModel.verifyCodeRegister2.get()
                    viewModelVerifyCodeRegister2AndroidTextTextUtilsIsEmptyInput = verifyCodeRegister2.get();
                }
        }
        if ((dirtyFlags & 0x284L) != 0) {
                // read viewModel.verifyCodeMailCommand2
                viewModelVerifyCodeMailCommand1 = (viewModel != null) ? viewModel.getVerifyCodeMailCommand() : null;
                updateRegistration(2, viewModelVerifyCodeMailCommand1);
        }
        if ((dirtyFlags & 0x288L) != 0) {
                // read viewModel.regfrom2
                android.databinding.ObservableField<java.lang.String> viewModelRegfrom2 = (viewModel != null) ? viewModel.getRegfrom() : null;
                updateRegistration(3, viewModelRegfrom2);


                if (viewModelRegfrom2 != null) {
                    // read viewModel.regfrom2.get()
                    viewModelRegfrom2AndroidUtilPatternsEMAILADDRESSMatcherInt0 = viewModelRegfrom2.get();
                }
        }
        if ((dirtyFlags & 0x290L) != 0) {
                // read viewModel.verifyCodeEmailText2
                android.databinding.ObservableField<java.lang.String> verifyCodeEmailText2 = (viewModel != null) ? viewModel.getVerifyCodeEmailText() : null;
                updateRegistration(4, verifyCodeEmailText2);


                if (verifyCodeEmailText2 != null) {
                    // read viewModel.verifyCodeEmailText2.get()
                    viewModelVerifyCodeEmailText = verifyCodeEmailText2.get();
                }
        }
        // 0x3a2 = 0x200 + 0x100 + 0x80 + 0x20 + 0x2, which covers every input of the button check:
        // accountEmail, verifyCodeRegister, the checkbox and the view model.
        if ((dirtyFlags & 0x3a2L) != 0) {
                // read viewModel.accountEmail2
                android.databinding.ObservableField<java.lang.String> accountEmail2 = (viewModel != null) ? viewModel.getAccountEmail() : null;
                updateRegistration(5, accountEmail2);


                if (accountEmail2 != null) {
                    // read viewModel.accountEmail2.get()
                    viewModelAccountEmail2 = accountEmail2.get();
                }


                // read TextUtils.isEmpty(viewModel.accountEmail2.get())
                androidTextTextUtilsIsEmptyDataBindingPasswordInputBoolean = TextUtils.isEmpty(viewModelAccountEmail2);
                // Records the result only in the local copy: 0x2000 when accountEmail is empty,
                // 0x1000 when it has text. These bits never reach mDirtyFlags.
                if((dirtyFlags & 0x3a2L) != 0) {
                    if(androidTextTextUtilsIsEmptyDataBindingPasswordInputBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
                // read viewModel.registerNextCommand2
                viewModelRegisterNextCommand2 = (viewModel != null) ? viewModel.getRegisterNextCommand() : null;
                updateRegistration(6, viewModelRegisterNextCommand2);
        }
        }


        boolean androidTextTextUtilsIsEmptyDataBindingInputField = false;
        // verifyCodeRegister is tested only when accountEmail has text, so the two emptiness
        // checks short-circuit like an or. Example: accountEmail "a" and verifyCodeRegister ""
        // give 0x1000, isEmpty true here, then 0x800 below and a disabled button.
        if ((dirtyFlags & 0x1000L) != 0) {
                // read viewModel.verifyCodeRegister2
                if (viewModel != null) {
                    verifyCodeRegister2 = viewModel.getVerifyCodeRegister();
                }
                updateRegistration(1, verifyCodeRegister2);

                if (verifyCodeRegister2 != null) {
                    // read viewModel.verifyCodeRegister2.get()
                    viewModelVerifyCodeRegister2AndroidTextTextUtilsIsEmptyInput = verifyCodeRegister2.get();
                }


                // read TextUtils.isEmpty(viewModel.verifyCodeRegister2.get())
                androidTextTextUtilsIsEmptyDataBindingInputField = TextUtils.isEmpty(viewModelVerifyCodeRegister2AndroidTextTextUtilsIsEmptyInput);
        }
        // Combines both tests, giving true if either text is empty. 0x800 then means at least one
        // text is empty, and 0x400 means both have text.
        if ((dirtyFlags & 0x3a2L) != 0) {

                // read TextUtils.isEmpty(viewModel.accountEmail2.get()) ? true : TextUtils.isEmpty(viewModel.verifyCodeRegister2.get())
                androidTextTextUtilsIsEmptyDataBindingInputField = androidTextTextUtilsIsEmptyDataBindingPasswordInputBoolean ? true : androidTextTextUtilsIsEmptyDataBindingInputField;
                if((dirtyFlags & 0x3a2L) != 0) {
                    if(androidTextTextUtilsIsEmptyDataBindingInputField) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        else {
                androidTextTextUtilsIsEmptyDataBindingInputField = false;
        }
        boolean rememberUnchecked = false;
        // The checkbox is read only when both texts are filled (0x400). Otherwise
        // rememberUnchecked stays false, and the empty text alone decides the result.
        if((dirtyFlags & 0x400L) != 0) {
                // read !rememberCheckBox.isChecked()
                rememberUnchecked = !rememberCheckBox.isChecked();
        }
        // The login button is enabled only when both fields are filled and the checkbox is checked
        boolean loginEnabled = true;
        // When no input of the check is dirty, the false computed here is never applied and the
        // button keeps its current state.
        if ((dirtyFlags & 0x3a2L) == 0 || (androidTextTextUtilsIsEmptyDataBindingInputField ? true : rememberUnchecked)) {
            loginEnabled = false;
        }
        if ((dirtyFlags & 0x3a2L) != 0) {
            this.loginButton.setEnabled(loginEnabled);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            RecyclerBindings.bindCommand(this.loginButton, viewModelRegisterNextCommand2, null);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelRegfrom2AndroidUtilPatternsEMAILADDRESSMatcherInt0);
        }
        // Only a full rebind reaches this branch, so watchers, listeners and paddings are
        // installed once per invalidateAll and not on each view model change.
        if ((dirtyFlags & 0x200L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldListener);
            // Horizontal padding is the sum of the two dimension resources, applied equally on
            // both sides of rootLayout.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.rootLayout, this.rootLayout.getResources().getDimension(R.dimen.paddingLR) + this.rootLayout.getResources().getDimension(R.dimen.dp_15));
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.rootLayout, this.rootLayout.getResources().getDimension(R.dimen.paddingLR) + this.rootLayout.getResources().getDimension(R.dimen.dp_15));
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmListener);
            // frameLayout gets only a left padding, built with dp_8 instead of dp_15.
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.frameLayout, this.frameLayout.getResources().getDimension(R.dimen.paddingLR) + this.frameLayout.getResources().getDimension(R.dimen.dp_8));
            // checkedListener is passed as the inverse listener, so a toggle sets 0x100; the plain
            // change listener is left null.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberCheckBox, (CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            // accountEmail is shown in passwordInput, the same field whose watcher writes it back.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelAccountEmail2);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmInput, viewModelVerifyCodeRegister2AndroidTextTextUtilsIsEmptyInput);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // messageText gets both a label from verifyCodeEmailText and, below, the mail command,
            // each under its own mask.
            ViewBindingAdapters.setLabelText(this.messageText, viewModelVerifyCodeEmailText);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            RecyclerBindings.bindCommand(this.messageText, viewModelVerifyCodeMailCommand1, null);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // The checkbox itself is passed as the third argument here, while the other command
            // bindings pass null.
            RecyclerBindings.bindCommand(this.rememberCheckBox, viewModelUserAgreementCommand, this.rememberCheckBox);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set, including the initial -1, counts as pending work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Flag 0x200 requests a full rebind of every view
    public void invalidateAll() {
        // Assigns rather than ORs, so earlier pending bits are replaced by 0x200. Nothing is lost,
        // because 0x200 is part of every mask, including 0x3a2, which also covers a checkbox
        // toggle.
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }
}
