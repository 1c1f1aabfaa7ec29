/*
 * Binds the settings view model to a layout with a night-mode check box, three clickable rows, a
 * cache-size text, a currency text and an action button whose visibility follows the login state.
 * Five commands from the view model sit in observable slots 0 to 4, and the view model itself sits
 * in slot 5. Their changes set bits 0x1 through 0x20; two further property ids on the view model
 * set 0x40 and 0x80, and invalidateAll sets 0x100. executeBindings takes and clears the bits under
 * the lock, fetches what the matching masks need, and applies each view update behind the same
 * mask. The check box also works in reverse: its inverse listener sends the checked state back
 * through setNightMode.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.SetActivityViewModel;

public class SetActivityBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts CACHE_NONE =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry only an id are found by id rather than by binding tag, and are stored
        // at indices 8 to 11, after the tagged views at 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_switch, 8);
        sViewsWithIds.put(R.id.arrow_iv2, 9);
        sViewsWithIds.put(R.id.arrow_iv3, 10);
        sViewsWithIds.put(R.id.arrow_iv, 11);
    }
    // views
    @NonNull
    public final ImageView arrowIv;
    @NonNull
    public final ImageView arrowIv2;
    @NonNull
    public final ImageView arrowIv3;
    @NonNull
    public final ImageView ivSwitch;
    @NonNull
    private final android.widget.LinearLayout settingsLayout;
    @NonNull
    private final CheckBox switchCheckBox;
    @NonNull
    private final Button actionButton;
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final RelativeLayout thirdRow;
    @NonNull
    public final TextView currencyText;
    @NonNull
    public final TextView valueText;
    // variables
    @Nullable
    private SetActivityViewModel viewModel;
    // listeners
    private InverseBindingListener switchCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the check box state back into the view model
            boolean switchCheckBoxIsCheckedJava = switchCheckBox.isChecked();
            // Reads the view model at call time; a toggle made while no view model is set changes
            // only the check box and is dropped.
            SetActivityViewModel viewModel = SetActivityBinding.this.viewModel;
            boolean viewModelIsNotNull = viewModel != null;
            if (viewModelIsNotNull) {

                viewModel.setNightMode(switchCheckBoxIsCheckedJava);
            }
        }
    };

    /**
     * Reserves six observable slots and twelve view indices. Only the tagged views at 0 to 7 have
     * their tags cleared; the four id-only image views are left untouched. invalidateAll schedules
     * the first full pass, which is also the pass that installs the check box listener.
     */
    public SetActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, CACHE_NONE, sViewsWithIds);
        this.arrowIv = (ImageView) bindings[11];
        this.arrowIv2 = (ImageView) bindings[9];
        this.arrowIv3 = (ImageView) bindings[10];
        this.ivSwitch = (ImageView) bindings[8];
        this.settingsLayout = (android.widget.LinearLayout) bindings[0];
        this.settingsLayout.setTag(null);
        this.switchCheckBox = (CheckBox) bindings[1];
        this.switchCheckBox.setTag(null);
        this.actionButton = (Button) bindings[7];
        this.actionButton.setTag(null);
        this.firstRow = (RelativeLayout) bindings[5];
        this.firstRow.setTag(null);
        this.secondRow = (RelativeLayout) bindings[3];
        this.secondRow.setTag(null);
        this.thirdRow = (RelativeLayout) bindings[2];
        this.thirdRow.setTag(null);
        this.currencyText = (TextView) bindings[4];
        this.currencyText.setTag(null);
        this.valueText = (TextView) bindings[6];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets exactly 0x100. That bit is inside every mask in executeBindings and is the whole of
     * mask 0x100, so the listener and the currency text are applied only on a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by registration slot: 0 to 4 hold the logout, night-mode change, price unit,
     * language and clear-cache commands, and 5 holds the view model. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchState((ContextCommand<Object>) object, fieldId);
            case 1 :
                return onChangeActionState((ObservableCommand<Object>) object, fieldId);
            case 2 :
                return onChangeRowState((ContextCommand<Object>) object, fieldId);
            case 3 :
                return onChangeRowVisibility((ContextCommand<Object>) object, fieldId);
            case 4 :
                return onChangeSubtitleState((ObservableCommand<Object>) object, fieldId);
            case 5 :
                return onChangeViewModel((SetActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 (logout command) sets 0x1, which is only in mask 0x121, so its change rebinds the
     * action button's command alone.
     */
    private boolean onChangeSwitchState(ContextCommand<Object> SwitchState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 (night-mode change command) sets 0x2, which is only in mask 0x122 and rebinds the
     * check box's command.
     */
    private boolean onChangeActionState(ObservableCommand<Object> ActionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 (price-unit command) sets 0x4, which is only in mask 0x124, the third row's binding.
     */
    private boolean onChangeRowState(ContextCommand<Object> RowState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 (language command) sets 0x8, which is only in mask 0x128, the second row's binding.
     */
    private boolean onChangeRowVisibility(ContextCommand<Object> RowVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 (clear-cache command) sets 0x10, which is only in mask 0x130, the first row's
     * binding.
     */
    private boolean onChangeSubtitleState(ObservableCommand<Object> SubtitleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets 0x20, which is in every mask except 0x100. Property id 9 sets
     * 0x40, used only by mask 0x160 for the cache-size text. Property id 35 sets 0x80, used only
     * by mask 0x1a0 for the action button's visibility. Any other property id returns false.
     */
    private boolean onChangeViewModel(SetActivityViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 9) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 35) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only variable id 54 is handled, cast to SetActivityViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((SetActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the view model in slot 5 first, so its property changes reach onChangeViewModel,
     * then sets 0x20. That refreshes every binding except the 0x100-only listener and currency
     * text.
     */
    public void setViewModel(@Nullable SetActivityViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and clears it under the lock, so changes raised while binding mark bits
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelUnitValue = null;
        ContextCommand<Object> viewModelSwitchStateCommand = null;
        ObservableCommand<Object> viewModelActionStateCommand = null;
        ContextCommand<Object> viewModelRowStateCommand = null;
        ObservableCommand<Object> viewModelSubtitleStateCommand = null;
        boolean viewModelLoginIsVis = false;
        int viewModelLoginIsVisVisibility = 0;
        ContextCommand<Object> viewModelRowVisibilityCommand = null;
        SetActivityViewModel viewModel = this.viewModel;
        boolean viewModelNight = false;

        // 0x1ff covers all nine bits; with none set, no getter is called.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each block below follows the same pattern: a mask made of 0x100, 0x20 and the
            // command's own bit fetches the command again and points its slot at it, null
            // included.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        viewModelSwitchStateCommand = viewModel.getLogoutCommand();
                    }

                this.updateRegistration(0, viewModelSwitchStateCommand);
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (viewModel != null) {
                        viewModelActionStateCommand = viewModel.getNightModeChangCommand();
                    }

                this.updateRegistration(1, viewModelActionStateCommand);
            }
            if ((dirtyFlags & 0x124L) != 0) {

                    if (viewModel != null) {
                        viewModelRowStateCommand = viewModel.getSetPriceUnitCommand();
                    }

                this.updateRegistration(2, viewModelRowStateCommand);
            }
            // Mask 0x160 (0x100 | 0x40 | 0x20): the cache size is read as a plain string and is
            // not registered, so it changes on screen only through property id 9, a new view model
            // or a full rebind.
            if ((dirtyFlags & 0x160L) != 0) {

                    if (viewModel != null) {
                        viewModelUnitValue = viewModel.getCacheSize();
                    }
            }
            if ((dirtyFlags & 0x130L) != 0) {

                    if (viewModel != null) {
                        viewModelSubtitleStateCommand = viewModel.getClearCacheCommand();
                    }

                this.updateRegistration(4, viewModelSubtitleStateCommand);
            }
            // Mask 0x1a0 (0x100 | 0x80 | 0x20). Example: isLoggedIn returns false, so the
            // visibility is GONE and the action button is hidden and takes no space. With no view
            // model, the flag also stays false.
            if((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    viewModelLoginIsVis = viewModel.isLoggedIn();
                }
                if(viewModelLoginIsVis) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                viewModelLoginIsVisVisibility = (viewModelLoginIsVis) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x128L) != 0) {

                    if (viewModel != null) {
                        viewModelRowVisibilityCommand = viewModel.getSetLanguageCommand();
                    }

                this.updateRegistration(3, viewModelRowVisibilityCommand);
            }
            // Mask 0x120 (0x100 | 0x20) reads isNightMode only on a full rebind or a new view
            // model; no separate bit exists for this property.
            if ((dirtyFlags & 0x120L) != 0) {

                if (viewModel != null) {
                    viewModelNight = viewModel.isNightMode();
                }
            }

        }

        // Runs before setListeners in the same pass, so on the first pass the initial checked
        // state is applied before the inverse listener is installed.
        if ((dirtyFlags & 0x120L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchCheckBox, viewModelNight);
        }
        // Installs no plain checked-change listener, only the inverse one. Writes the stored
        // "currency" shared preference, upper-cased, into the currency text, so a stored "usd"
        // shows as "USD".
        if ((dirtyFlags & 0x100L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.switchCheckBox, (CompoundButton.OnCheckedChangeListener)null, switchCheckBoxandroidCheckedAttrChanged);
            TextViewBindingAdapter.setText(this.currencyText, ((String) SPHelper.getInstance(getRoot().getContext()).getSharedPreference("currency", "")).toUpperCase());
        }
        // The check box also receives the night-mode change command through bindCommand, with a
        // null parameter like every other command here.
        if ((dirtyFlags & 0x122L) != 0) {
            RecyclerBindings.bindCommand(this.switchCheckBox, viewModelActionStateCommand, null);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Uses the VISIBLE or GONE value worked out under the same mask 0x1a0 above.
            this.actionButton.setVisibility(viewModelLoginIsVisVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            RecyclerBindings.bindCommand(this.actionButton, viewModelSwitchStateCommand, null);
        }
        // Each row is bound to its own command: the first row to clear-cache, the second to
        // language and the third to price unit, each only when that command's mask matches.
        if ((dirtyFlags & 0x130L) != 0) {

            RecyclerBindings.bindCommand(this.firstRow, viewModelSubtitleStateCommand, null);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            RecyclerBindings.bindCommand(this.secondRow, viewModelRowVisibilityCommand, null);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            RecyclerBindings.bindCommand(this.thirdRow, viewModelRowStateCommand, null);
        }
        // Shows whatever getCacheSize returned, or null when no view model is set.
        if ((dirtyFlags & 0x160L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelUnitValue);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
