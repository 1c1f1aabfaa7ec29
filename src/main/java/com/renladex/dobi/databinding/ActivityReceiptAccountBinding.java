/*
 * Binds the receipt-account view model to a root linear layout, a confirm button, a
 * pull-to-refresh layout and a recycler view. Setting the view model registers it in observable
 * slot 3 and marks bit 0x8. Changes to the three observed view-model members arrive through
 * onFieldChange and set bits 0x1, 0x2 or 0x4, and invalidateAll sets 0x10. executeBindings reads
 * and clears these bits under the object lock, fetches again only the members whose masks match,
 * registers them again and pushes them into the views. Every read and write of the dirty flags
 * happens inside synchronized (this), so bits set by observer callbacks are not lost during a
 * binding pass.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ParameterCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ReceiptAccountItemViewModel;
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel;

public class ActivityReceiptAccountBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts CACHE_NONE =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Nullable
    private ReceiptAccountViewModel viewModel;

    /**
     * The super call reserves four observable slots, one for each onFieldChange case, and
     * mapBindings fills view indices 0 to 3. Each setTag(null) clears the tag that was used to
     * find the view while mapping. The field starts at -1, with every bit set, until invalidateAll
     * replaces it so that the first pass binds everything.
     */
    public ActivityReceiptAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, CACHE_NONE, sViewsWithIds);
        this.confirmButton = (Button) bindings[1];
        this.confirmButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 rather than ORing into them; 0x10 is part of every mask in
     * executeBindings, so the next pass refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true while any dirty bit is set, for example right after construction, when the flags
     * hold 0x10.
     */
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
     * Routes a change to its handler by the slot the object was registered under through
     * updateRegistration; an unknown slot returns false and requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleItem((ParameterCommand) object, fieldId);
            case 1 :
                return onChangeItemsList((ObservableArrayList<ReceiptAccountItemViewModel>) object, fieldId);
            case 2 :
                return onChangeSelectedIndex((ContextCommand<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModel((ReceiptAccountViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the view model's load-data command; only field id 0, the whole-object change,
     * marks bit 0x1, and any other field id is ignored.
     */
    private boolean onChangeTitleItem(ParameterCommand TitleItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the item list; bit 0x2 is only in mask 0x1a, so a list change rebinds the
     * recycler view alone.
     */
    private boolean onChangeItemsList(ObservableArrayList<ReceiptAccountItemViewModel> ItemsList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the add-account command; bit 0x4 falls only in mask 0x1c and rebinds just the
     * confirm button.
     */
    private boolean onChangeSelectedIndex(ContextCommand<Integer> SelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ReceiptAccountViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only variable id 54 is accepted, cast to ReceiptAccountViewModel; any other id returns false
     * so the caller knows it was not set here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((ReceiptAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model in slot 3 before storing it, so its own changes mark bit 0x8.
     * Bit 0x8 is in all three masks (0x1a, 0x19, 0x1c), so a new view model refreshes every view.
     * With null, every getter is skipped and null values are bound.
     */
    public void setViewModel(@Nullable ReceiptAccountViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the shared flags inside the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ParameterCommand viewModelTitleItemCommand = null;
        ContextCommand<Integer> viewModelSelectedIndexCommand = null;
        ConditionalItemBinder viewModelItemsListCommon = null;
        ObservableArrayList<ReceiptAccountItemViewModel> viewModelItemsList = null;
        ReceiptAccountViewModel viewModel = this.viewModel;


        // 0x1f is the union of all five bits; when none is set, nothing is fetched and every view
        // update below is skipped as well.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x1a is 0x10 | 0x8 | 0x2: a full rebind, a new view model or a list change. The
            // list is registered in slot 1 even when null, so the slot follows whichever list the
            // current view model returns.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    viewModelItemsListCommon = viewModel.getReceiptAccountItemTemplate();
                    viewModelItemsList = viewModel.getReceiptAccountItems();
                }

                updateRegistration(1, viewModelItemsList);
            }

            // Mask 0x19 (0x10 | 0x8 | 0x1) fetches the load-data command again and keeps slot 0
            // watching it.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelTitleItemCommand = viewModel.getLoadDataCommand();
                    }

                updateRegistration(0, viewModelTitleItemCommand);
            }

            // Mask 0x1c (0x10 | 0x8 | 0x4) fetches the add-account command again for slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelSelectedIndexCommand = viewModel.getAddReceiptAccountCommand();
                }

                updateRegistration(2, viewModelSelectedIndexCommand);
            }
        }

        // The view updates reuse the same masks, so a view is touched only when its own source was
        // fetched above; the confirm button gets the add-account command with the extra argument
        // 2.
        if ((dirtyFlags & 0x1cL) != 0) {
            RecyclerBindings.bindCommand(this.confirmButton, viewModelSelectedIndexCommand, 2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapters.bindLoadDataCommand(this.refreshLayout, viewModelTitleItemCommand);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Passes the list, its item template, no item commands, the head_receipt_account
            // header layout and the view model. For example, when only bit 0x2 is set, this is the
            // only view that is updated.
            ViewBindingAdapters.bindRecyclerView(this.recyclerView, viewModelItemsList, viewModelItemsListCommon, (Executable) null, (Executable) null, R.layout.head_receipt_account, 0, viewModel, 0, 0, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
