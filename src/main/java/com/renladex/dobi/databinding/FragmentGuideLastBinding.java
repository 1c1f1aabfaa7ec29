/*
 * Binds a guide screen's confirm button to a GuideViewModel: its label comes from the model's
 * try-now label field and its command binding from the try-now command. Two observable slots, a
 * model bit and a refresh bit in dirtyFlags decide which of these two updates executeBindings
 * performs. The language labels, radio buttons and radio group are only looked up and exposed for
 * callers; nothing here binds them.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.GuideViewModel;
import com.renladex.dobi.ui.controls.RadioGroupEx;

public class FragmentGuideLastBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The views listed in the static block are found by id only; mapBindings places them at the
     * given indices, and they are not untagged or bound.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView labelZh;
    @NonNull
    public final TextView labelEn;
    @NonNull
    public final RadioButton zhButton;
    @NonNull
    public final RadioButton enButton;
    @NonNull
    public final RadioGroupEx languageGroup;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final Button confirmButton;
    /**
     * Bits: 1 label field, 2 try-now command, 4 model, 8 full refresh; -1 until invalidateAll sets
     * 8.
     */
    private long dirtyFlags = -1;
    @Nullable
    private GuideViewModel viewModel;

    static {
        sViewsWithIds.put(R.id.labelLanguageZH, 2);
        sViewsWithIds.put(R.id.labelLanguageEN, 3);
        sViewsWithIds.put(R.id.rgLanguage, 4);
        sViewsWithIds.put(R.id.rbtZH, 5);
        sViewsWithIds.put(R.id.rbtEN, 6);
    }

    public FragmentGuideLastBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observable slots (0 label field, 1 try-now command) and 7 mapped views.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.labelEn = (TextView) bindings[3];
        this.labelZh = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton = (Button) bindings[1];
        this.confirmButton.setTag(null);
        this.enButton = (RadioButton) bindings[6];
        this.zhButton = (RadioButton) bindings[5];
        this.languageGroup = (RadioGroupEx) bindings[4];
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
            // 8 alone is enough because both section masks, 13 and 14, include it.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    private boolean onChangeLabelText(ObservableField<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeConfirmCommand(ContextCommand<Object> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 54:
                setViewModel((GuideViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(@Nullable GuideViewModel viewModel) {
        // The model itself is not registered as an observable, so only a call to setViewModel sets
        // bit 4; change notifications from the model are not heard.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeConfirmCommand((ContextCommand<Object>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during the pass cause another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String labelTextGet = null;
        ObservableField<String> labelText = null;
        ContextCommand<Object> confirmCommand = null;
        GuideViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 15) != 0) {
            // 13 is 8+4+1: the label is fetched again on full refresh, model change or label
            // change, then registered in slot 0.
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    labelText = viewModel.getTryNowLabel();
                }
                updateRegistration(0, labelText);
                if (labelText != null) {
                    labelTextGet = labelText.get();
                }
            }
            // 14 is 8+4+2: the command is fetched again on full refresh, model change or command
            // change.
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    confirmCommand = viewModel.getTryNowCommand();
                }
                updateRegistration(1, confirmCommand);
            }
        }
        if ((dirtyFlags & 13) != 0) {
            // With no model the button's text is set to null.
            TextViewBindingAdapter.setText(this.confirmButton, labelTextGet);
        }
        if ((dirtyFlags & 14) != 0) {
            RecyclerBindings.bindCommand(this.confirmButton, confirmCommand, null);
        }
    }
}
