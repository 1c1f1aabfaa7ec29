/*
 * Keeps a form of three EditTexts, a tip TextView, a toggled LinearLayout and a Button in step
 * with a LoginViewModel. Each observable the view model hands out is registered in one of eight
 * slots. A change sets that slot's bit in dirtyFlags and requests a rebind, and executeBindings
 * later reads only the values whose bits are set and pushes them into the views. Three inverse
 * listeners copy typed text back into the view model's fields, which re-enters the same path. The
 * button's enabled state is worked out in stages, each stage adding a bit that decides whether the
 * next value is read at all.
 */
package com.renladex.dobi.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.LoginViewModel;

/**
 * Every view field is assigned once in the constructor; only viewModel and dirtyFlags change
 * afterwards, and executeBindings reads both on each rebind pass.
 */
public class FragmentForgotPwdByEmailBinding extends ViewDataBinding {
  /**
   * With no included layouts and no id-only views, mapBindings returns just the layout's tagged
   * views, indexed by their binding tags.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includes =
      null;
  @Nullable private static final SparseIntArray viewsWithIds =
      null;
  @NonNull
  public final Button loginButton;
  @NonNull
  private final ScrollView scrollView;
  @NonNull
  private final LinearLayout contentLayout;
  @NonNull
  private final EditText accountEdit;
  @NonNull
  private final EditText passwordEdit;
  @NonNull
  private final TextView tipText;
  @NonNull
  private final LinearLayout errorLayout;
  @NonNull
  private final EditText codeEdit;
  @Nullable
  private LoginViewModel viewModel;
  /**
   * Runs when accountEdit's text changes, once executeBindings has installed it under bit 0x100,
   * and copies the text into the field returned by getAccountEmail.
   */
  private android.databinding.InverseBindingListener usernameListener = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.accountText.get()
        String viewModelAccountTextGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(accountEdit);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.accountText != null
        boolean viewModelAccountTextJavaLangObjectNull = false;
        // viewModel.accountText
        ObservableField<String> viewModelAccountText1 = null;
        // viewModel
        LoginViewModel viewModel = FragmentForgotPwdByEmailBinding.this.viewModel;


        // With no view model yet, or a null field, the typed text is dropped; it is not kept for a
        // later setViewModel.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelAccountText1 = viewModel.getAccountEmail();

