/*
 * Keeps one account settings row in step with two bound objects. A SettingItem supplies the title,
 * icon and divider. A MyAccountViewModel supplies three things: its isAssetShow live data drives
 * the check box, its isUserLogin flag the check box visibility, and its getAssetShow field the
 * value text. Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock and touches only the views
 * whose bits are set. The check box also writes back: its inverse listener pushes the user's
 * toggle into isAssetShow.
 */
package com.renladex.dobi.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.model.viewModel.SettingItem;

public class AccountSettingsBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 32 before
     * any pass runs. Bit meanings: 1 isAssetShow live data changed, 2 isUserLogin changed, 4
     * getAssetShow field changed, 8 view model replaced or changed as a whole, 16 item view model
     * replaced, 32 full refresh.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    private final RelativeLayout itemRow;
    @NonNull
    private final TextView valueText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CheckBox checkBox;
    /**
     * When null, executeBindings leaves the check box unchecked and GONE and passes a null value
     * text.
     */
    @Nullable
    private MyAccountViewModel viewModel;

    /**
     * When null, the title gets a null label and icon 0, and the divider is GONE.
     */
    @Nullable
    private SettingItem itemViewModel;

    // writes the check box state back into the view model
    private InverseBindingListener checkedListener = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            boolean checked = true;
            checked = checkBox.isChecked();
            boolean viewModelJavaLangObjectNull = false;

            // If either the view model or its isAssetShow live data is null, the user's toggle is
            // dropped and only the check box itself holds the new state.
            viewModelJavaLangObjectNull = (viewModel) != null;
            boolean viewModelIsAssetShow2JavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<Boolean> viewModelIsAssetShow2 = viewModel.isAssetShow();

                viewModelIsAssetShow2JavaLangObjectNull = (viewModelIsAssetShow2) != null;
                if (viewModelIsAssetShow2JavaLangObjectNull) {
                    viewModelIsAssetShow2.setValue(checked);
                }
            }
        }
    };

    public AccountSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots: 0 the live data, 1 the ObservableBoolean, 2 the
        // ObservableField and 3 the view model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 4);
        // mapBindings collects the 6 tagged views of the layout by index, so each cast below must
        // match that index order; the tags used only to find the views are cleared once mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[4];
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.itemRow = (RelativeLayout) bindings[2];
        this.itemRow.setTag(null);
        this.valueText = (TextView) bindings[5];
        this.valueText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);

        // Sets the full-refresh bit, so the first pass fills every view and installs the listener
        // and padding.
        invalidateAll();
    }

    /**
     * All four onChange helpers share this shape: only field id 0 marks a bit and returns true,
     * and any other property id returns false and leaves the flags alone.
     */
    private boolean onChangeLiveFlag(MutableLiveData<Boolean> liveFlag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeLabel(ObservableField<String> label, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Uses bit 8, the same bit setViewModel sets, so a whole-object notification from the view
     * model re-reads all three of its observables.
     */
    private boolean onChangeAccountViewModel(MyAccountViewModel accountViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MyAccountViewModel accountViewModel) {
        // Moves the slot 3 listener from any previous view model to this one before the field is
        // replaced; passing null only unregisters.
        updateRegistration(3, accountViewModel);
        this.viewModel = accountViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(54);
        // requestRebind schedules executeBindings instead of running it here, so several setters
        // called in a row are applied in one pass.
        super.requestRebind();
    }

    /**
     * Unlike setViewModel, nothing is registered here, so later changes inside the SettingItem
     * show only after it is set again.
     */
    public void setItemViewModel(@Nullable SettingItem viewModel) {
        this.itemViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (33 == variableId) {
            setItemViewModel((SettingItem) variable);
        } else if (54 == variableId) {
            setViewModel((MyAccountViewModel) variable);
        } else {
            return false;
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeAccountViewModel((MyAccountViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and resets the bits in one locked step, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SettingItem itemViewModel = this.itemViewModel;
        MyAccountViewModel viewModel = this.viewModel;

        String label;
        int visibility;
        int viewModelIconInt0;
        // 0x30 means the item view model was replaced or a full refresh is pending.
        if ((dirtyFlags & 0x30L) != 0) {
            boolean viewModelItemViewModelNeedDivider;
            if (itemViewModel != null) {
                viewModelItemViewModelNeedDivider = itemViewModel.getNeedDivider();
                viewModelIconInt0 = itemViewModel.getIcon();
                label = itemViewModel.getLabel();
            } else {
                label = null;
                viewModelItemViewModelNeedDivider = false;
                viewModelIconInt0 = 0;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModelItemViewModelNeedDivider) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            visibility = viewModelItemViewModelNeedDivider ? View.VISIBLE : View.GONE;
        } else {
            label = null;
            visibility = 0;
            viewModelIconInt0 = 0;
        }

        String viewModelGetAssetShow2Get;
        int userLoginVisibility;
        boolean checked;
        // 0x2F covers every view model bit plus full refresh, and the inner masks pick which of
        // the three observables to re-read. Example: if only isUserLogin fired, dirtyFlags is 2.
        // Then 2 & 0x29 is 0, so checked stays false but is not applied below. 2 & 0x2A is
        // non-zero, so the flag is re-read and the visibility is set.
        if ((dirtyFlags & 0x2FL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                MutableLiveData<Boolean> assetShowFlag;
                if (viewModel != null) {
                    assetShowFlag = viewModel.isAssetShow();
                } else {
                    assetShowFlag = null;
                }
                // Registering again on each pass moves the live data observer to whatever object
                // the current view model returns, or drops it when that is null.
                updateLiveDataRegistration(0, assetShowFlag);
                // safeUnbox turns a null Boolean into false, so a live data with no value leaves
                // the box unchecked.
                checked = ViewDataBinding.safeUnbox(assetShowFlag != null ? assetShowFlag.getValue() : null);
            } else {
                checked = false;
            }
            if ((dirtyFlags & 0x2AL) != 0) {
                ObservableBoolean viewModelIsUserLogin2;
                if (viewModel != null) {
                    viewModelIsUserLogin2 = viewModel.isUserLogin();
                } else {
                    viewModelIsUserLogin2 = null;
                }
                updateRegistration(1, viewModelIsUserLogin2);
                boolean userLoginEnabled = viewModelIsUserLogin2 != null ? viewModelIsUserLogin2.get() : false;
                if ((dirtyFlags & 0x2AL) != 0) {
                    if (userLoginEnabled) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // GONE rather than INVISIBLE takes the check box out of the row's layout when the
                // flag is false.
                userLoginVisibility = userLoginEnabled ? View.VISIBLE : View.GONE;
            } else {
                userLoginVisibility = 0;
            }
            if ((dirtyFlags & 0x2CL) != 0) {
                ObservableField<String> viewModelGetAssetShow2;
                if (viewModel != null) {
                    viewModelGetAssetShow2 = viewModel.getAssetShow();
                } else {
                    viewModelGetAssetShow2 = null;
                }
                updateRegistration(2, viewModelGetAssetShow2);
                if (viewModelGetAssetShow2 != null) {
                    viewModelGetAssetShow2Get = viewModelGetAssetShow2.get();
                } else {
                    viewModelGetAssetShow2Get = null;
                }
            } else {
                viewModelGetAssetShow2Get = null;
            }
        } else {
            viewModelGetAssetShow2Get = null;
            userLoginVisibility = 0;
            checked = false;
        }

        if ((dirtyFlags & 0x29L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if ((dirtyFlags & 0x2AL) != 0) {
            this.checkBox.setVisibility(userLoginVisibility);
        }
        // Bit 32 alone: the inverse listener and the left padding are installed only on the first
        // pass or after invalidateAll, never for ordinary data changes.
        if ((dirtyFlags & 0x20L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener) null, checkedListener);
            // The left padding is the sum of two dimension resources, in pixels.
            ViewBindingAdapter.setPaddingLeft(this.itemRow, this.itemRow.getResources().getDimension(R.dimen.paddingLR) + this.itemRow.getResources().getDimension(R.dimen.dp_5));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.divider.setVisibility(visibility);

            ViewBindingAdapters.setLabelText(this.titleText, label);
            // The icon id goes in the first of the four drawable positions, with 0 for the rest;
            // with a null item the icon is 0 too.
            ViewBindingAdapters.setCompoundDrawables(this.titleText, viewModelIconInt0, 0, 0, 0);
        }
        if ((dirtyFlags & 0x2CL) != 0) {
            ViewBindingAdapters.setLabelText(this.valueText, viewModelGetAssetShow2Get);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Replaces the flags instead of ORing them: bit 32 alone already passes every mask in
     * executeBindings, so other pending bits would add nothing.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }
}
