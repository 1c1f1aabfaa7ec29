/*
 * Binds a receipt-account form to a ReceiptAccountViewModel: a title chosen by account type, a
 * label, an account-number input, an image area whose hint row and label follow the image URL, and
 * an add button wired to the submit command. Observables registered with updateRegistration report
 * changes to onFieldChange, which only sets bits in mDirtyFlags. A later executeBindings pass
 * takes and clears those bits and refreshes just the views whose masks match. Typed text flows the
 * other way, through an inverse listener into the selected account.
 */
package com.renladex.dobi.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ReceiptAccountItem;
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel;
import com.renladex.dobi.ui.controls.titleView.TitleView;

public class FragmentReceiptAccountAddAwBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  
  @NonNull
  private final LinearLayout mboundView0;
  
  @NonNull
  public final Button addButton;
  
  @NonNull
  private final TitleView mboundView1;
  
  @NonNull
  private final TextView mboundView2;
  
  @NonNull
  private final EditText nameInput;
  
  @NonNull
  private final FrameLayout mboundView4;
  
  @NonNull
  private final TextView mboundView5;
  
  @NonNull
  private final LinearLayout mboundView6;
  
  @NonNull
  private final ImageView pickImage;
  
  private InverseBindingListener nameInputandroidTextAttrChanged;
  
  @Nullable
  private ReceiptAccountViewModel mViewModel;
  
  /**
   * Pending-work bits: 0x1 whole-object change on the selected account, 0x2 upload command, 0x4
   * submit command, 0x8 view model set, 0x10 and 0x20 account fields 2 and 26, 0x40 view-model
   * field 44, 0x80 full rebind. Starting at -1 marks everything dirty until the constructor's
   * invalidateAll narrows it to 0x80.
   */
  private long mDirtyFlags = -1L;
  
  public FragmentReceiptAccountAddAwBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the number of observable slots used by updateRegistration: 0 selected account, 1 upload
    // command, 2 submit command, 3 view model.
    super(bindingComponent, root, 4);
    // Writes the edited text back into the selected account.
    this.nameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentReceiptAccountAddAwBinding.this.nameInput);
          ReceiptAccountViewModel viewModel = FragmentReceiptAccountAddAwBinding.this.mViewModel;
          // With no view model or no selected account, the typed text is dropped and nothing is
          // stored.
          boolean viewModelInfoNotNull = (viewModel != null);
          if (viewModelInfoNotNull) {
            ReceiptAccountItem viewModelInfo = viewModel.getSelectedAccount();
            boolean viewModelInfoAccountNameGetJavaLangObjectNull = (viewModelInfo != null);
            if (viewModelInfoAccountNameGetJavaLangObjectNull)
              viewModelInfo.setAccountNumber(callbackArg_0); 
          } 
        }
      };
    // Resolves the 9 tagged views of the layout by index; each setTag(null) below clears the
    // binding tag once the view is captured.
    Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.addButton = (Button)bindings[8];
    this.addButton.setTag(null);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TitleView)bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView)bindings[2];
    this.mboundView2.setTag(null);
    this.nameInput = (EditText)bindings[3];
    this.nameInput.setTag(null);
    this.mboundView4 = (FrameLayout)bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView)bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (LinearLayout)bindings[6];
    this.mboundView6.setTag(null);
    this.pickImage = (ImageView)bindings[7];
    this.pickImage.setTag(null);
    setRootTag(root);
    // Leaves only 0x80 set, and every mask in executeBindings includes it, so the first pass fills
    // all views and attaches the text watcher.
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
    // Only id 54 maps to a variable here; any other id returns false.
    if (54 == variableId) {
      setViewModel((ReceiptAccountViewModel)variable);
    } else {
      variableSet = false;
    } 
    return variableSet;
  }
  
  public void setViewModel(@Nullable ReceiptAccountViewModel ViewModel) {
    // Registering slot 3 moves the change listener from the previous model to this one, so its
    // later notifications arrive in onFieldChange as local id 3.
    updateRegistration(3, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    } 
    notifyPropertyChanged(54);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration; each handler returns true, scheduling
    // a rebind, only for field ids this layout reads.
    switch (localFieldId) {
      case 3:
        return onChangeViewModel((ReceiptAccountViewModel)object, fieldId);
      case 2:
        return onChangeClickCommand((ObservableCommand<Object>)object, fieldId);
      case 1:
        return onChangeUploadCommand((ContextCommand<Object>)object, fieldId);
      case 0:
        return onChangeAccountInfo((ReceiptAccountItem)object, fieldId);
    } 
    return false;
  }
  
  private boolean onChangeViewModel(ReceiptAccountViewModel ViewModel, int fieldId) {
    // Field 0 is treated like a new model (0x8), recomputing everything that depends on it; field
    // 44 touches only the label (0x40).
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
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
  
  private boolean onChangeClickCommand(ObservableCommand<Object> ClickCommand, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
      } 
      return true;
    } 
    return false;
  }
  
  private boolean onChangeUploadCommand(ContextCommand<Object> UploadCommand, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      } 
      return true;
    } 
    return false;
  }
  
  /**
   * Field 0 marks the whole account (0x1); field 2 feeds the account-number input (0x10) and field
   * 26 the image (0x20). Any other field returns false and causes no rebind.
   */
  private boolean onChangeAccountInfo(ReceiptAccountItem AccountInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    if (fieldId == 2) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
      } 
      return true;
    } 
    if (fieldId == 26) {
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
      // Clearing inside the lock means a change arriving while views update sets fresh bits and
      // gets its own later pass.
      this.mDirtyFlags = 0L;
    } 
    ObservableCommand<Object> ClickCommand = null;
    int imageHintVisibility = 0;
    String ViewModelGetInputText = null;
    ReceiptAccountViewModel viewModel = this.mViewModel;
    String accountText = null;
    String imageUrl = null;
    String imageButtonText = null;
    ContextCommand<Object> UploadCommand = null;
    String strString = null;
    // Example: if the account reports field 2, dirtyFlags is 0x10, which matches only 0xB9 and
    // 0x99, so just the account number is read and set on the input.
    if ((dirtyFlags & 0xFFL) != 0L) {
      if ((dirtyFlags & 0xC8L) != 0L && viewModel != null)
        ViewModelGetInputText = viewModel.getInputText(); 
      if ((dirtyFlags & 0xB9L) != 0L) {
        ReceiptAccountItem accountInfo;
        if (viewModel != null) {
          accountInfo = viewModel.getSelectedAccount();
        } else {
          accountInfo = null;
        } 
        // Re-registers slot 0 on whichever account is selected now, so its changes reach
        // onChangeAccountInfo and a previously selected account stops being watched.
        updateRegistration(0, accountInfo);
        if ((dirtyFlags & 0x89L) != 0L) {
          int AccountInfoType = 0;
          // A missing account leaves the type at 0, so even without a view model the title uses
          // txtAddRAAlipay; any nonzero type picks txtAddRAWechat.
          if (accountInfo != null)
            AccountInfoType = accountInfo.getType(); 
          boolean booleanTypeEq0 = (AccountInfoType == 0);
          if ((dirtyFlags & 0x89L) != 0L)
            if (booleanTypeEq0) {
              dirtyFlags |= 0x800L;
            } else {
              dirtyFlags |= 0x400L;
            }  
          int titleRes = booleanTypeEq0 ? R.string.txtAddRAAlipay : R.string.txtAddRAWechat;
          strString = getRoot().getContext().getString(titleRes);
        } 
        if ((dirtyFlags & 0x99L) != 0L)
          accountText = (accountInfo != null) ? accountInfo.getAccountNumber() : null; 
        if ((dirtyFlags & 0xA9L) != 0L) {
          if (accountInfo != null)
            imageUrl = accountInfo.getImage(); 
          // TextUtils.isEmpty is true for both null and "", so a missing account or URL shows the
          // hint row (0, VISIBLE) with txtRAUpdateImage, while a non-empty URL hides it (8, GONE)
          // and uses txtRAChangeImage.
          boolean imageUrlEmpty = TextUtils.isEmpty(imageUrl);
          if ((dirtyFlags & 0xA9L) != 0L)
            if (imageUrlEmpty) {
              dirtyFlags |= 0x200L | 0x2000L;
            } else {
              dirtyFlags |= 0x100L | 0x1000L;
            }  
          imageHintVisibility = imageUrlEmpty ? 0 : 8;
          Resources resources = this.mboundView5.getResources();
          int imageButtonTextRes = imageUrlEmpty ? R.string.txtRAUpdateImage : R.string.txtRAChangeImage;
          imageButtonText = resources.getString(imageButtonTextRes);
        } 
      } 
      if ((dirtyFlags & 0x8AL) != 0L) {
        if (viewModel != null)
          UploadCommand = viewModel.getUpdateRAImageCommand(); 
        // Runs even when the command is null, which drops the listener on any previous command.
        updateRegistration(1, UploadCommand);
      } 
      if ((dirtyFlags & 0x8CL) != 0L) {
        if (viewModel != null)
          ClickCommand = viewModel.getSubmitCommand(); 
        updateRegistration(2, ClickCommand);
      } 
    } 
    if ((dirtyFlags & 0x8CL) != 0L)
      RecyclerBindings.bindCommand(this.addButton, ClickCommand, null); 
    if ((dirtyFlags & 0x89L) != 0L)
      ViewBindingAdapters.bindTitleButtons(this.mboundView1, null, null, strString, null, null, null); 
    if ((dirtyFlags & 0xC8L) != 0L)
      ViewBindingAdapters.setLabelText(this.mboundView2, ViewModelGetInputText); 
    if ((dirtyFlags & 0x99L) != 0L)
      TextViewBindingAdapter.setText(this.nameInput, accountText); 
    if ((dirtyFlags & 0x80L) != 0L)
      TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameInputandroidTextAttrChanged); 
    if ((dirtyFlags & 0x8AL) != 0L) {
      // The image frame and the hint row both fire the same upload command.
      RecyclerBindings.bindCommand(this.mboundView4, UploadCommand, null);
      RecyclerBindings.bindCommand(this.mboundView6, UploadCommand, null);
    } 
    if ((dirtyFlags & 0xA9L) != 0L) {
      ViewBindingAdapters.setLabelText(this.mboundView5, imageButtonText);
      this.mboundView6.setVisibility(imageHintVisibility);
      ViewBindingAdapters.loadImage(this.pickImage, imageUrl, 0, false);
    } 
  }
}
