/*
 * Binds a ReceiptAccountViewModel to a LinearLayout with two FrameLayouts, each wrapping an
 * included item_receipt_account layout, plus a third container holding a status label. The view
 * model, its two item view models and its command are registered as observables under local ids
 * 0–3. Each change notification maps to its own bit in dirtyFlags. executeBindings re-reads only
 * the values whose mask matches, pushes them into the views and child bindings, then runs the
 * children's pending bindings in the same pass. The child bindings also take part in
 * hasPendingBindings and invalidateAll.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.ReceiptAccountItemViewModel;
import com.renladex.dobi.model.viewModel.ReceiptAccountViewModel;

public class HeadReceiptAccountBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven bound slots in total. Slot 1 includes an item_receipt_account whose binding lands
        // at slot 5, and slot 2 includes another at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[]{"item_receipt_account"}, new int[]{6}, new int[]{R.layout.item_receipt_account});
        sIncludes.setIncludes(1, new String[]{"item_receipt_account"}, new int[]{5}, new int[]{R.layout.item_receipt_account});
        sViewsWithIds = null;
    }
    /**
     * Bit layout: 0x1 first item, 0x2 second item, 0x4 command, 0x8 view model replaced or fully
     * changed, 0x10 view model property 6, 0x20 view model property 5, and 0x40 invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout firstContainer;
    @Nullable
    private final ItemReceiptAccountBinding firstItemBinding;
    @NonNull
    private final FrameLayout secondContainer;
    @Nullable
    private final ItemReceiptAccountBinding secondItemBinding;
    @NonNull
    private final FrameLayout thirdContainer;
    @NonNull
    private final TextView statusText;
    @Nullable
    private ReceiptAccountViewModel viewModel;

    public HeadReceiptAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 4 reserves local observable ids 0 to 3, matching the cases in onFieldChange.
        super(bindingComponent, view, 4);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstContainer = (FrameLayout) bindings[1];
        this.firstContainer.setTag(null);
        this.firstItemBinding = (ItemReceiptAccountBinding) bindings[5];
        // Registering the included bindings as contained ties them to this binding's lifecycle.
        // The executeBindingsOn calls at the end of executeBindings depend on this link.
        setContainedBinding(this.firstItemBinding);
        this.secondContainer = (FrameLayout) bindings[2];
        this.secondContainer.setTag(null);
        this.secondItemBinding = (ItemReceiptAccountBinding) bindings[6];
        setContainedBinding(this.secondItemBinding);
        this.thirdContainer = (FrameLayout) bindings[3];
        this.thirdContainer.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeSelectionObservable(ContextCommand<Integer> selection, int fieldId) {
        // Field id 0 means every property of the observed object changed. Any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ReceiptAccountViewModel viewModel, int fieldId) {
        // Three notifications are told apart so that a narrow change re-reads only one value.
        // Property 6 drives visibility and property 5 drives status text, while id 0 forces all
        // reads.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstItem(ReceiptAccountItemViewModel firstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondItem(ReceiptAccountItemViewModel secondItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ReceiptAccountViewModel viewModel) {
        // The registration is swapped before the field is assigned, so notifications from the
        // previous view model stop reaching onChangeViewModel.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is part of every mask in executeBindings, so a new view model refreshes all
            // five bound values.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id routes to its own handler. Returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstItem((ReceiptAccountItemViewModel) object, fieldId);
            case 1 :
                return onChangeSecondItem((ReceiptAccountItemViewModel) object, fieldId);
            case 2 :
                return onChangeSelectionObservable((ContextCommand) object, fieldId);
            case 3 :
                return onChangeViewModel((ReceiptAccountViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReceiptAccountItemViewModel firstItem = null;
        int statusVisibility = 0;
        java.lang.String viewModelStatus = null;
        ContextCommand<Integer> selectionObservable = null;
        ReceiptAccountItemViewModel secondItem = null;
        ReceiptAccountViewModel viewModel = this.viewModel;

        // 0x7f is the union of all seven bits, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x49 covers refresh, view-model change and first-item change. For example, a
            // property 6 notification sets only 0x10, so 0x10 & 0x49 is 0 and this read is
            // skipped.
            if ((dirtyFlags & 0x49L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firstItem
                        firstItem = viewModel.getReceiptAlipay();
                    }
                    // This runs even when the view model is null, so a null item clears the
                    // registration under id 0.
                    updateRegistration(0, firstItem);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getItemCountText();
                    }
            }
            // Mask 0x58 includes 0x10. A property 6 notification therefore passes only this check
            // and the one at 521 fails, so only visibility is re-read.
            if ((dirtyFlags & 0x58L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusViewVisibility
                        statusVisibility = viewModel.getEmptyVisibility();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondItem
                        secondItem = viewModel.getReceiptWechat();
                    }
                    updateRegistration(1, secondItem);
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectionCommand
                        selectionObservable = viewModel.getAddReceiptAccountCommand();
                    }
                    // Re-registering at id 2 keeps onChangeSelectionObservable listening to
                    // whichever command the current view model returns.
                    updateRegistration(2, selectionObservable);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4cL) != 0) {
            // Both containers get the same command, told apart by the argument 0 for the first
            // container and 1 for the second.
            RecyclerBindings.bindCommand(this.firstContainer, selectionObservable, Integer.valueOf(0));
            RecyclerBindings.bindCommand(this.secondContainer, selectionObservable, Integer.valueOf(1));
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // The new item is pushed into the child before executeBindingsOn below, so the child
            // applies it in this same pass.
            this.secondItemBinding.setViewModel(secondItem);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.firstItemBinding.setViewModel(firstItem);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            this.thirdContainer.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ViewBindingAdapters.setLabelText(this.statusText, viewModelStatus);
        }
        // Flushing the children here means a single executePendingBindings on this binding also
        // updates both included rows.
        executeBindingsOn(this.firstItemBinding);
        executeBindingsOn(this.secondItemBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child counts as pending for the whole layout, even when this binding's own flags
        // are clear.
        if (firstItemBinding.hasPendingBindings()) {
            return true;
        }
        if (secondItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        // The children are invalidated as well, so a full refresh also redraws both included item
        // layouts.
        firstItemBinding.invalidateAll();
        secondItemBinding.invalidateAll();
        requestRebind();
    }

}
