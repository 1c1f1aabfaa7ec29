/*
 * Binds a trade row's views to an order item view model and a buy-or-sell view model. Setters and
 * field callbacks OR bits into dirtyFlags under the object's lock and request a rebind;
 * executeBindings takes and clears those bits and rewrites only the views whose masks match. The
 * model's buy flag picks the green or red progress drawable and colour, the buy-in or sell-out
 * label, and the action shape. The model's text getters fill the count, price and deal texts. The
 * command from the buy-or-sell view model is bound to iconView with the model as its argument.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.BuyOrSellViewModel;
import com.renladex.dobi.model.viewModel.OrderItemViewModel;

public class TradeItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView buyOrSellText;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final TextView stationCountText;
    @NonNull
    public final TextView iconView;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView actionText;
    /**
     * Pending-update bits: 0x1 for the model or its field 0, 0x2 for the command's field 0, and
     * 0x4 for the buy-or-sell view model. 0x8, 0x10, 0x20 and 0x40 are the model's fields 49, 50,
     * 47 and 42, and 0x80 is invalidation. The value is all ones until the constructor's
     * invalidateAll sets it to 0x80.
     */
    private long dirtyFlags = -1;
    @Nullable
    private OrderItemViewModel model;
    @Nullable
    private BuyOrSellViewModel buyOrSellViewModel;

    public TradeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 for the model, 1 for the command and 2 for the buy-or-sell
        // view model, as used by updateRegistration.
        super(bindingComponent, root, 3);
        // Seven views sit at fixed indexes; viewIdMap is null, so no view is looked up by id, and
        // each view's tag is cleared after its cast.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.buyOrSellText = (TextView) bindings[2];
        this.buyOrSellText.setTag(null);
        this.volumeText = (TextView) bindings[3];
        this.volumeText.setTag(null);
        this.stationCountText = (TextView) bindings[4];
        this.stationCountText.setTag(null);
        this.iconView = (TextView) bindings[6];
        this.iconView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.actionText = (TextView) bindings[1];
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeObservable(ObservableCommand<OrderItemViewModel> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuyOrSellViewModel(BuyOrSellViewModel buyOrSellViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 42 is tested last through the inverted check. Any id other than 0, 49, 50, 47 or 42
     * returns false, while 42 sets 0x40, which the 0xc1 mask turns into a progress update.
     */
    private boolean onChangeModel(OrderItemViewModel orderItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        } else if (fieldId != 42) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
    }

    public void setBuyOrSellViewModel(@Nullable BuyOrSellViewModel BuyOrSellViewModel) {
        // Moves the slot-2 listener to the new object before storing it, so a replaced buy-or-sell
        // view model no longer marks this row dirty.
        updateRegistration(2, BuyOrSellViewModel);
        this.buyOrSellViewModel = BuyOrSellViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setModel(@Nullable OrderItemViewModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 33 goes to setModel and 54 to setBuyOrSellViewModel; any other id returns
        // false.
        boolean variableSet = true;
        if (33 == variableId) {
            setModel((OrderItemViewModel) variable);
        } else if (54 == variableId) {
            setBuyOrSellViewModel((BuyOrSellViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((OrderItemViewModel) object, fieldId);
            case 1:
                return onChangeObservable((ObservableCommand) object, fieldId);
            case 2:
                return onChangeBuyOrSellViewModel((BuyOrSellViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so bits set during this pass cause
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressValue = 0;
        OrderItemViewModel orderItemViewModel = this.model;
        Drawable progressBarId1 = null;
        int viewColorId = 0;
        String entrustCountDescription = null;
        String dealCountDescription = null;
        String title = null;
        String delegatePriceText = null;
        Drawable drawable = null;
        BuyOrSellViewModel buyOrSellViewModel = this.buyOrSellViewModel;
        ObservableCommand observableCommand = null;
        // Each inner mask is 0x80 plus 0x1 plus one field bit. For example, 0x89 is for field 49,
        // which refreshes the text of buyOrSellText.
        if ((dirtyFlags & 0xff) != 0) {
            if ((dirtyFlags & 0xc1) != 0) {
                if (orderItemViewModel != null) {
                    progressValue = orderItemViewModel.getProgress();
                }
            }
            if ((dirtyFlags & 0x89) != 0) {
                if (orderItemViewModel != null) {
                    entrustCountDescription = orderItemViewModel.getDelegateCountText();
                }
            }
            boolean isBuy = false;
            // Drawables, the label and the colour that depend on buy or sell are resolved only
            // when the model is new or invalidated. A null model leaves isBuy false, which gives
            // the red drawable, the sell-out label and the sell shape.
            if ((dirtyFlags & 0x81) != 0) {
                if (orderItemViewModel != null) {
                    isBuy = orderItemViewModel.isBuy();
                }
                if ((dirtyFlags & 0x81) != 0) {
                    if (isBuy) {
                        dirtyFlags |= 0x200;
                        dirtyFlags |= 0x800;
                        dirtyFlags |= 0x2000;
                    } else {
                        dirtyFlags |= 0x100;
                        dirtyFlags |= 0x400;
                        dirtyFlags |= 0x1000;
                    }
                }
                if ((dirtyFlags & 0x81) != 0) {
                    if (isBuy) {
                        dirtyFlags |= 0x8000;
                    } else {
                        dirtyFlags |= 0x4000;
                    }
                }
                if (isBuy) {
                    progressBarId1 = getDrawableFromResource(this.progressBar, R.drawable.progress_bar_drawable_green);
                } else {
                    progressBarId1 = getDrawableFromResource(this.progressBar, R.drawable.progress_bar_drawable_red);
                }
                if (isBuy) {
                    title = this.actionText.getResources().getString(R.string.buy_in);
                } else {
                    title = this.actionText.getResources().getString(R.string.sell_out);
                }
                if (isBuy) {
                    drawable = getDrawableFromResource(this.actionText, R.drawable.ari_buy_shape);
                } else {
                    drawable = getDrawableFromResource(this.actionText, R.drawable.ari_sell_shape);
                }
                if (isBuy) {
                    viewColorId = getColorFromResource(this.buyOrSellText, R.color.green);
                } else {
                    viewColorId = getColorFromResource(this.buyOrSellText, R.color.red);
                }
            }
            if ((dirtyFlags & 0x91) != 0) {
                if (orderItemViewModel != null) {
                    delegatePriceText = orderItemViewModel.getDelegatePriceText();
                }
            }
            if ((dirtyFlags & 0xa1) != 0) {
                if (orderItemViewModel != null) {
                    dealCountDescription = orderItemViewModel.getDealCountText();
                }
            }
        }
        if ((dirtyFlags & 0x87) != 0) {
            if (buyOrSellViewModel != null) {
                observableCommand = buyOrSellViewModel.getDelItemCommand();
            }
            // Registers the command in slot 1, so that its field 0 change sets 0x2 through
            // onChangeObservable; a null command leaves the slot empty.
            updateRegistration(1, observableCommand);
        }
        if ((dirtyFlags & 0xc1) != 0) {
            this.progressBar.setProgress(progressValue);
        }
        // buyOrSellText takes its colour here under 0x81 but its text under 0x89, so a change to
        // field 49 alone keeps the colour.
        if ((dirtyFlags & 0x81) != 0) {
            this.progressBar.setProgressDrawable(progressBarId1);
            this.buyOrSellText.setTextColor(viewColorId);
            ViewBindingAdapters.setLabelText(this.actionText, title);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionText, drawable);
        }
        if ((dirtyFlags & 0x89) != 0) {
            ViewBindingAdapters.setLabelText(this.buyOrSellText, entrustCountDescription);
        }
        if ((dirtyFlags & 0x91) != 0) {
            ViewBindingAdapters.setLabelText(this.volumeText, delegatePriceText);
        }
        if ((dirtyFlags & 0xa1) != 0) {
            ViewBindingAdapters.setLabelText(this.stationCountText, dealCountDescription);
        }
        // Rebinds on 0x1, 0x2 or 0x4, because either the command or its model argument may have
        // changed.
        if ((dirtyFlags & 0x87) != 0) {
            RecyclerBindings.bindCommand(this.iconView, observableCommand, orderItemViewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, including bits set after the last pass began.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask tested in executeBindings, so this forces each block to run.
            this.dirtyFlags = 0x80;
        }
        requestRebind();
    }
}
