/*
 * Binds a LoginViewModel to a login layout with a hint label, two EditTexts and a button, and
 * keeps views and model in step in both directions. Six listener slots each own one bit of
 * mDirtyFlags: 0x1 phoneLocationCommand, 0x2 phoneCountryCode, 0x4 accountPhone, 0x8 loginCommand,
 * 0x10 the model itself, 0x20 passwd, with 0x40 reserved for full invalidation. executeBindings
 * takes and clears these bits, re-reads only the fields they cover, and updates only the dependent
 * views. Edits in etAccount and etCode are written back into passwd and accountPhone, and those
 * writes mark the layout dirty again.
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
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;

public class LoginHintBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final TextView tvHint;
    @Nullable
    private LoginViewModel viewModel;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final EditText etCode;
    /**
     * Copies etAccount's text into the model's passwd field, the same field executeBindings shows
     * in etAccount; a null model or a null field makes it a no-op.
     */
    private InverseBindingListener mEditAccountChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String T = TextViewBindingAdapter.getTextString(etAccount);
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
     * Copies etCode's text into accountPhone, the field that fills etCode, with the same null
     * guards.
     */
    private InverseBindingListener mEditCodeChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String T = TextViewBindingAdapter.getTextString(etCode);
            LoginViewModel Viewmodel = viewModel;
            if (Viewmodel != null) {
                ObservableField<String> code = Viewmodel.getAccountPhone();
                if (code != null) {
                    code.set(T);
                }
            }
        }
    };
    /**
     * Besides the slot bits, executeBindings sets two local derived bits: 0x80 when accountPhone
     * is non-empty and 0x100 when it is empty. The starting -1L is replaced by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * The super call reserves 6 listener slots, matching cases 0 to 5 in onFieldChange, while
     * mapBindings returns 5 views at indices 0 to 4. Each captured view's tag is cleared.
     */
    public LoginHintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[4];
        this.btnLogin.setTag(null);
        this.etAccount = (EditText) bindings[3];
        this.etAccount.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.etCode = (EditText) bindings[2];
        this.etCode.setTag(null);
        this.tvHint = (TextView) bindings[1];
        this.tvHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 0 handler: only fieldId 0 sets bit 0x1 and returns true, which makes the base class
     * schedule a rebind; any other fieldId returns false.
     */
    private boolean onChangeViewModelLoginEnabled(ObservableCommand<Object> viewModelLoginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 handler; it sets bit 0x8 under the same fieldId 0 rule.
     */
    private boolean onChangeViewModelLoginClick(ObservableCommand<Object> viewModelLoginCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 handler for the model itself; it sets bit 0x10.
     */
    private boolean onChangeViewModel(LoginViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 handler; it sets bit 0x2.
     */
    private boolean onChangeViewModelAccount(ObservableField<String> viewModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 handler; it sets bit 0x4.
     */
    private boolean onChangeViewModelCode(ObservableField<String> viewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 handler; it sets bit 0x20.
     */
    private boolean onChangeViewModelHint(ObservableField<String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The model is registered in slot 4 before it is stored, so changes to it set 0x10. Setting
     * 0x10 here makes the next bind re-read every model-derived value.
     */
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 54 is handled; other ids return false.
        if (54 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases must match the slot numbers used with updateRegistration, because each case
        // decides which dirty bit a change sets.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoginEnabled((ObservableCommand<Object>) object, fieldId);
            case 1:
                return onChangeViewModelAccount((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelLoginClick((ObservableCommand<Object>) object, fieldId);
            case 4:
                return onChangeViewModel((LoginViewModel) object, fieldId);
            case 5:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside the lock keeps changes that arrive mid-bind for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean viewModelCodeIsEmpty = false;
        boolean viewModelCodeLengthLessViewModelCodeGetIsEmpty = false;
        ObservableCommand<Object> viewModelLoginCommand = null;
        String viewModelHintGet = null;
        boolean viewModelCodeIsEmptyViewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2 = false;
        int viewModelCodeGetStringLength = 0;
        boolean viewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2 = false;
        ObservableCommand<Object> viewModelPhoneLocationCommand = null;
        LoginViewModel viewModel = this.viewModel;
        String viewModelCodeGet = null;
        String viewModelAccountPhoneCountryCodeGet = null;
        ObservableField<String> viewModelAccountPhoneCountryCode = null;
        ObservableField<String> viewModelPasswd = null;
        ObservableField<String> viewModelCode2 = null;
        // 0x7f is any slot bit or full invalidation; the derived bits are not set yet at this
        // point.
        if ((0x7fL & dirtyFlags) != 0) {
            // 0x51 covers phoneLocationCommand, the model and full invalidation.
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneLocationCommand
                    viewModelPhoneLocationCommand = viewModel.getPhoneLocationCommand();
                }
                updateRegistration(0, viewModelPhoneLocationCommand);
            }
            // 0x52 covers phoneCountryCode, the model and full invalidation; the value feeds
            // tvHint's label.
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneCountryCode
                    viewModelAccountPhoneCountryCode = viewModel.getPhoneCountryCode();
                }
                updateRegistration(1, viewModelAccountPhoneCountryCode);


                if (viewModelAccountPhoneCountryCode != null) {
                    // read viewModel.phoneCountryCode.get()
                    viewModelAccountPhoneCountryCodeGet = viewModelAccountPhoneCountryCode.get();
                }
            }
            // 0x74 also includes passwd (0x20), because the button's enabled state depends on both
            // accountPhone and passwd.
            if ((dirtyFlags & 0x74L) != 0) {
                if (viewModel != null) {
                    // read viewModel.accountPhone
                    viewModelCode2 = viewModel.getAccountPhone();
                }
                updateRegistration(2, viewModelCode2);


                if (viewModelCode2 != null) {
                    // read viewModel.accountPhone.get()
                    viewModelCodeGet = viewModelCode2.get();
                }

                // read TextUtils.isEmpty(viewModel.accountPhone.get())
                viewModelCodeIsEmpty = android.text.TextUtils.isEmpty(viewModelCodeGet);
                // Records emptiness as a derived bit, so the passwd length is read only when
                // accountPhone is non-empty.
                if ((dirtyFlags & 0x74L) != 0) {
                    if (viewModelCodeIsEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x58 covers loginCommand, the model and full invalidation.
            if ((dirtyFlags & 0x58L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loginCommand
                    viewModelLoginCommand = viewModel.getLoginCommand();
                }
                updateRegistration(3, viewModelLoginCommand);
            }
            // 0x70 covers the model, passwd and full invalidation; the value read here fills
            // etAccount.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwd
                    viewModelPasswd = viewModel.getPasswd();
                }
                updateRegistration(5, viewModelPasswd);


                if (viewModelPasswd != null) {
                    // read viewModel.passwd.get()
                    viewModelHintGet = viewModelPasswd.get();
                }
            }
        }

        // Reached only when accountPhone was non-empty. A null passwd keeps the length at 0, which
        // counts as under 6.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read viewModel.passwd
                viewModelPasswd = viewModel.getPasswd();
            }
            updateRegistration(5, viewModelPasswd);


            if (viewModelPasswd != null) {
                // read viewModel.passwd.get()
                viewModelHintGet = viewModelPasswd.get();
            }

            if (viewModelHintGet != null) {
                // read viewModel.passwd.get().length()
                viewModelCodeGetStringLength = viewModelHintGet.length();
            }
            // read viewModel.passwd.get().length() < 6
            viewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2 = viewModelCodeGetStringLength < 6;
        }
        // The flag is flipped to mean that the length is at least 6, then ANDed with a non-empty
        // accountPhone. Example: accountPhone "12345" with passwd "abcde" gives 5 < 6 true,
        // flipped to false, so the button is disabled; passwd "abcdef" would enable it.
        if ((dirtyFlags & 0x74L) != 0) {

            viewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2 = !viewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2;
            // read !viewModelCodeIsEmpty
            viewModelCodeLengthLessViewModelCodeGetIsEmpty = !viewModelCodeIsEmpty;
            // read !viewModelCodeIsEmpty & !viewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2
            viewModelCodeIsEmptyViewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2 = viewModelCodeLengthLessViewModelCodeGetIsEmpty && viewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2;
        }


        if ((dirtyFlags & 0x74L) != 0) {

            this.btnLogin.setEnabled(viewModelCodeIsEmptyViewModelCodeLengthLessViewModelCodeGetIsEmptyViewModelCode2);
        }

        // The click command is rebound whenever the command or the model changes.
        if ((dirtyFlags & 0x58L) != 0) {

            RecyclerBindings.bindCommand(this.btnLogin, viewModelLoginCommand, null);
        }
        // etAccount shows passwd, the field that mEditAccountChanged writes.
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.etAccount, viewModelHintGet);
        }
        // Only invalidateAll sets 0x40, so watchers and padding are applied on a full bind, not
        // per field change.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mEditAccountChanged);


            // Each side's padding is the sum of two dimension resources, in pixels as returned by
            // getDimension.
            ViewBindingAdapter.setPaddingLeft(this.llRoot, this.llRoot.getResources().getDimension(R.dimen.paddingLR) + this.llRoot.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapter.setPaddingRight(this.llRoot, this.llRoot.getResources().getDimension(R.dimen.paddingLR) + this.llRoot.getResources().getDimension(R.dimen.dp_15));
            TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mEditCodeChanged);
        }
        // 0x54 covers accountPhone, the model and full invalidation.
        if ((dirtyFlags & 0x54L) != 0) {

            TextViewBindingAdapter.setText(this.etCode, viewModelCodeGet);
        }
        // tvHint's text comes from phoneCountryCode through the layout's own setLabelText adapter.
        if ((dirtyFlags & 0x52L) != 0) {

            ViewBindingAdapters.setLabelText(this.tvHint, viewModelAccountPhoneCountryCodeGet);
        }
        // A tap on tvHint is bound to phoneLocationCommand.
        if ((dirtyFlags & 0x51L) != 0) {

            RecyclerBindings.bindCommand(this.tvHint, viewModelPhoneLocationCommand, null);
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
     * The flags are assigned, not ORed: 0x40 is in every input mask executeBindings tests, so it
     * alone forces every read and view update.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

}
