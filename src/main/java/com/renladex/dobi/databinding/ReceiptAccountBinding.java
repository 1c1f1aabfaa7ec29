/*
 * Binds a receipt-account row to a ReceiptAccountViewModel and to the account item that the view
 * model currently selects. Two observer slots feed the shared dirtyFlags mask: slot 1 watches the
 * view model and slot 0 the selected item, and each recognised property id maps to its own bit.
 * executeBindings takes and clears the mask, reads only the properties whose masks are hit, moves
 * slot 0 onto the current item, and writes texts, image, check state and visibility. The check box
 * writes back through an inverse listener into the selected item's enabled flag.
 */
package com.renladex.dobi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ReceiptAccountItem;
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel;

public class ReceiptAccountBinding extends ViewDataBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views kept only for
     * their ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    // variables
    @Nullable
    private ReceiptAccountViewModel viewModel;
    // listeners
    private android.databinding.InverseBindingListener checkedListener = new android.databinding.InverseBindingListener() {
        // Runs when the check box state changes. If the view model or its selected account is
        // null, the new state is not stored anywhere.
        @Override
        public void onChange() {
            // writes the check box state back to viewModel.selectedAccount
            boolean viewModelSelectedAccountChecked = checkBox.isChecked();
            // viewModel
            ReceiptAccountViewModel viewModel = ReceiptAccountBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedAccount
            ReceiptAccountItem viewModelSelectedAccount = null;
            // viewModel.selectedAccount != null
            boolean viewModelSelectedAccountJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSelectedAccount = viewModel.getSelectedAccount();

                viewModelSelectedAccountJavaLangObjectNull = (viewModelSelectedAccount) != (null);
                if (viewModelSelectedAccountJavaLangObjectNull) {

                    viewModelSelectedAccount.setEnabled(viewModelSelectedAccountChecked);
                }
            }
        }
    };

    @NonNull
    private final CheckBox checkBox;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView valueText;

    /**
     * Bit map: 0x1 whole item, 0x2 whole view model, 0x4 item field 8, 0x8 item field 7, 0x10 item
     * field 2, 0x20 item field 26, 0x40 view model field 44, 0x80 full invalidation. Bits 0x100
     * and 0x200 are set only on the local copy in executeBindings.
     */
    private long dirtyFlags = -1L;
    public ReceiptAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observer slots (item and view model) and seven tagged views, indexed 0 to 6 in the
        // bindings array.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[2];
        this.checkBox.setTag(null);
        this.iconImage = (ImageView) bindings[6];
        this.iconImage.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 marks the whole view model (0x2). Field 44 marks 0x40, which appears only in mask
     * 0xc2, so only the title text is rebound. Other ids return false.
     */
    private boolean onChangeViewModel(ReceiptAccountViewModel ViewModel, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
            else if (fieldId == 44) {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        return false;
    }
    /**
     * Each recognised id sets one bit: 8 gives 0x4 (label text, mask 0x87), 7 gives 0x8 (value
     * text, 0x8b), 2 gives 0x10 (subtitle, 0x93), and 26 gives 0x20 (icon, 0xa3).
     */
    private boolean onChangeItem(ReceiptAccountItem Item, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
            else if (fieldId == 8) {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == 7) {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            else if (fieldId == 2) {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            else if (fieldId == 26) {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        return false;
    }

    /**
     * Slot 0 is the selected item and slot 1 the view model, matching the updateRegistration
     * calls. Any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ReceiptAccountItem) object, fieldId);
            case 1 :
                return onChangeViewModel((ReceiptAccountViewModel) object, fieldId);
        }
        return false;
    }


    /**
     * Only id 54 is accepted. Any other id returns false, meaning the variable does not belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 54 is the variable id of the view model
        if (54 == variableId) {
            setViewModel((ReceiptAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ReceiptAccountViewModel ViewModel) {
        // Moves observer slot 1 onto the new view model so its changes reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 is part of every mask in executeBindings, so a new view model rereads all values
            // but does not reattach the check box listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock lets changes that arrive during this pass
        // set fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReceiptAccountViewModel viewModel = this.viewModel;
        int item4Type = 0;
        boolean item4TypeEqualsTwo = false;
        boolean checkBoxChecked = false;
        int typeVisibilityItem4Visible2ViewVISIBLEViewGONE = 0;
        String nameText = null;
        String item4 = null;
        String item4Icon = null;
        String viewModelInputText = null;
        String priceText = null;
        ReceiptAccountItem viewModelSelectedAccount = null;

        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.inputText
                        viewModelInputText = viewModel.getInputText();
                    }
            }
            // 0xbf is every bit except 0x40, so a change reported only for field 44 does not
            // reread the selected account.
            if ((dirtyFlags & 0xbfL) != 0) {

                        // read viewModel.selectedAccount
                        viewModelSelectedAccount = viewModel != null ? viewModel.getSelectedAccount() : null;

                        // Moves slot 0 to the account the view model holds now, so its property
                        // changes reach onChangeItem and a replaced account no longer marks this
                        // binding.
                        updateRegistration(0, viewModelSelectedAccount);

                        if ((dirtyFlags & 0x87L) != 0) {
                                if (viewModelSelectedAccount != null) {
                                    // read viewModel.selectedAccount.name
                                    nameText = viewModelSelectedAccount.getAccountName();
                                }
                        }
                        if ((dirtyFlags & 0x8bL) != 0) {
                                if (viewModelSelectedAccount != null) {
                                    // read viewModel.selectedAccount.price
                                    priceText = viewModelSelectedAccount.getBankName();
                                }
                        }
                        // Type and checked state have no per-field bit, so they refresh only on
                        // 0x1, 0x2 or 0x80. Example: an account with type 2 makes label, value and
                        // icon VISIBLE; type 1, or no account (type stays 0, checked false), makes
                        // all three GONE.
                        if ((dirtyFlags & 0x83L) != 0) {

                                if (viewModelSelectedAccount != null) {
                                    // read viewModel.selectedAccount.type
                                    item4Type = viewModelSelectedAccount.getType();
                                    // read viewModel.selectedAccount.checked
                                    checkBoxChecked = viewModelSelectedAccount.getEnabled();
                                }


                                // read viewModel.selectedAccount.type == 2
                                item4TypeEqualsTwo = (item4Type) == (2);
                            if((dirtyFlags & 0x83L) != 0) {
                                if(item4TypeEqualsTwo) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                            }
                                // read viewModel.selectedAccount.type == 2 ? View.VISIBLE : View.GONE
                                typeVisibilityItem4Visible2ViewVISIBLEViewGONE = ((item4TypeEqualsTwo) ? (View.VISIBLE) : (View.GONE));
                        }
                        if ((dirtyFlags & 0x93L) != 0) {
                                if (viewModelSelectedAccount != null) {
                                    // read viewModel.selectedAccount.hint
                                    item4 = viewModelSelectedAccount.getAccountNumber();
                                }
                        }
                        if ((dirtyFlags & 0xa3L) != 0) {
                                if (viewModelSelectedAccount != null) {
                                    // read viewModel.selectedAccount.icon
                                    item4Icon = viewModelSelectedAccount.getImage();
                                }
                        }
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            ViewBindingAdapters.bindText(this.titleText, viewModelInputText);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxChecked);
            this.labelText.setVisibility(typeVisibilityItem4Visible2ViewVISIBLEViewGONE);
            this.valueText.setVisibility(typeVisibilityItem4Visible2ViewVISIBLEViewGONE);
            this.iconImage.setVisibility(typeVisibilityItem4Visible2ViewVISIBLEViewGONE);
        }
        // Attached only on full invalidation, with no plain change listener and with
        // checkedListener as the inverse callback.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0x87L) != 0) {

            ViewBindingAdapters.bindText(this.labelText, nameText);
        }
        if ((dirtyFlags & 0x8bL) != 0) {

            ViewBindingAdapters.bindText(this.valueText, priceText);
        }
        if ((dirtyFlags & 0x93L) != 0) {

            ViewBindingAdapters.bindText(this.subtitleText, item4);
        }
        // The image reloads only when field 26 changes, the whole item or view model changes, or
        // everything is invalidated.
        if ((dirtyFlags & 0xa3L) != 0) {

            ViewBindingAdapters.bindImage(this.iconImage, item4Icon, 0, false);
        }
    }

    /**
     * Any set bit counts as pending, including the full-invalidation bit 0x80.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x80 alone matches every mask tested in
                // executeBindings.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
