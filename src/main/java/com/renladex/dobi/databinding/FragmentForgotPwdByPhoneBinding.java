/*
 * Keeps a forgot-password-by-phone form and a LoginViewModel in step in both directions. Three
 * inverse listeners copy what the user types in the account, password and code inputs into the
 * model's observable fields. executeBindings pushes model values back into those inputs, two
 * labels and three command bindings. Each observable taken from the model is registered in a
 * numbered slot; a change to it sets one bit in dirtyFlags and requests a rebind, and the next
 * executeBindings pass refreshes only the views whose bits are set. The same pass works out
 * whether the login button is enabled and whether the code row is shown.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;

public class FragmentForgotPwdByPhoneBinding extends ViewDataBinding {
    /**
     * With no included layouts and no id-only views, every entry mapBindings returns is a view
     * this class binds and untags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final EditText accountInput;
    /**
     * Inverse binding for the account input: reads the current text and stores it in the model's
     * account-phone field. If no model is set or the field is null, the typed text is dropped.
     */
    private InverseBindingListener accountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(accountInput);
            LoginViewModel viewModel = FragmentForgotPwdByPhoneBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> textObserver = viewModel.getAccountPhone();
                if (textObserver != null) {
                    textObserver.set(textString);
                }
            }
        }
    };
    @NonNull
    public final Button loginButton;
    @NonNull
    private final EditText passwordInput;
    /**
     * Same pattern for the password input, writing to the model's forget-verify-code field.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel viewModel = FragmentForgotPwdByPhoneBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> textObserver = viewModel.getVerifyCodeForget();
                if (textObserver != null) {
                    textObserver.set(textString);
                }
            }
        }
    };
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout clearLayout;
    @NonNull
    private final EditText codeInput;
    /**
     * Same pattern for the code input, writing to the model's verification-code field; that field
     * also feeds the login-button check.
     */
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(codeInput);
            LoginViewModel viewModel = FragmentForgotPwdByPhoneBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> textObserver = viewModel.getGoogleVerificationCode();
                if (textObserver != null) {
                    textObserver.set(textString);
                }
            }
        }
    };
    @NonNull
    public final TextView registerText;
    /**
     * Bit map shared by the onChange handlers and executeBindings: 1 forget-next command, 2
     * country-code text, 4 verify-code command, 8 need-code flag, 16 location command, 32
     * verify-code text, 64 account, 128 code, 256 password, 512 the model itself, 1024 full
     * refresh. Bits from 2048 up are set only on the local copy inside executeBindings. The field
     * starts at -1 until the constructor's invalidateAll sets it to 1024.
     */
    private long dirtyFlags = -1;
    @Nullable
    private LoginViewModel viewModel;

    public FragmentForgotPwdByPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of observable slots, matching local field ids 0 to 9 in onFieldChange.
        super(bindingComponent, root, 10);
        // mapBindings collects the 9 views under root into an array; the indices used below are
        // fixed by the layout's binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[8];
        this.loginButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.accountInput = (EditText) bindings[3];
        this.accountInput.setTag(null);
        this.passwordInput = (EditText) bindings[4];
        this.passwordInput.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.clearLayout = (LinearLayout) bindings[6];
        this.clearLayout.setTag(null);
        this.codeInput = (EditText) bindings[7];
        this.codeInput.setTag(null);
        this.registerText = (TextView) bindings[2];
        this.registerText.setTag(null);
        // invalidateAll comes last, so the first executeBindings pass sees bit 1024 and does the
        // one-time setup (padding, text watchers) as well as every view update.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that guards every write of dirtyFlags.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing: 1024 alone is enough, because every per-slot mask tested
            // in executeBindings includes it.
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    /**
     * Each handler below reacts only to field id 0, a change of the whole observable, and returns
     * false for any other id so no rebind is requested. Slot 3 here is the model's
     * need-verification-code flag, and its bit 8 also reruns the login-button check.
     */
    private boolean onChangeRememberFlag(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the model's phone-country-code field; its bit 2 refreshes the title text.
     */
    private boolean onChangeAccountText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the verify-code command; bit 4 rebinds it on the register text.
     */
    private boolean onChangeLoginCommand(ObservableCommand<Object> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the forget-next command bound to the login button; bit 1.
     */
    private boolean onChangeErrorCommand(ContextCommand<Object> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 512 reruns every model-dependent section, because every section mask includes it.
     */
    private boolean onChangeViewModel(LoginViewModel object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 512;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the verify-code text shown on the register text; bit 32.
     */
    private boolean onChangePasswordText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the phone-location command bound to the title text; bit 16.
     */
    private boolean onChangeRegisterCommand(ObservableCommand<Object> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 6 holds the account-phone field; bit 64 refreshes the account input and the
     * login-button check.
     */
    private boolean onChangeCodeText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the verification-code field; bit 128 refreshes the code input and the
     * login-button check.
     */
    private boolean onChangeTitleText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the forget-verify-code field behind the password input; bit 256.
     */
    private boolean onChangeHintText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 54 is accepted and routed to setViewModel. Any other id returns false,
        // which tells the caller this layout has no such variable.
        switch (variableId) {
            case 54:
                setViewModel((LoginViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Registers the model in slot 9 before storing it, so the model's own change notifications
        // set bit 512; passing null drops the old registration.
        updateRegistration(9, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        // Tells listeners on this binding that variable 54 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from slot n to its handler. The casts hold because executeBindings
        // registers each slot only with the type it reads from the model for that slot.
        switch (localFieldId) {
            case 0:
                return onChangeErrorCommand((ContextCommand<Object>) object, fieldId);
            case 1:
                return onChangeAccountText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeLoginCommand((ObservableCommand<Object>) object, fieldId);
            case 3:
                return onChangeRememberFlag((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeRegisterCommand((ObservableCommand<Object>) object, fieldId);
            case 5:
                return onChangePasswordText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeCodeText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModel((LoginViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the pending bits and clears the field under the lock. A change that arrives
        // while views are updating then sets fresh bits and causes another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginViewModel viewModel = this.viewModel;
        ContextCommand<Object> loginCommand;
        String titleTextGet;
        ObservableCommand<Object> registerCommand;
        ObservableBoolean rememberFlag;
        boolean rememberFlagGet;
        int rememberFlagAndroidVisible;
        ObservableCommand<Object> titleCommand;
        String registerTextGet;
        String accountTextGet;
        boolean accountTextEmpty;
        ObservableField<String> codeText;
        String codeTextGet;
        ObservableField<String> passwordText;
        String passwordTextGet;
        // 2047 covers bits 1 through 1024. When none is set, every value below falls back to null,
        // false or 0.
        if ((dirtyFlags & 2047) != 0) {
            // Each section fetches one observable when its own bit, the model bit 512 or the
            // refresh bit 1024 is set, then re-registers it in its slot so later changes are
            // heard, and reads its value. With no model the slot is unregistered and the value is
            // null.
            if ((dirtyFlags & 1537) != 0) {
                if (viewModel != null) {
                    loginCommand = viewModel.getForgetNextCommand();
                } else {
                    loginCommand = null;
                }
                updateRegistration(0, loginCommand);
            } else {
                loginCommand = null;
            }
            if ((dirtyFlags & 1538) != 0) {
                ObservableField<String> titleTextField;
                if (viewModel != null) {
                    titleTextField = viewModel.getPhoneCountryCode();
                } else {
                    titleTextField = null;
                }
                updateRegistration(1, titleTextField);
                if (titleTextField != null) {
                    titleTextGet = titleTextField.get();
                } else {
                    titleTextGet = null;
                }
            } else {
                titleTextGet = null;
            }
            if ((dirtyFlags & 1540) != 0) {
                if (viewModel != null) {
                    registerCommand = viewModel.getVerifyCodePhoneForgetCommand();
                } else {
                    registerCommand = null;
                }
                updateRegistration(2, registerCommand);
            } else {
                registerCommand = null;
            }
            if ((dirtyFlags & 1544) != 0) {
                if (viewModel != null) {
                    rememberFlag = viewModel.getNeedGoogleVerificationCode();
                } else {
                    rememberFlag = null;
                }
                updateRegistration(3, rememberFlag);
                if (rememberFlag != null) {
                    rememberFlagGet = rememberFlag.get();
                } else {
                    rememberFlagGet = false;
                }
                // Records the flag as a derived bit: 16384 when true, 8192 when false.
                if ((dirtyFlags & 1544) != 0) {
                    if (rememberFlagGet) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                if ((dirtyFlags & 32768) != 0) {
                    if (rememberFlagGet) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                // The code row is shown when the flag is true and removed from layout (GONE)
                // otherwise; without a model the flag reads false.
                rememberFlagAndroidVisible = rememberFlagGet ? View.VISIBLE : View.GONE;
            } else {
                rememberFlagAndroidVisible = 0;
                rememberFlag = null;
                rememberFlagGet = false;
            }
            if ((dirtyFlags & 1552) != 0) {
                if (viewModel != null) {
                    titleCommand = viewModel.getPhoneLocationCommand();
                } else {
                    titleCommand = null;
                }
                updateRegistration(4, titleCommand);
            } else {
                titleCommand = null;
            }
            if ((dirtyFlags & 1568) != 0) {
                ObservableField<String> registerTextField;
                if (viewModel != null) {
                    registerTextField = viewModel.getVerifyCodePhoneTextForget();
                } else {
                    registerTextField = null;
                }
                updateRegistration(5, registerTextField);
                if (registerTextField != null) {
                    registerTextGet = registerTextField.get();
                } else {
                    registerTextGet = null;
                }
            } else {
                registerTextGet = null;
            }
            // 1992 is 1024+512+256+128+64+8, so this section reruns when the password, code or
            // need-code flag changes too, since all of them feed the login-button result.
            if ((dirtyFlags & 1992) != 0) {
                ObservableField<String> accountTextField;
                if (viewModel != null) {
                    accountTextField = viewModel.getAccountPhone();
                } else {
                    accountTextField = null;
                }
                updateRegistration(6, accountTextField);
                if (accountTextField != null) {
                    accountTextGet = accountTextField.get();
                } else {
                    accountTextGet = null;
                }
                // TextUtils.isEmpty treats null as empty, so a missing model or field counts as an
                // empty account.
                accountTextEmpty = TextUtils.isEmpty(accountTextGet);
                if ((dirtyFlags & 1992) != 0) {
                    // 4096 marks an empty account and 2048 a filled one; only 2048 lets the
                    // password be read below.
                    if (accountTextEmpty) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
            } else {
                accountTextGet = null;
                accountTextEmpty = false;
            }
            if ((dirtyFlags & 1664) != 0) {
                if (viewModel != null) {
                    codeText = viewModel.getGoogleVerificationCode();
                } else {
                    codeText = null;
                }
                updateRegistration(7, codeText);
                if (codeText != null) {
                    codeTextGet = codeText.get();
                } else {
                    codeTextGet = null;
                }
            } else {
                codeTextGet = null;
                codeText = null;
            }
            if ((dirtyFlags & 1792) != 0) {
                if (viewModel != null) {
                    passwordText = viewModel.getVerifyCodeForget();
                } else {
                    passwordText = null;
                }
                updateRegistration(8, passwordText);
                if (passwordText != null) {
                    passwordTextGet = passwordText.get();
                } else {
                    passwordTextGet = null;
                }
            } else {
                passwordTextGet = null;
                passwordText = null;
            }
        } else {
            loginCommand = null;
            passwordTextGet = null;
            codeTextGet = null;
            accountTextEmpty = false;
            titleTextGet = null;
            accountTextGet = null;
            rememberFlagAndroidVisible = 0;
            titleCommand = null;
            registerCommand = null;
            registerTextGet = null;
            rememberFlag = null;
            rememberFlagGet = false;
            codeText = null;
            passwordText = null;
        }
        boolean inputEmpty;
        // The password is checked only when the account is filled. For example, account "a" with
        // password "" gives inputEmpty true; with an empty account this block is skipped and
        // inputEmpty is forced true below.
        if ((dirtyFlags & 2048) != 0) {
            // Without a model it falls back to the field from the section above, which is then
            // null, so the password counts as empty.
            ObservableField<String> passwordTextField = viewModel != null ? viewModel.getVerifyCodeForget() : passwordText;
            updateRegistration(8, passwordTextField);
            if (passwordTextField != null) {
                passwordTextGet = passwordTextField.get();
            }
            inputEmpty = TextUtils.isEmpty(passwordTextGet);
        } else {
            inputEmpty = false;
        }
        // inputEmpty ends true when either the account or the password is empty. 65536 marks that
        // case and 32768 marks both filled.
        if ((dirtyFlags & 1992) != 0) {
            if (accountTextEmpty) {
                inputEmpty = true;
            }
            if ((dirtyFlags & 1992) != 0) {
                if (inputEmpty) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
        } else {
            inputEmpty = false;
        }
        // The need-code flag only matters once both inputs are filled, so it is read again here.
        // When the pass was triggered only by the account, password or code bit, the flag section
        // above was skipped.
        if ((dirtyFlags & 32768) != 0) {
            if (viewModel != null) {
                rememberFlag = viewModel.getNeedGoogleVerificationCode();
            }
            updateRegistration(3, rememberFlag);
            if (rememberFlag != null) {
                rememberFlagGet = rememberFlag.get();
            }
            if ((dirtyFlags & 1544) != 0) {
                if (rememberFlagGet) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((dirtyFlags & 32768) != 0) {
                if (rememberFlagGet) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
        }
        boolean codeTextEmpty;
        // 262144 means both inputs are filled and a code is required, so only then is the code
        // field read. Otherwise codeTextEmpty stays false and cannot block the button.
        if ((dirtyFlags & 262144) != 0) {
            if (viewModel != null) {
                codeText = viewModel.getGoogleVerificationCode();
            }
            updateRegistration(7, codeText);
            if (codeText != null) {
                codeTextGet = codeText.get();
            }
            codeTextEmpty = TextUtils.isEmpty(codeTextGet);
        } else {
            codeTextEmpty = false;
        }
        // Enabled when account and password are filled, and the code too while its row is shown.
        boolean loginEnabled = false;
        // Example: account and password filled, flag true and code "" give 32768 set and
        // codeTextEmpty true, so loginEnabled is false. Typing any code makes it true on the next
        // pass.
        if ((dirtyFlags & 1992) != 0 && !inputEmpty) {
            loginEnabled = !((dirtyFlags & 32768) != 0 && rememberFlagGet && codeTextEmpty);
        }
        if ((dirtyFlags & 1992) != 0) {
            this.loginButton.setEnabled(loginEnabled);
        }
        if ((dirtyFlags & 1537) != 0) {
            // Rebound when bit 1, 512 or 1024 is set, so a replaced command object takes over the
            // button's binding.
            RecyclerBindings.bindCommand(this.loginButton, loginCommand, null);
        }
        // Bit 1024 comes only from invalidateAll, so padding and text watchers are set once per
        // full refresh and not on every field change.
        if ((dirtyFlags & 1024) != 0) {
            // Horizontal padding is the sum of two dimension resources, each resolved to pixels by
            // getDimension.
            ViewBindingAdapter.setPaddingLeft(this.contentLayout, this.contentLayout.getResources().getDimension(R.dimen.paddingLR) + this.contentLayout.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapter.setPaddingRight(this.contentLayout, this.contentLayout.getResources().getDimension(R.dimen.paddingLR) + this.contentLayout.getResources().getDimension(R.dimen.dp_15));
            TextViewBindingAdapter.BeforeTextChanged inputBeforeTextChanged = null;
            TextViewBindingAdapter.OnTextChanged inputOnTextChanged = null;
            TextViewBindingAdapter.AfterTextChanged inputAfterTextChanged = null;
            // Attaches each inverse listener with no before, on or after callbacks, so typing only
            // writes to the model field.
            TextViewBindingAdapter.setTextWatcher(this.accountInput, inputBeforeTextChanged, inputOnTextChanged, inputAfterTextChanged, this.accountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, inputBeforeTextChanged, inputOnTextChanged, inputAfterTextChanged, this.passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, inputBeforeTextChanged, inputOnTextChanged, inputAfterTextChanged, this.codeWatcher);
        }
        if ((dirtyFlags & 1600) != 0) {
            // Writes model text into the input; the adapter skips text equal to what is shown, so
            // the watcher's write-back does not start a loop.
            TextViewBindingAdapter.setText(this.accountInput, accountTextGet);
        }
        if ((dirtyFlags & 1792) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordTextGet);
        }
        if ((dirtyFlags & 1538) != 0) {
            // The title shows the phone-country-code text through the app's label adapter.
            ViewBindingAdapters.setLabelText(this.titleText, titleTextGet);
        }
        if ((dirtyFlags & 1552) != 0) {
            RecyclerBindings.bindCommand(this.titleText, titleCommand, null);
        }
        if ((dirtyFlags & 1544) != 0) {
            // Uses the visibility computed in the 1544 section above; both are guarded by the same
            // mask, so the value was always computed in this pass.
            this.clearLayout.setVisibility(rememberFlagAndroidVisible);
        }
        if ((dirtyFlags & 1664) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, codeTextGet);
        }
        if ((dirtyFlags & 1568) != 0) {
            // The register text shows the verify-code text and, below, carries the verify-code
            // command.
            ViewBindingAdapters.setLabelText(this.registerText, registerTextGet);
        }
        if ((dirtyFlags & 1540) != 0) {
            RecyclerBindings.bindCommand(this.registerText, registerCommand, null);
        }
    }
}
