/*
 * Binds a set-password form to a SetPwdViewModel in both directions: two password fields, each
 * with a check box that toggles plain-text display, plus a submit button and a title chosen from
 * the view model's request type. View-model fields flow into the views in executeBindings, and
 * four InverseBindingListener fields write user edits and check-box states back into those same
 * fields. All paths share the dirtyFlags word: observer callbacks and setViewModel set the low
 * bits, while executeBindings sets higher bits itself to route derived values, such as emptiness
 * and request-type branches, to the views that need them.
 */
package com.renladex.dobi.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.SetPwdViewModel;
import com.renladex.dobi.ui.controls.titleView.TitleView;

public class SetPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button submitButton;
    @NonNull
    private final TitleView titleView;
    @NonNull
    private final EditText passwordEdit;
    @NonNull
    private final CheckBox passwordCheck;
    @NonNull
    private final EditText confirmEdit;
    @NonNull
    private final CheckBox confirmCheck;
    @Nullable
    private SetPwdViewModel viewModel;
    /**
     * Each listener copies one view's current state into the matching view-model field when that
     * view changes. It reads the viewModel field at call time, so it follows a replaced view model
     * without being reattached. If the view model or its field is null, the edit is not written
     * back.
     */
    private InverseBindingListener passwordEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordText = TextViewBindingAdapter.getTextString(passwordEdit);

            SetPwdViewModel viewModel_ = viewModel;
            if (viewModel_ != null) {
                android.databinding.ObservableField<String> password = viewModel_.getPwd();
                if (password != null) {
                    password.set(passwordText);
                }
            }
        }
    };

    /**
     * passwordCheck writes isPwdSee and confirmCheck writes isPwdSeeRepeat. These are the same
     * fields executeBindings reads to pick each edit's input type.
     */
    private InverseBindingListener passwordCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean passwordCheckBox = passwordCheck.isChecked();

            SetPwdViewModel viewModel_ = viewModel;
            if (viewModel_ != null) {
                android.databinding.ObservableField<Boolean> isConfirm = viewModel_.isPwdSee();
                if (isConfirm != null) {
                    isConfirm.set(passwordCheckBox);
                }
            }
        }
    };

    private InverseBindingListener confirmEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmText = TextViewBindingAdapter.getTextString(confirmEdit);

            SetPwdViewModel viewModel_ = viewModel;
            if (viewModel_ != null) {
                android.databinding.ObservableField<String> confirm = viewModel_.getPwdRepeat();
                if (confirm != null) {
                    confirm.set(confirmText);
                }
            }
        }
    };

    private InverseBindingListener confirmCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean confirmCheckBox = confirmCheck.isChecked();

            SetPwdViewModel viewModel_ = viewModel;
            if (viewModel_ != null) {
                android.databinding.ObservableField<Boolean> isConfirm = viewModel_.isPwdSeeRepeat();
                if (isConfirm != null) {
                    isConfirm.set(confirmCheckBox);
                }
            }
        }
    };
    /**
     * The low bits come from outside: 0x1 isPwdSeeRepeat, 0x2 isPwdSee, 0x4 pwdRepeat text, 0x8
     * confirm command, 0x10 pwd text, 0x20 view model replaced, 0x40 full rebind. Bits from 0x80
     * upward are set only inside executeBindings, to record which side of a condition was taken.
     */
    private long dirtyFlags = -1;

    public SetPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots, in the order used by onFieldChange: 0 isPwdSeeRepeat, 1 isPwdSee,
        // 2 pwdRepeat, 3 confirm command, 4 pwd.
        super(bindingComponent, root, 5);
        // With no id table, all seven views are found by layout tag, which is why each one has its
        // tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[6];
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TitleView) bindings[1];
        this.titleView.setTag(null);
        this.passwordEdit = (EditText) bindings[2];
        this.passwordEdit.setTag(null);
        this.passwordCheck = (CheckBox) bindings[3];
        this.passwordCheck.setTag(null);
        this.confirmEdit = (EditText) bindings[4];
        this.confirmEdit.setTag(null);
        this.confirmCheck = (CheckBox) bindings[5];
        this.confirmCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is included in every mask, and it alone gates attaching the view listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private boolean onConfirmCheckedChanged(ObservableField<Boolean> isConfirm, int fieldId) {
        // Each of these handlers reacts only to field id 0 and returns false otherwise, so other
        // ids schedule no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordCheckedChanged(ObservableField<Boolean> isConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onConfirmTextChanged(ObservableField<String> confirm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onCommandChanged(ObservableCommand<Object> command, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordTextChanged(ObservableField<String> password, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The view model itself is not registered as an observable; only its fields are, inside
     * executeBindings. Because of this, the request type is re-read only when a view model is set
     * or everything is invalidated.
     */
    public void setViewModel(@Nullable SetPwdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54: {
                setViewModel((SetPwdViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onConfirmCheckedChanged((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onPasswordCheckedChanged((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onConfirmTextChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onCommandChanged((ObservableCommand<Object>) object, fieldId);
            case 4:
                return onPasswordTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock lets changes made during this pass set new bits for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SetPwdViewModel viewModel_ = this.viewModel;
        int passwordInputType;
        boolean passwordEmpty;
        String passwordText;
        boolean confirmChecked;
        int passwordCheckVisibility;
        int confirmInputType;
        ObservableCommand<Object> submitCommand;
        boolean passwordChecked;
        ObservableField<String> confirmField;
        boolean isResetLoginPassword;
        boolean confirmEmpty;
        int requestType;
        int confirmCheckVisibility;
        String confirmText;
        // 0x7f covers every bit that can be set from outside, so any pending change enters this
        // block.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 129 = hidden text password, 145 = visible text password
            passwordInputType = 129;
            if ((dirtyFlags & 0x61L) != 0) {
                // A null field or null value unboxes to false. For example, a value of true gives
                // input type 145 and a checked box, while false gives 129.
                ObservableField<Boolean> showConfirm = viewModel_ != null ? viewModel_.isPwdSeeRepeat() : null;
                updateRegistration(0, showConfirm);
                Boolean showConfirmValue = showConfirm != null ? showConfirm.get() : null;
                boolean showConfirmPassword = safeUnbox(showConfirmValue);
                confirmChecked = safeUnbox(showConfirmValue);
                dirtyFlags |= showConfirmPassword ? 0x40000L : 0x20000L;
                confirmInputType = showConfirmPassword ? 145 : 129;
            } else {
                confirmInputType = 0;
                confirmChecked = false;
            }
            // The input type stays at its default of 129 and changes to 145 only when isPwdSee is
            // true. Outside mask 0x62 it becomes 0, but setInputType is then skipped as well.
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<Boolean> showPassword = viewModel_ != null ? viewModel_.isPwdSee() : null;
                updateRegistration(1, showPassword);
                Boolean showPasswordValue = showPassword != null ? showPassword.get() : null;
                boolean showPasswordUnboxed = safeUnbox(showPasswordValue);
                passwordChecked = safeUnbox(showPasswordValue);
                dirtyFlags |= showPasswordUnboxed ? 0x1000L : 0x800L;
                if (showPasswordUnboxed) {
                    passwordInputType = 145;
                }
            } else {
                passwordChecked = false;
                passwordInputType = 0;
            }
            // An empty repeat hides its check box with INVISIBLE, so the box keeps its space in
            // the layout.
            if ((dirtyFlags & 0x64L) != 0) {
                confirmField = viewModel_ != null ? viewModel_.getPwdRepeat() : null;
                updateRegistration(2, confirmField);
                confirmText = confirmField != null ? confirmField.get() : null;
                confirmEmpty = TextUtils.isEmpty(confirmText);
                dirtyFlags |= confirmEmpty ? 0x100000L : 0x80000L;
                confirmCheckVisibility = confirmEmpty ? View.INVISIBLE : View.VISIBLE;
            } else {
                confirmText = null;
                confirmEmpty = false;
                confirmCheckVisibility = 0;
                confirmField = null;
            }
            // The request type is read, not observed. A value of 2 selects the reset-login title
            // and sets 0x400; any other value sets 0x200, which sends the title choice into the
            // second stage.
            if ((dirtyFlags & 0x60L) != 0) {
                requestType = viewModel_ != null ? viewModel_.getRequestType() : 0;
                isResetLoginPassword = requestType == 2;
                dirtyFlags |= isResetLoginPassword ? 0x400L : 0x200L;
            } else {
                requestType = 0;
                isResetLoginPassword = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                submitCommand = viewModel_ != null ? viewModel_.getConfirmCommand() : null;
                updateRegistration(3, submitCommand);
            } else {
                submitCommand = null;
            }
            // Mask 0x74 also includes the repeat-text bit, so editing either field recomputes
            // password emptiness for the submit button.
            if ((dirtyFlags & 0x74L) != 0) {
                ObservableField<String> passwordField = viewModel_ != null ? viewModel_.getPwd() : null;
                updateRegistration(4, passwordField);
                passwordText = passwordField != null ? passwordField.get() : null;
                passwordEmpty = TextUtils.isEmpty(passwordText);
                dirtyFlags |= passwordEmpty ? 0x4000L : 0x2000L;
                // The visibility of the password check box is computed only for mask 0x70. When
                // only the repeat text changed, it is neither computed nor applied.
                if ((dirtyFlags & 0x70L) != 0) {
                    dirtyFlags |= passwordEmpty ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    passwordCheckVisibility = passwordEmpty ? View.INVISIBLE : View.VISIBLE;
                } else {
                    passwordCheckVisibility = 0;
                }
            } else {
                passwordEmpty = false;
                passwordCheckVisibility = 0;
                passwordText = null;
            }
        } else {
            passwordInputType = 0;
            passwordEmpty = false;
            passwordText = null;
            confirmChecked = false;
            confirmCheckVisibility = 0;
            passwordCheckVisibility = 0;
            confirmInputType = 0;
            submitCommand = null;
            requestType = 0;
            passwordChecked = false;
            confirmField = null;
            isResetLoginPassword = false;
            confirmText = null;
            confirmEmpty = false;
        }
        boolean isSetDealPassword;
        if ((dirtyFlags & 0x2200L) != 0) {
            // the confirm text is only needed when the password is not empty
            if ((dirtyFlags & 0x2000L) != 0) {
                // When only the password changed (0x10), the first stage left confirmField null,
                // so the field is fetched and re-registered here. For example, password "ab" with
                // an empty repeat gives confirmEmpty true, and the button stays disabled.
                if (viewModel_ != null) {
                    confirmField = viewModel_.getPwdRepeat();
                }
                updateRegistration(2, confirmField);
                if (confirmField != null) {
                    confirmText = confirmField.get();
                }
                confirmEmpty = TextUtils.isEmpty(confirmText);
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= confirmEmpty ? 0x100000L : 0x80000L;
                }
            }
            // Reached only when the request type is not 2. A value of 3 sets 0x10000 and later
            // picks the set-deal-password title; any other value sets 0x8000.
            if ((dirtyFlags & 0x200L) != 0) {
                if (viewModel_ != null) {
                    requestType = viewModel_.getRequestType();
                }
                isSetDealPassword = requestType == 3;
                dirtyFlags |= isSetDealPassword ? 0x10000L : 0x8000L;
            } else {
                isSetDealPassword = false;
            }
        } else {
            isSetDealPassword = false;
        }
        // Because of the short-circuit, an empty password disables the button no matter what
        // confirmEmpty holds. confirmEmpty is only computed when the password is non-empty.
        boolean submitEnabled = (dirtyFlags & 0x74L) != 0 && !passwordEmpty && !confirmEmpty;
        String passwordTitle;
        // 0x8000 is set only for request types other than 2 and 3. For example, type 4 gives
        // reset_deal_password, while type 0 gives set_password.
        if ((dirtyFlags & 0x8000L) != 0) {
            boolean isResetDealPassword = requestType == 4;
            dirtyFlags |= isResetDealPassword ? 0x100L : 0x80L;
            Resources resources = this.titleView.getResources();
            passwordTitle = resources.getString(isResetDealPassword ? R.string.reset_deal_password : R.string.set_password);
        } else {
            passwordTitle = null;
        }
        String dealTitle = (dirtyFlags & 0x200L) != 0
                ? isSetDealPassword ? this.titleView.getResources().getString(R.string.set_deal_password) : passwordTitle : null;
        // Priority order: type 2 reset-login, then type 3 set-deal, then type 4 reset-deal, then
        // set-password. The title is only rendered on view-model replacement or a full rebind.
        String title = (dirtyFlags & 0x60L) != 0
                ? isResetLoginPassword ? this.titleView.getResources().getString(R.string.reset_login_password) : dealTitle : null;

        if ((dirtyFlags & 0x74L) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A null view model passes a null command to the button.
            RecyclerBindings.bindCommand(this.submitButton, submitCommand, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Only the centre title text is supplied; the other texts and actions are null.
            ViewBindingAdapters.bindTitleButtons(this.titleView, (String) null, (Executable) null, title, (Executable) null, (String) null, (Executable) null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The API-level check guards setInputType on both edits.
            if (getBuildSdkInt() >= 3) {
                this.passwordEdit.setInputType(passwordInputType);
            }
            CompoundButtonBindingAdapter.setChecked(this.passwordCheck, passwordChecked);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, passwordText);
            this.passwordCheck.setVisibility(passwordCheckVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full rebind, since they look up the current view
            // model themselves each time they fire.
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, passwordEditListener);
            CompoundButtonBindingAdapter.setListeners(this.passwordCheck, (CompoundButton.OnCheckedChangeListener) null, passwordCheckListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, confirmEditListener);
            CompoundButtonBindingAdapter.setListeners(this.confirmCheck, (CompoundButton.OnCheckedChangeListener) null, confirmCheckListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            if (getBuildSdkInt() >= 3) {
                this.confirmEdit.setInputType(confirmInputType);
            }
            CompoundButtonBindingAdapter.setChecked(this.confirmCheck, confirmChecked);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Runs for mask 0x64: repeat text, view model or full rebind.
            TextViewBindingAdapter.setText(this.confirmEdit, confirmText);
            this.confirmCheck.setVisibility(confirmCheckVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including those set during or after the last pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
