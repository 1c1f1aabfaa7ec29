/*
 * Binds an account edit form to a ReceiptAccountViewModel: a label, three text inputs for the
 * selected account's account name, bank name and account number, and a save button wired to the
 * view model's submit command. Model-to-view updates follow a dirty-bit cycle: registered
 * observables call onFieldChange, which sets bits, and executeBindings later takes those bits and
 * refreshes only the matching views. View-to-model updates go through one inverse listener per
 * input, each writing to a different setter on the selected account.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ReceiptAccountItem;
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel;

public class ReceiptAccountEditBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  
  @NonNull
  private final LinearLayout pageRoot;
  
  @NonNull
  public final Button saveButton;
  
  @NonNull
  private final TextView mboundView1;
  
  @NonNull
  private final EditText firstInput;
  
  @NonNull
  private final EditText secondInput;
  
  @NonNull
  private final EditText thirdInput;
  
  private InverseBindingListener firstInputandroidTextAttrChanged;
  
  private InverseBindingListener secondInputandroidTextAttrChanged;
  
  private InverseBindingListener thirdInputandroidTextAttrChanged;
  
  @Nullable
  private ReceiptAccountViewModel mViewModel;
  
  /**
   * Pending-work bits: 0x1 whole-object change on the selected account, 0x2 submit command, 0x4
   * view model set, 0x8, 0x10 and 0x20 account fields 8, 7 and 2, 0x40 view-model field 44, 0x80
   * full rebind. -1 marks all dirty until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;
  
  public ReceiptAccountEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the number of observable slots: 0 selected account, 1 save command, 2 view model.
    super(bindingComponent, root, 3);
    // The listeners write the edited texts back into the selected account.
    this.firstInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(ReceiptAccountEditBinding.this.firstInput);
          ReceiptAccountViewModel viewModel = ReceiptAccountEditBinding.this.mViewModel;
          boolean viewModelInfoNotNull = (viewModel != null);
          // With no view model or no selected account the edit is dropped; the two listeners below
          // follow the same rule.
          if (viewModelInfoNotNull) {
            ReceiptAccountItem viewModelInfo = viewModel.getSelectedAccount();
            boolean viewModelInfoAccountFirstInputGetJavaLangObjectNull = (viewModelInfo != null);
            if (viewModelInfoAccountFirstInputGetJavaLangObjectNull)
              viewModelInfo.setAccountName(callbackArg_0); 
          } 
        }
      };
    this.secondInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(ReceiptAccountEditBinding.this.secondInput);
          ReceiptAccountViewModel viewModel = ReceiptAccountEditBinding.this.mViewModel;
          boolean viewModelInfoNotNull = (viewModel != null);
          if (viewModelInfoNotNull) {
            ReceiptAccountItem viewModelInfo = viewModel.getSelectedAccount();
            boolean viewModelInfoAccountSecondInputGetJavaLangObjectNull = (viewModelInfo != null);
            if (viewModelInfoAccountSecondInputGetJavaLangObjectNull)
              viewModelInfo.setBankName(callbackArg_0); 
          } 
        }
      };
    this.thirdInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(ReceiptAccountEditBinding.this.thirdInput);
          ReceiptAccountViewModel viewModel = ReceiptAccountEditBinding.this.mViewModel;
          boolean viewModelInfoNotNull = (viewModel != null);
          if (viewModelInfoNotNull) {
            ReceiptAccountItem viewModelInfo = viewModel.getSelectedAccount();
            boolean viewModelInfoAccountInfoGetObjectNull = (viewModelInfo != null);
            if (viewModelInfoAccountInfoGetObjectNull)
              viewModelInfo.setAccountNumber(callbackArg_0); 
          } 
        }
      };
    // Six tagged views resolved by index: root, label, the three inputs in order, then the save
    // button at index 5.
    Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.saveButton = (Button)bindings[5];
    this.saveButton.setTag(null);
    this.pageRoot = (LinearLayout)bindings[0];
    this.pageRoot.setTag(null);
    this.mboundView1 = (TextView)bindings[1];
    this.mboundView1.setTag(null);
    this.firstInput = (EditText)bindings[2];
    this.firstInput.setTag(null);
    this.secondInput = (EditText)bindings[3];
    this.secondInput.setTag(null);
    this.thirdInput = (EditText)bindings[4];
    this.thirdInput.setTag(null);
    setRootTag(root);
    // Only 0x80 stays set, and every mask in executeBindings includes it, so the first pass fills
    // every view and attaches all three watchers.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 128L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than 54 returns false, telling the caller this layout has no such variable.
    if (54 == variableId) {
      setViewModel((ReceiptAccountViewModel)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  public void setViewModel(@Nullable ReceiptAccountViewModel ViewModel) {
    // Slot 2 moves the change listener to the new model; its notifications come back through
    // onFieldChange with local id 2.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(54);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each handler returns true only for field ids this layout reads, which schedules a rebind;
    // everything else returns false.
    switch (localFieldId) {
      case 2:
        return onChangeViewModel((ReceiptAccountViewModel)object, fieldId);
      case 1:
        return onChangeSaveCommand((ObservableCommand<Object>)object, fieldId);
      case 0:
        return onChangeAccountInfo((ReceiptAccountItem)object, fieldId);
    } 
    return false;
  }
  
  private boolean onChangeViewModel(ReceiptAccountViewModel ViewModel, int fieldId) {
    // Field 0 counts as a new model (0x4), so every value is recomputed; field 44 touches only the
    // label (0x40).
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
      } 
      return true;
    } 
    if (fieldId == 44) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40L;
      } 
      return true;
    } 
    return false;
  }
  
  private boolean onChangeSaveCommand(ObservableCommand<Object> SaveCommand, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      } 
      return true;
    } 
    return false;
  }
  
  /**
   * Each account field maps to one input: 8 to the account-name input (0x8), 7 to the bank-name
   * input (0x10), 2 to the account-number input (0x20). Field 0 refreshes all three.
   */
  private boolean onChangeAccountInfo(ReceiptAccountItem AccountInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    if (fieldId == 8) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
      } 
      return true;
    } 
    if (fieldId == 7) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
      } 
      return true;
    } 
    if (fieldId == 2) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
      } 
      return true;
    } 
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Take the pending dirty flags and clear them.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Clearing under the lock lets a change that arrives mid-pass set fresh bits and trigger
      // another pass instead of being lost.
      this.mDirtyFlags = 0L;
    } 
    String AccountInfoSecondInput = null;
    ObservableCommand<Object> SaveCommand = null;
    String ViewModelGetInputText = null;
    String AccountInfoAccount = null;
    String AccountInfoFirstInput = null;
    ReceiptAccountViewModel viewModel = this.mViewModel;
    // Example: if the account reports field 7, dirtyFlags is 0x10, which matches only 0xBD and
    // 0x95, so only the bank name is read and set on secondInput; the label, command and other
    // inputs are left alone.
    if ((dirtyFlags & 0xFFL) != 0L) {
      if ((dirtyFlags & 0xC4L) != 0L && viewModel != null)
        ViewModelGetInputText = viewModel.getInputText(); 
      if ((dirtyFlags & 0xBDL) != 0L) {
        ReceiptAccountItem accountInfo;
        if (viewModel != null) {
          accountInfo = viewModel.getSelectedAccount();
        } else {
          accountInfo = null;
        } 
        // Re-registers slot 0 on whichever account is selected now, so its field changes reach
        // onChangeAccountInfo and a previously selected account stops being watched.
        updateRegistration(0, accountInfo);
        // Each value is read only when its own field bit, the account, the view model or a full
        // rebind is dirty; a null account yields null text.
        if ((dirtyFlags & 0x95L) != 0L)
          AccountInfoSecondInput = (accountInfo != null) ? accountInfo.getBankName() : null; 
        if ((dirtyFlags & 0x8DL) != 0L)
          AccountInfoFirstInput = (accountInfo != null) ? accountInfo.getAccountName() : null; 
        if ((dirtyFlags & 0xA5L) != 0L)
          AccountInfoAccount = (accountInfo != null) ? accountInfo.getAccountNumber() : null; 
      } 
      if ((dirtyFlags & 0x86L) != 0L) {
        if (viewModel != null)
          SaveCommand = viewModel.getSubmitCommand(); 
        // Runs even when the command is null, which drops the listener on any previous command.
        updateRegistration(1, SaveCommand);
      } 
    } 
    if ((dirtyFlags & 0x86L) != 0L)
      RecyclerBindings.bindCommand(this.saveButton, SaveCommand, null); 
    if ((dirtyFlags & 0xC4L) != 0L)
      ViewBindingAdapters.setLabelText(this.mboundView1, ViewModelGetInputText); 
    if ((dirtyFlags & 0x8DL) != 0L)
      TextViewBindingAdapter.setText(this.firstInput, AccountInfoFirstInput); 
    // The watchers are attached only on a full rebind (0x80), not on each text update.
    if ((dirtyFlags & 0x80L) != 0L) {
      TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.firstInputandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.secondInputandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.thirdInputandroidTextAttrChanged);
    } 
    if ((dirtyFlags & 0x95L) != 0L)
      TextViewBindingAdapter.setText(this.secondInput, AccountInfoSecondInput); 
    if ((dirtyFlags & 0xA5L) != 0L)
      TextViewBindingAdapter.setText(this.thirdInput, AccountInfoAccount); 
  }
}
