/*
 * Binds a login form's single input, its button and some padding to a LoginViewModel. The input
 * writes the model's login verification-code field through an inverse listener, and
 * executeBindings writes that field back, enabling the button only when it holds text. Two
 * observable slots plus the model's own slot set dirty bits that choose which updates run; padding
 * and the text watcher are set only on a full refresh.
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
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.LoginViewModel;

public class SmsLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView forgotText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout formLayout;
    @NonNull
    private final EditText phoneInput;
    /**
     * Copies the typed text into the model's getGoogleVerificationCodeLogin field. The text is
     * dropped if no model is set or the field is null.
     */
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(phoneInput);
            LoginViewModel viewModel = SmsLoginBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> textObserver = viewModel.getGoogleVerificationCodeLogin();
                if (textObserver != null) {
                    textObserver.set(textString);
                }
            }
        }
    };
    @NonNull
    private final TextView agreementText;
    @NonNull
    public final View centerAnchor;
    /**
     * Bits: 1 login command, 2 input text field, 4 model, 8 full refresh; -1 until invalidateAll
     * sets 8.
     */
    private long dirtyFlags = -1;
    @Nullable
    private LoginViewModel viewModel;

    static {
        // The center anchor is looked up by id only and never bound.
        sViewsWithIds.put(R.id.viewCenterAnchor, 6);
    }

    public SmsLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 login command, 1 input text field, 2 the model itself.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[4];
        this.loginButton.setTag(null);
        this.forgotText = (TextView) bindings[1];
        this.forgotText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.formLayout = (LinearLayout) bindings[2];
        this.formLayout.setTag(null);
        this.phoneInput = (EditText) bindings[3];
        this.phoneInput.setTag(null);
        this.agreementText = (TextView) bindings[5];
        this.agreementText.setTag(null);
        this.centerAnchor = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    private boolean onChangePhoneText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeLoginCommand(ObservableCommand<Object> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModel(LoginViewModel object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54:
                setViewModel((LoginViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Registers the model in slot 2 so its own change notifications set bit 4.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts hold because each slot is registered only with the type read for it in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeLoginCommand((ObservableCommand<Object>) object, fieldId);
            case 1:
                return onChangePhoneText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModel((LoginViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes during the pass cause another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String phoneTextGet = null;
        boolean hasPhoneText = false;
        ObservableCommand<Object> loginCommand = null;
        ObservableField<String> phoneText = null;
        LoginViewModel viewModel = this.viewModel;
        // 15 covers all four bits; 13 (8+4+1) selects the command section and 14 (8+4+2) the text
        // section.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    loginCommand = viewModel.getLoginWithGoogleVerificationCommand();
                }
                updateRegistration(0, loginCommand);
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    phoneText = viewModel.getGoogleVerificationCodeLogin();
                }
                updateRegistration(1, phoneText);
                if (phoneText != null) {
                    phoneTextGet = phoneText.get();
                }
                // Example: "" or null gives false and "1" gives true, which enables the button
                // below.
                hasPhoneText = !TextUtils.isEmpty(phoneTextGet);
            }
        }
        // The button state and the input text both follow the field; setText skips text equal to
        // what is shown, so the watcher's write-back does not loop.
        if ((dirtyFlags & 14) != 0) {
            this.loginButton.setEnabled(hasPhoneText);
            TextViewBindingAdapter.setText(this.phoneInput, phoneTextGet);
        }
        if ((dirtyFlags & 13) != 0) {
            RecyclerBindings.bindCommand(this.loginButton, loginCommand, null);
        }
        // Only on a full refresh: the forgot text gets left padding and the form gets left and
        // right padding of paddingLR plus dp_15, the watcher is attached, and the agreement text
        // gets left padding of paddingLR plus dp_8.
        if ((dirtyFlags & 8) != 0) {
            ViewBindingAdapter.setPaddingLeft(this.forgotText, this.forgotText.getResources().getDimension(R.dimen.paddingLR) + this.forgotText.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapter.setPaddingLeft(this.formLayout, this.formLayout.getResources().getDimension(R.dimen.paddingLR) + this.formLayout.getResources().getDimension(R.dimen.dp_15));
            ViewBindingAdapter.setPaddingRight(this.formLayout, this.formLayout.getResources().getDimension(R.dimen.paddingLR) + this.formLayout.getResources().getDimension(R.dimen.dp_15));
            TextViewBindingAdapter.BeforeTextChanged phoneInputBeforeTextChanged = null;
            TextViewBindingAdapter.OnTextChanged phoneInputOnTextChanged = null;
            TextViewBindingAdapter.AfterTextChanged phoneInputAfterTextChanged = null;
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, phoneInputBeforeTextChanged, phoneInputOnTextChanged, phoneInputAfterTextChanged, this.phoneWatcher);
            ViewBindingAdapter.setPaddingLeft(this.agreementText, this.agreementText.getResources().getDimension(R.dimen.paddingLR) + this.agreementText.getResources().getDimension(R.dimen.dp_8));
        }
    }
}
