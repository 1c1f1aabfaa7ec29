/*
 * Binds a LoginViewModel to a login form made of a root LinearLayout, two EditTexts and a button,
 * and keeps views and model in step in both directions. Each watched object sits in a numbered
 * listener slot, and a change to it sets one bit in mDirtyFlags; setViewModel and invalidateAll
 * also set bits and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the model values the bits cover, and updates only the views that depend on
 * them. Typing in either EditText flows back through an InverseBindingListener into an
 * ObservableField, and that write marks the form dirty again.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.LoginViewModel;

public class LoginFormBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etPhone;
    @Nullable
    private LoginViewModel viewModel;
    /**
     * Runs when the text watcher attached in executeBindings reports an edit, and copies etPhone's
     * text into the model's passwd field. The model is read once into a local; a null model or a
     * null field makes the call a no-op.
     */
    private InverseBindingListener mEditPhoneChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String T = TextViewBindingAdapter.getTextString(etPhone);
            LoginViewModel Viewmodel = viewModel;
            if (Viewmodel != null) {
                ObservableField<String> passwd = Viewmodel.getPasswd();
                if (passwd != null) {
                    passwd.set(T);
                }
            }
        }
    };
    /**
     * Same pattern for etPassword: its text goes into accountEmail, which is also the field
     * executeBindings uses to fill etPassword.
     */
    private InverseBindingListener mEditPasswordChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String T = TextViewBindingAdapter.getTextString(etPassword);
            LoginViewModel Viewmodel = viewModel;
            if (Viewmodel != null) {
                ObservableField<String> email = Viewmodel.getAccountEmail();
                if (email != null) {
                    email.set(T);
                }
            }
        }
    };
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final EditText etPassword;
    /**
     * Bits: 0x1 accountEmail (slot 0), 0x2 loginCommand (slot 1), 0x4 the model itself (slot 2),
     * 0x8 passwd (slot 3), 0x10 full invalidation. The starting -1L is replaced by the
     * constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    /**
     * The super call reserves 4 listener slots, matching cases 0 to 3 in onFieldChange.
     * mapBindings returns the views by index, each captured view's tag is cleared, and
     * invalidateAll schedules the first full bind.
     */
    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[3];
        this.btnLogin.setTag(null);
        this.etPhone = (EditText) bindings[2];
        this.etPhone.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.etPassword = (EditText) bindings[1];
        this.etPassword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 0 handler: only fieldId 0 sets bit 0x1 and returns true, which makes the base class
     * schedule a rebind; any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> viewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 handler; it sets bit 0x2 under the same fieldId 0 rule.
     */
    private boolean onChangeViewModelLoginClick(ObservableCommand<Object> viewModelLoginCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 handler for the model itself; it sets bit 0x4.
     */
    private boolean onChangeViewModel(LoginViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 handler; it sets bit 0x8.
     */
    private boolean onChangeViewModelPassword(ObservableField<String> viewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The new model is registered in slot 2 before it is stored, so later changes to it set 0x4.
     * Setting 0x4 here also makes the next executeBindings re-read every value taken from the
     * model.
     */
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 54 is accepted; any other id returns false, so the caller sees that the
        // variable is not part of this layout.
        if (54 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match those passed to updateRegistration in setViewModel and
        // executeBindings, or a change would set the wrong bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelLoginClick((ObservableCommand<Object>) object, fieldId);
            case 2:
                return onChangeViewModel((LoginViewModel) object, fieldId);
            case 3:
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the lock means that a change arriving during the
        // bind sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<String> viewModelPassword;
        String viewModelPasswdGet = null;
        int viewModelPhoneGetStringLength = 0;
        boolean viewModelAccountEmailIsEmpty = false;
        ObservableField<String> viewModelPasswd = null;
        ObservableCommand<Object> viewModelLoginCommand = null;
        String viewModelAccountEmail2Get = null;
        boolean viewModelPasswordLengthLessViewModelPhoneGetIsEmpty = false;
        boolean viewModelPasswordGetLength = false;
        boolean androidWidgetButtonSetEnabledViewModelPasswordLengthLessViewModelPhoneGetIsEmptyViewModelPassword = false;
        LoginViewModel viewModel = this.viewModel;
        if ((0x1fL & dirtyFlags) != 0) {
            // 0x1d covers accountEmail, the model, passwd and full invalidation, which are all the
            // inputs of the button's enabled state.
            if ((0x1dL & dirtyFlags) != 0) {
                if (viewModel != null) {
                    // read viewModel.accountEmail
                    viewModelPassword = viewModel.getAccountEmail();
                } else {
                    viewModelPassword = null;
                }
                // Re-registering slot 0 moves the listener to the field the current model returns,
                // or drops it when that is null.
                updateRegistration(0, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.accountEmail.get()
                    viewModelAccountEmail2Get = viewModelPassword.get();
                }
                // read TextUtils.isEmpty(viewModel.accountEmail.get())
                viewModelAccountEmailIsEmpty = android.text.TextUtils.isEmpty(viewModelAccountEmail2Get);
                // The emptiness result becomes a local derived bit, 0x40 for empty and 0x20 for
                // non-empty, so the passwd length is read only when it can change the outcome.
                if ((dirtyFlags & 0x1dL) != 0) {
                    if (viewModelAccountEmailIsEmpty) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }


            // 0x16 covers loginCommand, the model and full invalidation.
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loginCommand
                    viewModelLoginCommand = viewModel.getLoginCommand();
                }

                updateRegistration(1, viewModelLoginCommand);
            }


            // 0x1c covers the model, passwd and full invalidation; the value read here fills
            // etPhone.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwd
                    viewModelPasswd = viewModel.getPasswd();
                }
                updateRegistration(3, viewModelPasswd);


                if (viewModelPasswd != null) {
                    // read viewModel.passwd.get()
                    viewModelPasswdGet = viewModelPasswd.get();
                }
            }
        }
        // Reached only when accountEmail was non-empty. A null passwd leaves the length at 0, so
        // the flag becomes 0 < 6, which is true.
        if ((dirtyFlags & 0x20L) != 0) {

            if (viewModel != null) {
                // read viewModel.passwd
                viewModelPasswd = viewModel.getPasswd();
            }
            updateRegistration(3, viewModelPasswd);


            if (viewModelPasswd != null) {
                // read viewModel.passwd.get()
                viewModelPasswdGet = viewModelPasswd.get();
            }


            if (viewModelPasswdGet != null) {
                // read viewModel.passwd.get().length()
                viewModelPhoneGetStringLength = viewModelPasswdGet.length();
            }

            // read viewModel.passwd.get().length() < 6
            androidWidgetButtonSetEnabledViewModelPasswordLengthLessViewModelPhoneGetIsEmptyViewModelPassword = viewModelPhoneGetStringLength < 6;
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            androidWidgetButtonSetEnabledViewModelPasswordLengthLessViewModelPhoneGetIsEmptyViewModelPassword = !androidWidgetButtonSetEnabledViewModelPasswordLengthLessViewModelPhoneGetIsEmptyViewModelPassword;
            // read !viewModelAccountEmailIsEmpty
            viewModelPasswordLengthLessViewModelPhoneGetIsEmpty = !viewModelAccountEmailIsEmpty;
            // read !viewModelAccountEmailIsEmpty & !androidWidgetButtonSetEnabledViewModelPasswordLengthLessViewModelPhoneGetIsEmptyViewModelPassword
            viewModelPasswordGetLength = viewModelPasswordLengthLessViewModelPhoneGetIsEmpty && androidWidgetButtonSetEnabledViewModelPasswordLengthLessViewModelPhoneGetIsEmptyViewModelPassword;
        }

        if ((dirtyFlags & 0x1dL) != 0) {
            this.btnLogin.setEnabled(viewModelPasswordGetLength);
        }

        if ((dirtyFlags & 0x16L) != 0) {
            // The click command is rebound whenever the command or the model changes.
            RecyclerBindings.bindCommand(this.btnLogin, viewModelLoginCommand, null);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // etPhone shows the passwd value, the same field that mEditPhoneChanged writes.
            TextViewBindingAdapter.setText(this.etPhone, viewModelPasswdGet);
        }
        // Only invalidateAll sets 0x10, so watchers and padding are applied on a full bind, not on
        // every field change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mEditPhoneChanged);


            // Left and right padding each get the sum of two dimension resources, in pixels as
            // returned by getDimension.
            ViewBindingAdapter.setPaddingLeft(this.llRoot, this.llRoot.getResources().getDimension(R.dimen.paddingLR) + this.llRoot.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapter.setPaddingRight(this.llRoot, this.llRoot.getResources().getDimension(R.dimen.paddingLR) + this.llRoot.getResources().getDimension(R.dimen.dp_15));
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mEditPasswordChanged);
        }
        // 0x15 covers accountEmail, the model and full invalidation.
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.etPassword, viewModelAccountEmail2Get);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, that is, until executeBindings takes the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are assigned, not ORed: 0x10 is part of every mask executeBindings tests for an
     * input, so this bit alone forces every read and view update.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