          viewModelAccountTextJavaLangObjectNull = (viewModelAccountText1) != (null);
          if (viewModelAccountTextJavaLangObjectNull) {




              // Setting the field notifies slot 4, so onChangeAccountText sets 0x10 and the button
              // state is recomputed on the next pass; the library's setText then finds the same
              // text and leaves accountEdit alone, which ends the loop.
              viewModelAccountText1.set(((String) (viewModelAccountTextGet)));
          }
        }
    }
  };
  /**
   * Same pattern for passwordEdit: its text goes into the field from getVerifyCodeForget, which
   * slot 6 watches, so an edit raises 0x40 and the button is checked again.
   */
  private android.databinding.InverseBindingListener passwordListener = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.passwordText.get()
        String viewModelPasswordTextGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.passwordText != null
        boolean viewModelPasswordTextJavaLangObjectNull = false;
        // viewModel.passwordText
        ObservableField<String> viewModelPasswordText = null;
        // viewModel
        LoginViewModel viewModel = FragmentForgotPwdByEmailBinding.this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelPasswordText = viewModel.getVerifyCodeForget();

          viewModelPasswordTextJavaLangObjectNull = (viewModelPasswordText) != (null);
          if (viewModelPasswordTextJavaLangObjectNull) {




              viewModelPasswordText.set(((String) (viewModelPasswordTextGet)));
          }
        }
    }
  };
  /**
   * Same pattern for codeEdit, writing into the field from getGoogleVerificationCode; slot 5 then
   * raises 0x20, and the button check reads that field only when the toggle from
   * getNeedGoogleVerificationCode is on.
   */
  private android.databinding.InverseBindingListener codeListener = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.codeText.get()
        String viewModelCodeTextGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.codeText != null
        boolean viewModelCodeTextJavaLangObjectNull = false;
        // viewModel.codeText
        ObservableField<String> viewModelCodeText = null;
        // viewModel
        LoginViewModel viewModel = FragmentForgotPwdByEmailBinding.this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelCodeText = viewModel.getGoogleVerificationCode();

          viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
          if (viewModelCodeTextJavaLangObjectNull) {




              viewModelCodeText.set(((String) (viewModelCodeTextGet)));
          }
        }
    }
  };

  /**
   * Bits 0x1 to 0x80 mark slots 0 to 7 (login command, toggle, tip command, tip text, account,
   * code, password, view model), and 0x100 marks a full rebind; executeBindings adds 0x200 to
   * 0x10000 only to its local copy. Every bit starts set until the constructor's invalidateAll
   * narrows it to 0x100.
   */
  private long dirtyFlags = -1;
  /**
   * The 8 passed to super is the number of observable slots, ids 0 to 7 in updateRegistration; the
   * 8 given to mapBindings is the size of the view array read below, indices 0 to 7.
   */
  public FragmentForgotPwdByEmailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View       root) {
    super(bindingComponent, root, 8);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
    this.loginButton = (Button) bindings[7];
    // Each view's tag is cleared once mapBindings has used it to place the view in the array.
    this.loginButton.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.accountEdit = (EditText) bindings[2];
    this.accountEdit.setTag(null);
    this.passwordEdit = (EditText) bindings[3];
    this.passwordEdit.setTag(null);
    this.tipText = (TextView) bindings[4];
    this.tipText.setTag(null);
    this.errorLayout = (LinearLayout) bindings[5];
    this.errorLayout.setTag(null);
    this.codeEdit = (EditText) bindings[6];
    this.codeEdit.setTag(null);
    // Marks root with this binding so the binding can be looked up from the view again.
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  /**
   * Takes and clears the flags under the lock, reads only the view-model values whose bits or
   * 0x100 are set, derives the button state, then writes each view whose mask matches. A value
   * that was not read stays null, false or 0, but its view is not written either, because each
   * read mask covers the matching write mask.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear in one locked step, so a change that arrives while the views are being
    // written sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelCodeTextGet = null;
    com.zenrofen.base.binding.command.ContextCommand<java.lang.Object> viewModelLoginCommand = null;
    ObservableField<java.lang.String> viewModelAccountText = null;
    // TextUtils.isEmpty(viewModel.accountText.get())
    boolean viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswor = false;
    android.databinding.ObservableBoolean viewModelCheckedState = null;
    java.lang.String viewModelPasswordTextGet = null;
    // viewModel
    LoginViewModel viewModel = this.viewModel;

    boolean viewModelCheckedStateGet = false;
    ObservableField<java.lang.String> viewModelTipText = null;
    // viewModel.accountText.get()
    java.lang.String viewModelAccountTextGet = null;
    // whether the login button is enabled
    boolean viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswordTextGetJavaL = false;
    java.lang.String viewModelTipTextGet = null;
    ObservableField<java.lang.String> viewModelPasswordText = null;
    com.zenrofen.base.binding.command.ObservableCommand<java.lang.Object> viewModelTipCommand = null;
    ObservableField<java.lang.String> viewModelCodeText = null;
    // TextUtils.isEmpty(viewModel.codeText.get())
    boolean viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGet = false;
    int viewModelCheckedStateGetViewVISIBLEViewGONE = 0;
    // TextUtils.isEmpty(viewModel.accountText.get()) || TextUtils.isEmpty(viewModel.passwordText.get())
    boolean viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGetViewMod = false;

    // 0x1ff covers every bit a caller can set, the eight slots plus 0x100; the derived bits are
    // added only below.
    if ((dirtyFlags & 0x1ffL) != 0) {
        // Mask 0x181: the button's command is read again on its own change, on a new view model,
        // or on a full rebind.
        if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginCommand
                    viewModelLoginCommand = viewModel.getForgetNextCommand();
                }
                // Moves slot 0's listener to the new command, or drops it when the command is
                // null, so only the current object can set 0x1.
                updateRegistration(0, viewModelLoginCommand);
        }


        // Mask 0x182: the toggle decides errorLayout's visibility; a null view model or field
        // reads as false, so the layout becomes GONE.
        if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.checkedState
                    viewModelCheckedState = viewModel.getNeedGoogleVerificationCode();
                }
                updateRegistration(1, viewModelCheckedState);


                if (viewModelCheckedState != null) {
                    // read viewModel.checkedState.get()
                    viewModelCheckedStateGet = viewModelCheckedState.get();
                }
            if((dirtyFlags & 0x182L) != 0) {
                if(viewModelCheckedStateGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                if(viewModelCheckedStateGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read viewModel.checkedState.get() ? View.VISIBLE : View.GONE
                viewModelCheckedStateGetViewVISIBLEViewGONE = ((viewModelCheckedStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }


        // The tip command (0x184) and tip text (0x188) each depend only on their own slot, a new
        // view model or a full rebind.
        if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tipCommand
                    viewModelTipCommand = viewModel.getVerifyCodeMailForgetCommand();
                }
                updateRegistration(2, viewModelTipCommand);
        }


        if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tipText
                    viewModelTipText = viewModel.getVerifyCodeEmailTextForget();
                }
                updateRegistration(3, viewModelTipText);




                if (viewModelTipText != null) {
                    // read viewModel.tipText.get()
                    viewModelTipTextGet = viewModelTipText.get();
                }
        }
        // Mask 0x1f2 covers every input to the button state: account, code, password, toggle, view
        // model and full rebind. A change to any of them makes the account the first value read.
        if ((dirtyFlags & 0x1f2L) != 0) {


                if (viewModel != null) {
                    // read viewModel.accountText
                    viewModelAccountText = viewModel.getAccountEmail();
                }
                updateRegistration(4, viewModelAccountText);




                if (viewModelAccountText != null) {
                    // read viewModel.accountText.get()
                    viewModelAccountTextGet = viewModelAccountText.get();
                }


                // read TextUtils.isEmpty(viewModel.accountText.get())
                viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswor = android.text.TextUtils.isEmpty(viewModelAccountTextGet);
            // Stage one: a non-empty account adds 0x200, the only way the password gets tested
            // below; an empty account such as "" gives 0x400, and the button will be off.
            if((dirtyFlags & 0x1f2L) != 0) {
                if(viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswor) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }


        // This read of the code (0x1a0) only feeds codeEdit's text; the read for the button check
        // is gated separately by 0x10000.
        if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.codeText
                    viewModelCodeText = viewModel.getGoogleVerificationCode();
                }
                updateRegistration(5, viewModelCodeText);




                if (viewModelCodeText != null) {
                    // read viewModel.codeText.get()
                    viewModelCodeTextGet = viewModelCodeText.get();
                }
        }


        // This read of the password under 0x1c0 feeds passwordEdit; stage two may read the same
        // field again.
        if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwordText
                    viewModelPasswordText = viewModel.getVerifyCodeForget();
                }
                updateRegistration(6, viewModelPasswordText);




                if (viewModelPasswordText != null) {
                    // read viewModel.passwordText.get()
                    viewModelPasswordTextGet = viewModelPasswordText.get();
                }
        }
    }
        // Stage two runs only after a non-empty account; it re-registers slot 6 with the same
        // field and tests the password for emptiness.
        if ((dirtyFlags & 0x200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwordText
                    viewModelPasswordText = viewModel.getVerifyCodeForget();
                }
                updateRegistration(6, viewModelPasswordText);




                if (viewModelPasswordText != null) {
                    // read viewModel.passwordText.get()
                    viewModelPasswordTextGet = viewModelPasswordText.get();
                }


                // read TextUtils.isEmpty(viewModel.passwordText.get())
                viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGetViewMod = android.text.TextUtils.isEmpty(viewModelPasswordTextGet);
        }
        if ((dirtyFlags & 0x1f2L) != 0) {
                if (viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswor) {
                    viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGetViewMod = true;
                }
                if((dirtyFlags & 0x1f2L) != 0) {
                    if(viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGetViewMod) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
        }
        else {
                // None of the button's inputs changed; the false value goes unused because the
                // write to the button is also gated by 0x1f2.
                viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGetViewMod = false;
        }
        // Stage three runs only when account and password are both filled: the toggle is read,
        // again if 0x182 already read it, and when it is on it adds 0x10000 so the code's
        // emptiness is tested.
        if ((dirtyFlags & 0x800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.checkedState
                    viewModelCheckedState = viewModel.getNeedGoogleVerificationCode();
                }
                updateRegistration(1, viewModelCheckedState);


                if (viewModelCheckedState != null) {
                    // read viewModel.checkedState.get()
                    viewModelCheckedStateGet = viewModelCheckedState.get();
                }
            if((dirtyFlags & 0x182L) != 0) {
                if(viewModelCheckedStateGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                if(viewModelCheckedStateGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Stage four: the code is tested only when the toggle is on; otherwise its emptiness flag
        // stays false and cannot disable the button.
        if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.codeText
                    viewModelCodeText = viewModel.getGoogleVerificationCode();
                }
                updateRegistration(5, viewModelCodeText);




                if (viewModelCodeText != null) {
                    // read viewModel.codeText.get()
                    viewModelCodeTextGet = viewModelCodeText.get();
                }


                // read TextUtils.isEmpty(viewModel.codeText.get())
                viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGet = android.text.TextUtils.isEmpty(viewModelCodeTextGet);
        }

    if ((dirtyFlags & 0x1f2L) != 0) {
        // enabled unless account or password is empty, or the code is required and empty
        viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswordTextGetJavaL = !viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGetViewMod
            && !((dirtyFlags & 0x800L) != 0 && viewModelCheckedStateGet && viewModelAccountTextGetJavaLangStringIsEmptyViewModelCodeTextGet);
    }

    if ((dirtyFlags & 0x1f2L) != 0) {
        this.loginButton.setEnabled(viewModelAccountTextGetJavaLangStringIsEmptyViewModelPasswordTextGetJavaL);
    }
    // The button gets the command from getForgetNextCommand, or null when there is no view model.
    if ((dirtyFlags & 0x181L) != 0) {
        RecyclerBindings.bindCommand(this.loginButton, viewModelLoginCommand, null);
    }
    // Only invalidateAll sets 0x100, so the padding and the three text watchers are applied on the
    // first pass and after any later invalidateAll, not on ordinary field changes.
    if ((dirtyFlags & 0x100L) != 0) {
        // Left and right padding are each the sum of the two dimension resources, read from the
        // layout's own resources at bind time.
        android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.contentLayout, this.contentLayout.getResources().getDimension(R.dimen.paddingLR)+this.contentLayout.getResources().getDimension(R.dimen.dp_15));
        android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.contentLayout, this.contentLayout.getResources().getDimension(R.dimen.paddingLR)+this.contentLayout.getResources().getDimension(R.dimen.dp_15));

        // Each watcher carries only the inverse listener, so after every edit the text is copied
        // into the view model.
        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountEdit,
            (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            usernameListener);
        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit,
            (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            passwordListener);
        android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit,
            (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
            (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            codeListener);

    }
    // Mask 0x190: accountEdit is rewritten only when the account field, the view model or a full
    // rebind is dirty; a code or password change does not rewrite it, even though it triggers the
    // account read above.
    if ((dirtyFlags & 0x190L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.accountEdit, viewModelAccountTextGet);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordTextGet);
    }
    // Text and click command both target tipText, each under its own mask, so one can change
    // without resetting the other.
    if ((dirtyFlags & 0x188L) != 0) {
        ViewBindingAdapters.bindText(this.tipText, viewModelTipTextGet);
    }
    if ((dirtyFlags & 0x184L) != 0) {
        RecyclerBindings.bindCommand(this.tipText, viewModelTipCommand, null);
    }
    // Applies the visibility worked out under the same 0x182 mask.
    if ((dirtyFlags & 0x182L) != 0) {
        this.errorLayout.setVisibility(viewModelCheckedStateGetViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, viewModelCodeTextGet);
    }
  }

  /**
   * Only variable id 54 is accepted and passed to setViewModel; any other id returns false. A
   * value of the wrong type fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (54 == variableId) {

        setViewModel((LoginViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Registers the new view model in slot 7 before storing it, sets 0x80 so every value taken from
   * it is read again, announces the change under id 54, then requests a rebind. With null, slot 7
   * is unregistered; the next pass sets the texts from null, makes errorLayout GONE and disables
   * the button.
   */
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.updateRegistration(7, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(54);
    super.requestRebind();
  }

  /**
   * True while any bit is set, including the 0x100 that invalidateAll leaves before the first
   * pass.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
        else
            return false;
    }
  }
  /**
   * Replaces the flags with 0x100 rather than adding to them; every mask includes 0x100, so the
   * next pass reads and writes everything and reinstalls the watchers.
   */
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x100L;
    }
    requestRebind();
  }
  /**
   * Passes a change in slot localFieldId to its handler; slot numbers are the ids given to
   * updateRegistration in executeBindings and setViewModel. Returning true makes the base class
   * schedule a rebind; an unknown slot returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoginCommand((com.zenrofen.base.binding.command.ContextCommand<java.lang.Object>) object, fieldId);
      case 1 :
        return onChangeCheckedState((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeTipCommand((com.zenrofen.base.binding.command.ObservableCommand<java.lang.Object>) object, fieldId);
      case 3 :
        return onChangeTipText((ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeAccountText((ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeCodeText((ObservableField<java.lang.String>) object, fieldId);
      case 6 :
        return onChangePasswordText((ObservableField<java.lang.String>) object, fieldId);
      case 7 :
        return onChangeViewModel((LoginViewModel) object, fieldId);
    }
    return false;
  }
  // field id 0 means the whole object changed
  private boolean onChangeLoginCommand(com.zenrofen.base.binding.command.ContextCommand<java.lang.Object> LoginCommand, int fieldId) {
    // Any specific property id returns false and causes no rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x2 refreshes both errorLayout's visibility (0x182) and the button check (0x1f2).
   */
  private boolean onChangeCheckedState(ObservableBoolean CheckedState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x4 refreshes only tipText's click command.
   */
  private boolean onChangeTipCommand(com.zenrofen.base.binding.command.ObservableCommand<java.lang.Object> TipCommand, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x8 refreshes only tipText's text.
   */
  private boolean onChangeTipText(ObservableField<java.lang.String> TipText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x10 rewrites accountEdit and re-runs the whole button check, which starts from the
   * account.
   */
  private boolean onChangeAccountText(ObservableField<java.lang.String> AccountText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x20 rewrites codeEdit and re-runs the button check, which reads the code only when
   * account, password and toggle allow it.
   */
  private boolean onChangeCodeText(ObservableField<java.lang.String> CodeText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x40 rewrites passwordEdit and re-runs the button check.
   */
  private boolean onChangePasswordText(ObservableField<java.lang.String> PasswordText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x80 is in every mask except the one-time setup under 0x100, so every field of the view
   * model is read again.
   */
  private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
}
