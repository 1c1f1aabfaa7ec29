/*
 * Binds a buy/sell order form layout to a BuyOrSellViewModel using Android data binding's
 * dirty-flag scheme. The constructor maps the layout's views, and setViewModel or invalidateAll
 * requests a rebind. The view model and seven command objects sit in observable slots 0–7. A
 * change in any of them goes through onFieldChange to a handler that ORs one bit into the shared
 * dirtyFlags field. executeBindings takes and clears those flags under a lock, calls only the
 * getters whose masks match, derives texts and drawables from the buy or sell side, and writes
 * them to the views. Two inverse listeners carry typed price and count text back into the model.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ContextCommand;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.BuyOrSellViewModel;
import com.renladex.dobi.model.viewModel.MarketOrderItemViewModel;
import com.renladex.dobi.ui.controls.RadioGroupEx;
import com.renladex.dobi.utils.NumberFormats;

import java.util.List;

/**
 * Generated-style binding class: slot indices, bit masks and variable id 54 must stay consistent
 * across the constructor, onFieldChange, the onChange handlers and executeBindings.
 */
public class BuyOrSellBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives three views fixed indices in the bindings array, because they are found by their
     * resource ids rather than by binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 30–32 fall inside the array of 33 built in the constructor, and they match the
        // reads of bindings[30], [31] and [32] for the three FrameLayouts.
        sViewsWithIds.put(R.id.viewUserEnable, 30);
        sViewsWithIds.put(R.id.viewUserFreeze, 31);
        sViewsWithIds.put(R.id.viewEnableBuy, 32);
    }

    /**
     * Eight percent buttons in two sets, A and B; executeBindings binds every one of them to the
     * same percentCommand with a fixed argument of 25, 50, 75 or 100.
     */
    @NonNull
    public final RadioButton rbPercent100A;
    @NonNull
    public final RadioButton rbPercent100B;
    @NonNull
    public final RadioButton rbPercent25A;
    @NonNull
    public final RadioButton rbPercent50A;
    @NonNull
    public final RadioButton rbPercent75A;
    @NonNull
    public final RadioButton rbPercent75B;
    @NonNull
    public final RadioButton rbPercent25B;
    @NonNull
    public final RadioButton rbPercent50B;
    @NonNull
    public final TextView tvAvailable;
    @NonNull
    public final TextView tvEnableUser;
    @NonNull
    public final TextView tvFreeze;
    /**
     * These three FrameLayouts come from sViewsWithIds; executeBindings never writes to them.
     */
    @NonNull
    public final FrameLayout flEnableBuy;
    @NonNull
    public final FrameLayout flUserEnable;
    @NonNull
    public final FrameLayout flUserFreeze;
    /**
     * Root view at bindings[0].
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvTitle;
    /**
     * Hidden on the buy side and shown on the sell side; enabled only while logged in.
     */
    @NonNull
    private final RadioGroupEx orderTypeGroup;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final EditText etPrice;
    @NonNull
    private final Button btnSubmit;
    @NonNull
    private final TextView tvTotalAmount;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final TextView tvTotal;
    @NonNull
    private final TextView tvPriceHint;
    @NonNull
    private final TextView tvCountHint;
    @NonNull
    private final RecyclerView rvPrices;
    @NonNull
    private final TextView tvAdd;
    @NonNull
    private final TextView tvConvertTitle;
    @NonNull
    private final TextView tvConvertValue;
    @NonNull
    private final TextView tvDecrease;
    @NonNull
    private final EditText etCount;
    @NonNull
    private final TextView tvIncrease;
    /**
     * Visibility is the reverse of orderTypeGroup's: shown for buy, hidden for sell.
     */
    @NonNull
    private final RadioGroupEx priceTypeGroup;

    /**
     * Reverse direction of the price binding: when etPrice's text changes, the current string is
     * pushed into the model. With no view model set, the edit is dropped. It is attached to
     * etPrice only in a full pass (bit 0x100000).
     */
    private InverseBindingListener priceTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String priceValue = TextViewBindingAdapter.getTextString(etPrice);
            if (viewModel != null) {
                viewModel.setPrice(priceValue);
            }
        }
    };

    /**
     * Same as priceTextListener, but for etCount and setCount.
     */
    private InverseBindingListener countTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String countValue = TextViewBindingAdapter.getTextString(etCount);
            if (viewModel != null) {
                viewModel.setCount(countValue);
            }
        }
    };

    /**
     * Current model. It is read once into a local at the start of executeBindings, so a swap
     * during a pass is picked up by the following pass.
     */
    @Nullable
    private BuyOrSellViewModel viewModel;
    /**
     * Pending-work bitmap, always accessed under this object's lock. Bits 0x1–0x80 stand for slots
     * 0–7 changing as a whole, 0x4 also marks a new or wholly changed model, bits 0x100–0x80000
     * stand for single model properties, and 0x100000 means rebind everything. Higher bits are
     * only set on the local copy inside executeBindings. The constructor's invalidateAll replaces
     * the starting -1.
     */
    private long dirtyFlags = -1;

    /**
     * The value 8 passed to super sets the number of observable slots, matching cases 0–7 in
     * onFieldChange. mapBindings fills a 33-entry array from the layout's tags plus sViewsWithIds.
     */
    public BuyOrSellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 8);
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once it is captured, so the tag is free for
        // other uses.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.orderTypeGroup = (RadioGroupEx) bindings[14];
        this.orderTypeGroup.setTag(null);
        this.tvSubtitle = (TextView) bindings[19];
        this.tvSubtitle.setTag(null);
        this.etPrice = (EditText) bindings[2];
        this.etPrice.setTag(null);
        this.btnSubmit = (Button) bindings[20];
        this.btnSubmit.setTag(null);
        this.tvTotalAmount = (TextView) bindings[22];
        this.tvTotalAmount.setTag(null);
        this.tvAmount = (TextView) bindings[24];
        this.tvAmount.setTag(null);
        this.tvTotal = (TextView) bindings[26];
        this.tvTotal.setTag(null);
        this.tvPriceHint = (TextView) bindings[27];
        this.tvPriceHint.setTag(null);
        this.tvCountHint = (TextView) bindings[28];
        this.tvCountHint.setTag(null);
        this.rvPrices = (RecyclerView) bindings[29];
        this.rvPrices.setTag(null);
        this.tvAdd = (TextView) bindings[3];
        this.tvAdd.setTag(null);
        this.tvConvertTitle = (TextView) bindings[4];
        this.tvConvertTitle.setTag(null);
        this.tvConvertValue = (TextView) bindings[5];
        this.tvConvertValue.setTag(null);
        this.tvDecrease = (TextView) bindings[6];
        this.tvDecrease.setTag(null);
        this.etCount = (EditText) bindings[7];
        this.etCount.setTag(null);
        this.tvIncrease = (TextView) bindings[8];
        this.tvIncrease.setTag(null);
        this.priceTypeGroup = (RadioGroupEx) bindings[9];
        this.priceTypeGroup.setTag(null);
        this.rbPercent100A = (RadioButton) bindings[13];
        this.rbPercent100A.setTag(null);
        this.rbPercent100B = (RadioButton) bindings[18];
        this.rbPercent100B.setTag(null);
        this.rbPercent25A = (RadioButton) bindings[10];
        this.rbPercent25A.setTag(null);
        this.rbPercent25B = (RadioButton) bindings[15];
        this.rbPercent25B.setTag(null);
        this.rbPercent50A = (RadioButton) bindings[11];
        this.rbPercent50A.setTag(null);
        this.rbPercent50B = (RadioButton) bindings[16];
        this.rbPercent50B.setTag(null);
        this.rbPercent75A = (RadioButton) bindings[12];
        this.rbPercent75A.setTag(null);
        this.rbPercent75B = (RadioButton) bindings[17];
        this.rbPercent75B.setTag(null);
        this.tvAvailable = (TextView) bindings[25];
        this.tvAvailable.setTag(null);
        this.tvEnableUser = (TextView) bindings[21];
        this.tvEnableUser.setTag(null);
        this.tvFreeze = (TextView) bindings[23];
        this.tvFreeze.setTag(null);
        // The id-mapped FrameLayouts had no binding tag, so their tags are left alone.
        this.flEnableBuy = (FrameLayout) bindings[32];
        this.flUserEnable = (FrameLayout) bindings[30];
        this.flUserFreeze = (FrameLayout) bindings[31];
        // Records this binding on the root view.
        setRootTag(root);
        // Sets only the full-rebind bit, so the first executeBindings fills every view and
        // attaches the text watchers.
        invalidateAll();
    }

    /**
     * Slot 1, which executeBindings fills with reduceCountCommand. Field id 0 (whole object) sets
     * bit 0x2, which only the 0x100006 mask checks. Any other field id returns false, so no rebind
     * is requested.
     */
    private boolean onChangeToggleCommand(ObservableCommand<Object> toggleCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the submit command; bit 0x1 makes mask 0x100005 re-read the command and rebind
     * it to btnSubmit.
     */
    private boolean onChangeSubmitCommand(ContextCommand<Object> submitCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps each model field id to its own bit, so a pass calls only the getters that depend on it.
     * For example, id 14 sets 0x4000, which only mask 0x104004 contains, so only getCount is
     * re-read and etCount's text reset. An unknown id returns false and starts no rebind.
     */
    private boolean onChangeViewModel(BuyOrSellViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds addPriceCommand, bound to tvAdd.
     */
    private boolean onChangeAddCommand(ObservableCommand<Object> addCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds percentCommand, shared by all eight percent buttons.
     */
    private boolean onChangePercent(ObservableCommand<Integer> percent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the recycler item command; bit 0x20 rebinds the whole list through mask
     * 0x100024.
     */
    private boolean onChangeItems(ObservableCommand<MarketOrderItemViewModel> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds reducePriceCommand, which executeBindings binds to tvTitle.
     */
    private boolean onChangeReduceCommand(ObservableCommand<Object> reduceCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds addCountCommand, bound to tvIncrease.
     */
    private boolean onChangeIncreaseCommand(ObservableCommand<Object> increaseCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * updateRegistration moves the slot-2 listener from the old model to the new one before the
     * field is replaced. Bit 0x4 is in every per-view mask except 0x100000, so a new model
     * refreshes all bound values but does not attach the text watchers again. Passing null is
     * allowed; the getters are then skipped and views receive null or zero.
     */
    public void setViewModel(@Nullable BuyOrSellViewModel viewModel) {
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // Variable id 54 is the same id that setVariable accepts.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Generic entry point: only id 54 is accepted, and it is cast to BuyOrSellViewModel. Any other
     * id returns false and leaves the state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((BuyOrSellViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The slot number is the index used with updateRegistration in setViewModel and
     * executeBindings. The unchecked casts depend on each slot only ever holding the type
     * registered there.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSubmitCommand((ContextCommand<Object>) object, fieldId);
            case 1:
                return onChangeToggleCommand((ObservableCommand<Object>) object, fieldId);
            case 2:
                return onChangeViewModel((BuyOrSellViewModel) object, fieldId);
            case 3:
                return onChangeAddCommand((ObservableCommand<Object>) object, fieldId);
            case 4:
                return onChangePercent((ObservableCommand<Integer>) object, fieldId);
            case 5:
                return onChangeItems((ObservableCommand<MarketOrderItemViewModel>) object, fieldId);
            case 6:
                return onChangeReduceCommand((ObservableCommand<Object>) object, fieldId);
            case 7:
                return onChangeIncreaseCommand((ObservableCommand<Object>) object, fieldId);
        }
        return false;
    }

    /**
     * One pass in three stages: read values for the set bits, derive texts and units (adding
     * local-only bits along the way), then write only to views whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BuyOrSellViewModel viewModel = this.viewModel;
        // These defaults (null, 0, false) are what the views receive when the model is null or a
        // value was not needed this pass.
        String countText = null;
        ContextCommand<Object> submitCommand = null;
        int countZoom = 0;
        ConditionalItemBinder<MarketOrderItemViewModel> itemTemplate = null;
        ObservableCommand<MarketOrderItemViewModel> itemCommand = null;
        List<MarketOrderItemViewModel> marketOrders = null;
        boolean isLoggedIn = false;
        String balanceLocked = null;
        ObservableCommand<Object> reduceCountCommand = null;
        String priceText = null;
        int priceZoom = 0;
        ObservableCommand<Object> addPriceCommand = null;
        ObservableCommand<Integer> percentCommand = null;
        ObservableCommand<Object> reducePriceCommand = null;
        String estimatedAmountText = null;
        String maxAmountText = null;
        int tradeType = 0;
        boolean isBuy = false;
        Drawable submitBackground = null;
        Drawable increaseBackground = null;
        Drawable countBackground = null;
        Drawable decreaseBackground = null;
        int orderTypeVisibility = 0;
        Drawable addBackground = null;
        int priceTypeVisibility = 0;
        Drawable priceBackground = null;
        Drawable reduceBackground = null;
        String enableText = null;
        ObservableCommand<Object> addCountCommand = null;
        String tradePair = null;
        String priceUnit = null;
        String countUnit = null;
        String estimatedTotalText = null;
        String priceHintText = null;
        String priceHint = null;
        String countHintText = null;
        String countHint = null;
        String availableStr = null;
        String convertText = null;
        // Mask 0x1fffff covers every externally set bit, up to and including the full-rebind bit.
        if ((dirtyFlags & 0x1fffffL) != 0) {
            if ((dirtyFlags & 0x104004L) != 0 && viewModel != null) {
                countText = viewModel.getCount();
            }
            if ((dirtyFlags & 0x100005L) != 0) {
                if (viewModel != null) {
                    submitCommand = viewModel.getOperationCommand();
                }
                // Runs even when the command is null, so the listener on the old command in slot 0
                // is removed.
                updateRegistration(0, submitCommand);
            }
            if ((dirtyFlags & 0x102004L) != 0 && viewModel != null) {
                countZoom = viewModel.getCountPrecision();
            }
            if ((dirtyFlags & 0x100024L) != 0) {
                if (viewModel != null) {
                    itemTemplate = viewModel.getMarketOrderItemTemplate();
                    itemCommand = viewModel.getMarketItemCommand();
                    marketOrders = viewModel.getMarketOrderSource();
                }
                updateRegistration(5, itemCommand);
            }
            // A logged-in user sets local bit 0x400000000, which builds the buy/sell submit label
            // below. A logged-out user sets 0x200000000 instead, and the login string is used.
            if ((dirtyFlags & 0x108404L) != 0) {
                if (viewModel != null) {
                    isLoggedIn = viewModel.getLoggedIn();
                }
                if (isLoggedIn) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x140404L) != 0 && viewModel != null) {
                balanceLocked = viewModel.getBalanceLocked();
            }
            if ((dirtyFlags & 0x100006L) != 0) {
                if (viewModel != null) {
                    reduceCountCommand = viewModel.getReduceCountCommand();
                }
                updateRegistration(1, reduceCountCommand);
            }
            if ((dirtyFlags & 0x100204L) != 0 && viewModel != null) {
                priceText = viewModel.getPrice();
            }
            if ((dirtyFlags & 0x100104L) != 0 && viewModel != null) {
                priceZoom = viewModel.getPricePrecision();
            }
            if ((dirtyFlags & 0x10000cL) != 0) {
                if (viewModel != null) {
                    addPriceCommand = viewModel.getAddPriceCommand();
                }
                updateRegistration(3, addPriceCommand);
            }
            if ((dirtyFlags & 0x100014L) != 0) {
                if (viewModel != null) {
                    percentCommand = viewModel.getPercentCommand();
                }
                updateRegistration(4, percentCommand);
            }
            if ((dirtyFlags & 0x100044L) != 0) {
                if (viewModel != null) {
                    reducePriceCommand = viewModel.getReducePriceCommand();
                }
                updateRegistration(6, reducePriceCommand);
            }
            if ((dirtyFlags & 0x101004L) != 0 && viewModel != null) {
                estimatedAmountText = viewModel.getEstimatedAmount();
            }
            if ((dirtyFlags & 0x180404L) != 0 && viewModel != null) {
                maxAmountText = viewModel.getMaxAmount();
            }
            // Mask 0x1e0404 joins the balance-locked, available and max-amount masks, so isBuy is
            // known wherever a unit has to be chosen.
            if ((dirtyFlags & 0x1e0404L) != 0) {
                if (viewModel != null) {
                    tradeType = viewModel.getTradeType();
                }
                // trade type 3 is the buy side
                isBuy = tradeType == 3;
                // These side bits are set only on a model-level or full pass.
                if ((dirtyFlags & 0x100004L) != 0) {
                    if (isBuy) {
                        dirtyFlags |= 0x400000L | 0x1000000L | 0x4000000L | 0x100000000L | 0x1000000000L
                                | 0x4000000000L | 0x10000000000L | 0x40000000000L | 0x400000000000L
                                | 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x800000L | 0x2000000L | 0x80000000L | 0x800000000L
                                | 0x2000000000L | 0x8000000000L | 0x20000000000L | 0x200000000000L
                                | 0x800000000000L;
                    }
                }
                // If the locked or available text is pending, buy sets 0x10000000 and sell sets
                // 0x8000000. The first makes priceUnit be recomputed and the second countUnit,
                // matching the unit those texts use.
                if ((dirtyFlags & 0x160404L) != 0) {
                    dirtyFlags |= isBuy ? 0x10000000L : 0x8000000L;
                }
                // For the max-amount text, the choice is reversed. For example, id 36 alone sets
                // 0x80000; on the buy side this adds 0x40000000, mask 0x48000000 matches, and
                // countUnit is recomputed for tvTotal.
                if ((dirtyFlags & 0x180404L) != 0) {
                    dirtyFlags |= isBuy ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x400000000L) != 0) {
                    dirtyFlags |= isBuy ? 0x100000000000L : 0x80000000000L;
                }
                // Backgrounds, visibilities and the enable label are recomputed only when the
                // model bit or full bit is set, not on the finer property bits.
                if ((dirtyFlags & 0x100004L) != 0) {
                    submitBackground = getDrawableFromResource(btnSubmit,
                            isBuy ? R.drawable.market_green_shape : R.drawable.market_red_shape);
                    increaseBackground = getDrawableFromResource(tvIncrease,
                            isBuy ? R.drawable.selector_add_green : R.drawable.selector_add_red);
                    countBackground = getDrawableFromResource(etCount,
                            isBuy ? R.drawable.bg_edittext : R.drawable.bg_edittext_red);
                    decreaseBackground = getDrawableFromResource(tvDecrease,
                            isBuy ? R.drawable.selector_reduce_green : R.drawable.selector_reduce_red);
                    // 8 and 0 are View.GONE and View.VISIBLE: buy hides orderTypeGroup, and sell
                    // shows it.
                    orderTypeVisibility = isBuy ? 8 : 0;
                    addBackground = getDrawableFromResource(tvAdd,
                            isBuy ? R.drawable.selector_add_green : R.drawable.selector_add_red);
                    String enableLabel = tvAvailable.getResources().getString(
                            isBuy ? R.string.digit_enable_buy : R.string.digit_enable_sell);
                    priceTypeVisibility = isBuy ? 0 : 8;
                    priceBackground = getDrawableFromResource(etPrice,
                            isBuy ? R.drawable.bg_edittext : R.drawable.bg_edittext_red);
                    reduceBackground = getDrawableFromResource(tvTitle,
                            isBuy ? R.drawable.selector_reduce_green : R.drawable.selector_reduce_red);
                    // The side-specific label gets a trailing colon.
                    enableText = String.format("%s:", enableLabel);
                }
            }
            if ((dirtyFlags & 0x100084L) != 0) {
                if (viewModel != null) {
                    addCountCommand = viewModel.getAddCountCommand();
                }
                updateRegistration(7, addCountCommand);
            }
            // Bit 0x10000 (id 41) alone refreshes just the estimated total. The hint texts also
            // need 0x400, the model bit or the full bit.
            if ((dirtyFlags & 0x110404L) != 0) {
                String estimatedTotal = null;
                if (viewModel != null) {
                    tradePair = viewModel.getTradePair();
                    estimatedTotal = viewModel.getEstimatedTotal();
                }
                priceUnit = NumberFormats.getPrice(tradePair);
                // String.format writes a null argument as "null". With estimatedTotal "1.5", the
                // result is "1.5" followed by a space and the price unit.
                estimatedTotalText = String.format("%s %s", estimatedTotal, priceUnit);
                if ((dirtyFlags & 0x100404L) != 0) {
                    priceHintText = String.format("%s(%s)",
                            tvPriceHint.getResources().getString(R.string.digit_price), priceUnit);
                    priceHint = String.format("%s(%s)",
                            etPrice.getResources().getString(R.string.digit_price), priceUnit);
                    countUnit = NumberFormats.getAmount(tradePair);
                    countHintText = String.format("%s(%s)",
                            tvCountHint.getResources().getString(R.string.digit_count), countUnit);
                    countHint = String.format("%s(%s)",
                            etCount.getResources().getString(R.string.digit_count), countUnit);
                }
            }
            if ((dirtyFlags & 0x120404L) != 0 && viewModel != null) {
                availableStr = viewModel.getBalanceAvailable();
            }
            // The model's market price goes into the convert title as "<label> <price>:".
            if ((dirtyFlags & 0x100804L) != 0) {
                String convertUnit = viewModel != null ? viewModel.getMarketPrice() : null;
                convertText = String.format("%s %s:",
                        tvConvertTitle.getResources().getString(R.string.digit_convert_into), convertUnit);
            }
        }

        // Reached only when logged in. tradeType and tradePair are read again because the earlier
        // blocks may not have run. For example, id 35 alone sets 0x8000, which matches 0x108404
        // but not 0x1e0404 or 0x110404, so both would still be at their defaults.
        String submitText = null;
        if ((dirtyFlags & 0x400000000L) != 0) {
            if (viewModel != null) {
                tradeType = viewModel.getTradeType();
                tradePair = viewModel.getTradePair();
            }
            isBuy = tradeType == 3;
            countUnit = NumberFormats.getAmount(tradePair);
            if ((dirtyFlags & 0x100004L) != 0) {
                if (isBuy) {
                    dirtyFlags |= 0x400000L | 0x1000000L | 0x4000000L | 0x100000000L | 0x1000000000L
                            | 0x4000000000L | 0x10000000000L | 0x40000000000L | 0x400000000000L
                            | 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x200000L | 0x800000L | 0x2000000L | 0x80000000L | 0x800000000L
                            | 0x2000000000L | 0x8000000000L | 0x20000000000L | 0x200000000000L
                            | 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x160404L) != 0) {
                dirtyFlags |= isBuy ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x180404L) != 0) {
                dirtyFlags |= isBuy ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x400000000L) != 0) {
                dirtyFlags |= isBuy ? 0x100000000000L : 0x80000000000L;
            }
            // Gives "<buy or sell> <count unit>".
            String direction = btnSubmit.getResources().getString(isBuy ? R.string.digit_buy : R.string.digit_sell);
            submitText = String.format("%s %s", direction, countUnit);
        }
        // the submit button asks to log in until the user is logged in
        if ((dirtyFlags & 0x108404L) != 0) {
            if (!isLoggedIn) {
                submitText = btnSubmit.getResources().getString(R.string.login);
            }
        } else {
            submitText = null;
        }
        // priceUnit and countUnit are resolved again from the model's current pair whenever the
        // side bits above asked for them, falling back to the local tradePair without a model.
        if ((dirtyFlags & 0x78000000L) != 0) {
            String pair = viewModel != null ? viewModel.getTradePair() : tradePair;
            if ((dirtyFlags & 0x30000000L) != 0) {
                priceUnit = NumberFormats.getPrice(pair);
            }
            if ((dirtyFlags & 0x48000000L) != 0) {
                countUnit = NumberFormats.getAmount(pair);
            }
        }
        String totalAmountText = null;
        String amountText = null;
        // Buy shows the locked and available balances in the price unit; sell shows them in the
        // count unit.
        if ((dirtyFlags & 0x160404L) != 0) {
            String unit = isBuy ? priceUnit : countUnit;
            if ((dirtyFlags & 0x140404L) != 0) {
                amountText = String.format("%s %s", balanceLocked, unit);
            }
            if ((dirtyFlags & 0x120404L) != 0) {
                totalAmountText = String.format("%s %s", availableStr, unit);
            }
        }
        // The max amount uses the opposite unit: count unit for buy and price unit for sell.
        String totalText = (dirtyFlags & 0x180404L) != 0
                ? String.format("%s %s", maxAmountText, !isBuy ? priceUnit : countUnit) : null;

        // Applies the side-dependent styling computed in the model-level block.
        if ((dirtyFlags & 0x100004L) != 0) {
            ViewBindingAdapter.setBackground(this.tvTitle, reduceBackground);
            orderTypeGroup.setVisibility(orderTypeVisibility);
            ViewBindingAdapters.setBackgroundDrawable((View) this.etPrice, priceBackground);
            ViewBindingAdapter.setBackground(this.btnSubmit, submitBackground);
            ViewBindingAdapter.setBackground(tvAdd, addBackground);
            ViewBindingAdapter.setBackground(tvDecrease, decreaseBackground);
            ViewBindingAdapters.setBackgroundDrawable((View) etCount, countBackground);
            ViewBindingAdapter.setBackground(tvIncrease, increaseBackground);
            priceTypeGroup.setVisibility(priceTypeVisibility);
            ViewBindingAdapters.setText(tvAvailable, enableText);
        }
        if ((dirtyFlags & 0x100044L) != 0) {
            // tvTitle is bound to reducePriceCommand with no argument.
            RecyclerBindings.bindCommand(this.tvTitle, reducePriceCommand, null);
        }
        // Both radio groups are enabled only while isLoggedIn is true; with a null model they are
        // disabled.
        if ((dirtyFlags & 0x108004L) != 0) {
            RecyclerBindings.setGroupEnabled(orderTypeGroup, isLoggedIn);
            RecyclerBindings.setGroupEnabled(priceTypeGroup, isLoggedIn);
        }
        if ((dirtyFlags & 0x110404L) != 0) {
            ViewBindingAdapters.setText(tvSubtitle, estimatedTotalText);
        }
        if ((dirtyFlags & 0x100104L) != 0) {
            // Passes the model's price precision to etPrice.
            ViewBindingAdapters.setInputZoom(this.etPrice, priceZoom);
        }
        if ((dirtyFlags & 0x100204L) != 0) {
            // The library's TextViewBindingAdapter.setText skips a write whose text equals the
            // current one. Because of this, a value just pushed back by priceTextListener does not
            // reset the field.
            TextViewBindingAdapter.setText(this.etPrice, priceText);
        }
        if ((dirtyFlags & 0x100404L) != 0) {
            this.etPrice.setHint(priceHint);
            ViewBindingAdapters.setText(tvPriceHint, priceHintText);
            ViewBindingAdapters.setText(tvCountHint, countHintText);
            etCount.setHint(countHint);
        }
        // Only a full pass attaches the inverse watchers and sets the two fixed "label:" texts,
        // because no other path sets 0x100000.
        if ((dirtyFlags & 0x100000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(etPrice, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, priceTextListener);
            TextViewBindingAdapter.setTextWatcher(etCount, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, countTextListener);
            ViewBindingAdapters.setText(this.tvEnableUser,
                    String.format("%s:", this.tvEnableUser.getResources().getString(R.string.digit_enable_user)));
            ViewBindingAdapters.setText(tvFreeze,
                    String.format("%s:", tvFreeze.getResources().getString(R.string.digit_freeze)));
        }
        if ((dirtyFlags & 0x108404L) != 0) {
            ViewBindingAdapters.setText(this.btnSubmit, submitText);
        }
        if ((dirtyFlags & 0x100005L) != 0) {
            RecyclerBindings.bindCommand(this.btnSubmit, submitCommand, null);
        }
        if ((dirtyFlags & 0x120404L) != 0) {
            ViewBindingAdapters.setText(tvTotalAmount, totalAmountText);
        }
        if ((dirtyFlags & 0x140404L) != 0) {
            ViewBindingAdapters.setText(this.tvAmount, amountText);
        }
        if ((dirtyFlags & 0x180404L) != 0) {
            ViewBindingAdapters.setText(tvTotal, totalText);
        }
        if ((dirtyFlags & 0x100024L) != 0) {
            // Rebinds the list with the model's source, item template and item command; the
            // remaining arguments are zero or null.
            RecyclerBindings.bindRecyclerView(rvPrices, marketOrders, itemTemplate, itemCommand, (Executable) null, 0, 0, null, 0, 0, null);
        }
        if ((dirtyFlags & 0x10000cL) != 0) {
            RecyclerBindings.bindCommand(tvAdd, addPriceCommand, null);
        }
        if ((dirtyFlags & 0x100804L) != 0) {
            ViewBindingAdapters.setText(tvConvertTitle, convertText);
        }
        if ((dirtyFlags & 0x101004L) != 0) {
            ViewBindingAdapters.setText(tvConvertValue, estimatedAmountText);
        }
        if ((dirtyFlags & 0x100006L) != 0) {
            RecyclerBindings.bindCommand(tvDecrease, reduceCountCommand, null);
        }
        if ((dirtyFlags & 0x102004L) != 0) {
            ViewBindingAdapters.setInputZoom(etCount, countZoom);
        }
        // As with etPrice, the adapter ignores unchanged text, so countTextListener's write-back
        // does not repeat.
        if ((dirtyFlags & 0x104004L) != 0) {
            TextViewBindingAdapter.setText(etCount, countText);
        }
        if ((dirtyFlags & 0x100084L) != 0) {
            RecyclerBindings.bindCommand(tvIncrease, addCountCommand, null);
        }
        // Each button sends its fixed percent through percentCommand. The A and B sets are bound
        // the same way.
        if ((dirtyFlags & 0x100014L) != 0) {
            RecyclerBindings.bindCommand(rbPercent100A, percentCommand, 100);
            RecyclerBindings.bindCommand(rbPercent100B, percentCommand, 100);
            RecyclerBindings.bindCommand(rbPercent25A, percentCommand, 25);
            RecyclerBindings.bindCommand(this.rbPercent25B, percentCommand, 25);
            RecyclerBindings.bindCommand(this.rbPercent50A, percentCommand, 50);
            RecyclerBindings.bindCommand(rbPercent50B, percentCommand, 50);
            RecyclerBindings.bindCommand(this.rbPercent75A, percentCommand, 75);
            RecyclerBindings.bindCommand(rbPercent75B, percentCommand, 75);
        }
    }

    /**
     * True while any bit is pending; after construction this stays true until the first
     * executeBindings.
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
     * Assigns rather than ORs: the full bit 0x100000 is in every read and write mask, so replacing
     * the other pending bits loses no work.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100000L;
        }
        requestRebind();
    }
}
