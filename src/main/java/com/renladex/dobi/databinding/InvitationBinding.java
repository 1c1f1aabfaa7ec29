/*
 * Binds the invitation screen's labels, QR image and three clickable views to an
 * InvitationViewModel. The view model holds observer slot 3 and its three ContextCommand objects
 * hold slots 0 to 2. Their notifications, setViewModel and invalidateAll set bits in dirtyFlags
 * and request a rebind. executeBindings then snapshots the bits and re-reads the commands and the
 * response data bean only for the groups that changed. It pushes strings into labels and commands
 * into click handlers, running the counts through AccountValidator.formatNumber first.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.renladex.data.bean.InvitationResponseBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.InvitationViewModel;
import com.renladex.dobi.ui.controls.TextViewWithUnit;
import com.renladex.dobi.utils.AccountValidator;

public class InvitationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // layoutContent and bottom have ids but no bindings. This map tells mapBindings to store
        // them at indices 12 and 13, after the root at 0 and the bound views at 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 12);
        sViewsWithIds.put(R.id.bottom, 13);
    }

    @NonNull
    public final FrameLayout bottom;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView activityRuleText;
    @NonNull
    private final Button inviteButton;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final TextView rebateRatioText;
    @NonNull
    private final TextView rewardText;
    @NonNull
    private final TextViewWithUnit rebateAllText;
    @NonNull
    private final TextViewWithUnit inviteNumText;
    @NonNull
    private final ImageView inviteCodeImage;
    @NonNull
    private final TextView inviteCodeText;
    @NonNull
    private final Button shareButton;
    @Nullable
    private InvitationViewModel viewModel;
    /**
     * The bits are 0x1 open-invitation command, 0x2 history command, 0x4 copy-code command, 0x8
     * view model, 0x10 view model field 27 and 0x20 full invalidation.
     */
    private long dirtyFlags = -1L;


    public InvitationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Four observer slots, numbered 0 to 3.
        super(bindingComponent, view, 4);
        // 14 is the size of the bindings array, indices 0 to 13.
        final Object[] bindings = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        // The two id-only views keep their tags, unlike the bound views below, whose binding tags
        // are cleared.
        this.bottom = (FrameLayout) bindings[13];
        this.layoutContent = (LinearLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.activityRuleText = (TextView) bindings[10];
        this.activityRuleText.setTag(null);
        this.inviteButton = (Button) bindings[11];
        this.inviteButton.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.rebateRatioText = (TextView) bindings[3];
        this.rebateRatioText.setTag(null);
        this.rewardText = (TextView) bindings[4];
        this.rewardText.setTag(null);
        this.rebateAllText = (TextViewWithUnit) bindings[5];
        this.rebateAllText.setTag(null);
        this.inviteNumText = (TextViewWithUnit) bindings[6];
        this.inviteNumText.setTag(null);
        this.inviteCodeImage = (ImageView) bindings[7];
        this.inviteCodeImage.setTag(null);
        this.inviteCodeText = (TextView) bindings[8];
        this.inviteCodeText.setTag(null);
        this.shareButton = (Button) bindings[9];
        this.shareButton.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits. 0x20 is part of every mask in executeBindings, so nothing
            // is missed.
            dirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 54 is the binding id of the viewModel variable
        if (54 == variableId) {
            setViewModel((InvitationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InvitationViewModel viewModel) {
        // Moves slot 3 onto the new view model before the field is stored. With a null argument,
        // every bound value is null on the next pass.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeObservableRule((ContextCommand<Object>) object, fieldId);
            case 1:
                return onChangeObservableContent((ContextCommand<Object>) object, fieldId);
            case 2:
                return onChangeObservableInvite((ContextCommand<Object>) object, fieldId);
            case 3:
                return onChangeViewModel((InvitationViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each command handler marks its bit only for field id 0, the whole-object change.
     */
    private boolean onChangeObservableRule(ContextCommand<Object> observableRule, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeObservableContent(ContextCommand<Object> observableContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeObservableInvite(ContextCommand<Object> observableInvite, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 0 sets 0x8, which every group tests. Field id 27 sets 0x10, which only the 0x38
     * data branch tests, so that notification refreshes the labels and the QR image without
     * re-reading the commands.
     */
    private boolean onChangeViewModel(InvitationViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 27: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so changes during the pass set fresh bits
        // for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelGetTitle = null;
        String viewModelActivityRule = null;
        String viewModelContent = null;
        String viewModelGetRebateRatio = null;
        String viewModelGetInvitCode = null;
        String formattedRebateAll = null;
        String formattedInviteNum = null;
        ContextCommand<Object> observableRule = null;
        ContextCommand<Object> observableContent = null;
        ContextCommand<Object> observableInvite = null;
        InvitationViewModel viewModel = this.viewModel;

        // 0x3f covers all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x29 is 0x20|0x8|0x1. The command read here is bound to shareButton below.
            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    observableRule = viewModel.getOpenInvitationCommand();
                }
                updateRegistration(0, observableRule);
            }
            // 0x2a is 0x20|0x8|0x2. This command becomes the click command of rewardText.
            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    observableContent = viewModel.getHistoryCommand();
                }
                updateRegistration(1, observableContent);
            }
            // 0x2c is 0x20|0x8|0x4. This command is bound to inviteButton.
            if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModel != null) {
                    observableInvite = viewModel.getCopyCodeCommand();
                }
                updateRegistration(2, observableInvite);
            }
            // 0x38 is 0x20|0x10|0x8. The data bean itself is not observed: new bean values reach
            // the views only when the view model notifies field 0 or 27, or when it is replaced.
            if ((dirtyFlags & 0x38L) != 0) {
                InvitationResponseBean.DataBean dataBean = null;
                String viewModelGetRebateAll = null;
                String viewModelGetInviteNum = null;

                if (viewModel != null) {
                    dataBean = viewModel.getData();
                }

                // With no view model or no bean, all strings stay null and are still passed to
                // setLabelText and setQrCode.
                if (dataBean != null) {
                    viewModelGetTitle = dataBean.getTitle();
                    viewModelGetRebateRatio = dataBean.getRebateRatio();
                    viewModelGetInvitCode = dataBean.getInvitCode();
                    viewModelGetRebateAll = dataBean.getRebateAll();
                    viewModelContent = dataBean.getContent();
                    viewModelGetInviteNum = dataBean.getInviteNum();
                    viewModelActivityRule = dataBean.getActivityRule();
                }
                // formatNumber receives null when the bean is absent. The raw rebate-total and
                // invite-count strings reach the views only through it.
                formattedRebateAll = AccountValidator.formatNumber(viewModelGetRebateAll);
                formattedInviteNum = AccountValidator.formatNumber(viewModelGetInviteNum);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingAdapters.setLabelText(this.titleText, viewModelGetTitle);
            ViewBindingAdapters.setLabelText(this.activityRuleText, viewModelActivityRule);
            ViewBindingAdapters.setLabelText(this.contentText, viewModelContent);
            ViewBindingAdapters.setLabelText(this.rebateRatioText, viewModelGetRebateRatio);
            ViewBindingAdapters.setLabelText(this.rebateAllText, formattedRebateAll);
            ViewBindingAdapters.setLabelText(this.inviteNumText, formattedInviteNum);
            // The invite code feeds both the QR image and the text label, so in one pass both show
            // the same code.
            ViewBindingAdapters.setQrCode(this.inviteCodeImage, viewModelGetInvitCode);
            ViewBindingAdapters.setLabelText(this.inviteCodeText, viewModelGetInvitCode);
        }
        // Each command binding reattaches its view's click command only when its own bit, the
        // view-model bit or the invalidation bit is set.
        if ((dirtyFlags & 0x2cL) != 0) {
            RecyclerBindings.bindCommand(this.inviteButton, observableInvite, null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            RecyclerBindings.bindCommand(this.rewardText, observableContent, null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            RecyclerBindings.bindCommand(this.shareButton, observableRule, null);
        }
    }
}
