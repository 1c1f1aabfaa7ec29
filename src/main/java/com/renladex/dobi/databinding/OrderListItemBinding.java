/*
 * Keeps an order list row's views in step with an order item view model and a list view model.
 * Setters and field-change callbacks only OR bits into dirtyFlags under the object's lock and
 * request a rebind. executeBindings later takes and clears those bits, reads only the model values
 * whose bits are set, and writes them into the status, amount, price, volume and station-count
 * texts, the progress bar and the action button. The model supplies the texts, the progress value
 * and the buy flag, which chooses green or red colours and the progress drawable. The list view
 * model supplies the command from getDelItemCommand, which is bound to the action button with the
 * model as its argument.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.OrderItemViewModel;
import com.renladex.dobi.model.viewModel.OrderViewModel;

public class OrderListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout layoutCenter;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView volumeText;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    public final TextView stationCountText;
    /**
     * Bit set of pending updates: 0x1 means the model was replaced or its field 0 changed, 0x2 the
     * command's field 0, and 0x4 the list view model. 0x8 through 0x100 are the model's fields 12,
     * 52, 49, 50, 47 and 42, in that order, and 0x200 is a full invalidation. It starts as all
     * ones, but the constructor's invalidateAll replaces it with 0x200 before any pass runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private OrderItemViewModel model;
    @Nullable
    private OrderViewModel.OrderListViewModel orderListViewModel;

    public OrderListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots: 0 for the model, 1 for the command and 2 for
        // the list view model, matching the updateRegistration indices used below.
        super(bindingComponent, root, 3);
        // Nine views are mapped and each is cast from its fixed index. Their tags are then
        // cleared, except for layoutCenter, which is reached through viewIdMap and keeps its tag.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIdMap);
        this.actionButton = (TextView) bindings[1];
        this.actionButton.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.layoutCenter = (LinearLayout) bindings[8];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.volumeText = (TextView) bindings[5];
        this.volumeText.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.stationCountText = (TextView) bindings[6];
        this.stationCountText.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x200, so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.layoutCenter, 8);
    }

    /**
     * Only field 0 of the command marks bit 0x2; any other field returns false, so no rebind is
     * requested for it.
     */
    private boolean onChangeObservable(ObservableCommand<OrderItemViewModel> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeOrderListViewModel(OrderViewModel.OrderListViewModel orderListViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Maps each model field id to its own bit so executeBindings can redo only the views that
     * depend on it. For example, field 52 sets 0x10, which only the 0x211 mask tests, so just
     * amountText is refreshed. Unknown ids return false.
     */
    private boolean onChangeModel(OrderItemViewModel orderItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.dirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                this.dirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                this.dirtyFlags |= 0x40;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 0x80;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 0x100;
            }
            return true;
        } else {
            return false;
        }
    }

    public void setOrderListViewModel(@Nullable OrderViewModel.OrderListViewModel OrderListViewModel) {
        // Moves the listener in slot 2 from the old object to the new one before storing it, so
        // changes on a replaced list view model stop marking this row dirty.
        updateRegistration(2, OrderListViewModel);
        this.orderListViewModel = OrderListViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // 54 is the same id that setVariable accepts for this variable.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setModel(@Nullable OrderItemViewModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 33 goes to setModel and 54 to setOrderListViewModel; any other id returns
        // false, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (33 == variableId) {
            setModel((OrderItemViewModel) variable);
        } else if (54 == variableId) {
            setOrderListViewModel((OrderViewModel.OrderListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so the object can be cast to the
        // type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeModel((OrderItemViewModel) object, fieldId);
            case 1:
                return onChangeObservable((ObservableCommand) object, fieldId);
            case 2:
                return onChangeOrderListViewModel((OrderViewModel.OrderListViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so changes that arrive while views are
        // being written set fresh bits and lead to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressValue = 0;
        OrderItemViewModel model = this.model;
        String statusDescription = null;
        String dateText = null;
        int viewColorId1 = 0;
        int viewColorId2 = 0;
        String delegatePriceText = null;
        int positionColorId = 0;
        String delegateCountText = null;
        Drawable progressBarId = null;
        OrderViewModel.OrderListViewModel orderListViewModel = this.orderListViewModel;
        String stationCountDescription = null;
        // 0x3ff covers the model bits and invalidation, and model values are read only inside this
        // block. Each later mask is 0x200 plus 0x1 plus one model field's bit, for example 0x301
        // for progress.
        if ((dirtyFlags & 0x3ff) != 0) {
            if ((dirtyFlags & 0x301) != 0 && model != null) {
                progressValue = model.getProgress();
            }
            if ((dirtyFlags & 0x209) != 0) {
                String tradingPairDescription = null;
                boolean positionColor;
                // With a null model, positionColor stays false, so the row shows the sell-out
                // label with red colours and the red drawable.
                if (model != null) {
                    tradingPairDescription = model.getTradingPair();
                    positionColor = model.isBuy();
                } else {
                    positionColor = false;
                }
                if ((dirtyFlags & 0x201) != 0) {
                    if (positionColor) {
                        dirtyFlags |= 0x2800;
                        dirtyFlags |= 0x8000;
                        dirtyFlags |= 0x20000;
                    } else {
                        dirtyFlags |= 0x1400;
                        dirtyFlags |= 0x4000;
                        dirtyFlags |= 0x10000;
                    }
                }
                if ((dirtyFlags & 0x209) != 0) {
                    if (positionColor) {
                        dirtyFlags |= 0x80000;
                    } else {
                        dirtyFlags |= 0x40000;
                    }
                }
                // Colours and the progress drawable follow only bits 0x1 and 0x200. A change of
                // field 12 alone (0x8) rewrites the status text but leaves the colours as they
                // were.
                if ((dirtyFlags & 0x201) != 0) {
                    if (positionColor) {
                        viewColorId1 = getColorFromResource(this.statusText, R.color.green);
                    } else {
                        viewColorId1 = getColorFromResource(this.statusText, R.color.red);
                    }
                    if (positionColor) {
                        viewColorId2 = getColorFromResource(this.priceText, R.color.green);
                    } else {
                        viewColorId2 = getColorFromResource(this.priceText, R.color.red);
                    }
                    if (positionColor) {
                        positionColorId = getColorFromResource(this.volumeText, R.color.green);
                    } else {
                        positionColorId = getColorFromResource(this.volumeText, R.color.red);
                    }
                    if (positionColor) {
                        progressBarId = getDrawableFromResource(this.progressBar, R.drawable.progress_bar_drawable_green);
                    } else {
                        progressBarId = getDrawableFromResource(this.progressBar, R.drawable.progress_bar_drawable_red);
                    }
                }
                // Builds the buy-in or sell-out label, a space and the trading pair; a null pair
                // comes out as the text null, because %s formats null that way.
                statusDescription = String.format("%s %s", (positionColor ? this.statusText.getResources().getString(R.string.buy_in) : this.statusText.getResources().getString(R.string.sell_out)), tradingPairDescription);
            }
            if ((dirtyFlags & 0x221) != 0 && model != null) {
                delegateCountText = model.getDelegateCountText();
            }
            if ((dirtyFlags & 0x211) != 0 && model != null) {
                dateText = model.getDateText();
            }
            if ((dirtyFlags & 0x241) != 0 && model != null) {
                delegatePriceText = model.getDelegatePriceText();
            }
            if ((dirtyFlags & 0x281) != 0) {
                String dealCountText = null;
                if (model != null) {
                    dealCountText = model.getDealCountText();
                }
                // The count label is joined to the deal count with no separator; a null model
                // gives a null count, which is formatted as the text null.
                stationCountDescription = String.format("%s%s", this.stationCountText.getResources().getString(R.string.entrust_station_count), dealCountText);
            }
        }
        ObservableCommand observableCommand = null;
        // 0x207 includes 0x1 as well as 0x2 and 0x4 because the command is bound with the model as
        // its argument, so a new model, a new list view model or a command change each rebinds the
        // button.
        if ((dirtyFlags & 0x207) != 0) {
            if (orderListViewModel != null) {
                observableCommand = orderListViewModel.getDelItemCommand();
            }
            // Registers the command in slot 1 so that a change to its field 0 sets bit 0x2 through
            // onChangeObservable; a null command leaves the slot empty.
            updateRegistration(1, observableCommand);
        }
        if ((dirtyFlags & 0x207) != 0) {
            RecyclerBindings.bindCommand(this.actionButton, observableCommand, model);
        }
        if ((dirtyFlags & 0x209) != 0) {
            ViewBindingAdapters.setLabelText(this.statusText, statusDescription);
        }
        // statusText and priceText get their colour here and their text under different masks, so
        // either one can change without the other.
        if ((dirtyFlags & 0x201) != 0) {
            this.statusText.setTextColor(viewColorId1);
            this.priceText.setTextColor(viewColorId2);
            this.volumeText.setTextColor(positionColorId);
            this.progressBar.setProgressDrawable(progressBarId);
        }
        if ((dirtyFlags & 0x211) != 0) {
            ViewBindingAdapters.setLabelText(this.amountText, dateText);
        }
        if ((dirtyFlags & 0x221) != 0) {
            ViewBindingAdapters.setLabelText(this.priceText, delegateCountText);
        }
        if ((dirtyFlags & 0x241) != 0) {
            ViewBindingAdapters.setLabelText(this.volumeText, delegatePriceText);
        }
        if ((dirtyFlags & 0x301) != 0) {
            this.progressBar.setProgress(progressValue);
        }
        if ((dirtyFlags & 0x281) != 0) {
            ViewBindingAdapters.setLabelText(this.stationCountText, stationCountDescription);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still pending, including bits set after the last pass started.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask tested in executeBindings, so this forces each block to
            // run.
            this.dirtyFlags = 0x200;
        }
        requestRebind();
    }
}
