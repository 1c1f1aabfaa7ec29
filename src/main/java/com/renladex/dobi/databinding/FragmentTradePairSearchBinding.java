/*
 * Keeps the trade-pair search screen's views in step with a TradePairViewModel. Each observable
 * the view model hands out is registered under a local slot. When one fires, onFieldChange turns
 * it into a bit in mDirtyFlags and a rebind is requested. executeBindings later reads those bits,
 * refetches only the stale values and pushes them into the result list, the bottom layout and the
 * search box. Text typed into the search box flows the other way, through searchTextListener into
 * the view model's search words LiveData.
 */
package com.renladex.dobi.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.model.viewModel.TradePairViewModel;

public class FragmentTradePairSearchBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView tradePairList;
    @NonNull
    public final TextView cancelView;
    @NonNull
    public final EditText searchInput;
    /**
     * Bit n (1 << n) marks local slot n stale for slots 0 to 5: item command, no-data flag,
     * searched list, search command, search words, view model. 0x40 is the full-invalidation bit.
     * Every read and write happens under synchronized(this); the -1 start value is replaced by 64
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TradePairViewModel viewModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout bottomLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The cancel view is found by its id at slot 4 of the mapped array rather than by a binding
     * tag, which is why its tag is not cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.renladex.dobi.R.id.viewCancel, 4);
    }

    public FragmentTradePairSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of local observable slots, ids 0 to 5, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 6);
        Object[] bindings;
        // Collects the five views into an array by slot; the tags used to find bound views are
        // cleared as each view is fetched.
        bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        bottomLayout = (LinearLayout) bindings[3];
        bottomLayout.setTag(null);
        tradePairList = (RecyclerView) bindings[2];
        tradePairList.setTag(null);
        cancelView = (TextView) bindings[4];
        searchInput = (EditText) bindings[1];
        searchInput.setTag(null);
        setRootTag(root);
        // Field initializers, searchTextListener among them, have already run right after super(),
        // so the listener exists before this first rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x40 is in every mask tested in executeBindings, so
            // the next pass recomputes everything and also installs the text watcher, the one step
            // gated on 0x40 alone.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, meaning a change was recorded that executeBindings has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 54 is handled; any other id returns false so the caller can tell the
        // value was not taken.
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((TradePairViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TradePairViewModel viewModel) {
        // Moves slot 5 to the new view model and drops the listener on the previous one; a null
        // view model leaves the slot unregistered.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every per-view mask, so a new view model causes all its observables
            // to be fetched and re-registered in the next pass.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Each onChange helper reacts only to fieldId 0, the whole-object change signal. It sets its
     * own bit and returns true so a rebind is requested; any other fieldId returns false and
     * nothing is rebound.
     */
    private boolean onChangeViewModelSearchText(MutableLiveData<String> viewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelList(ObservableArrayList<CoinItemViewModel> viewModelList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableCommand<CoinItemViewModel> viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * A full change reported by the view model sets the same bit as setViewModel, so everything it
     * supplies is fetched again.
     */
    private boolean onChangeViewModel(TradePairViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelOnEditorAction(ObservableCommand<Object> viewModelOnEditorAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts hold because executeBindings only ever puts the matching observable type into
        // each slot.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((ObservableCommand) object, fieldId);
            case 1:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelList((ObservableArrayList) object, fieldId);
            case 3:
                return onChangeViewModelOnEditorAction((ObservableCommand) object, fieldId);
            case 4:
                return onChangeViewModelSearchText((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModel((TradePairViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change that lands while views are
        // being updated sets a fresh bit and triggers another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableCommand<CoinItemViewModel> viewModelItems = null;
        int visibility = 0;

        ObservableCommand<Object> viewModelOnEditorAction = null;
        ConditionalItemBinder viewModelItemBinding = null;
        ObservableArrayList viewModelList = null;
        // A local copy, so a setViewModel call made during the pass cannot swap the model halfway
        // through.
        TradePairViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelVisible = null;
        String viewModelSearchTextGet = null;
        MutableLiveData<String> viewModelSearchText = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x65 covers a full invalidation, a new view model, a list change or an
            // item-command change. The list, the template and the item command are fetched
            // together because all three feed one bindRecyclerView call. With a null view model
            // all three stay null and their registrations are dropped.
            if ((dirtyFlags & 0x65L) != 0) {

                if (viewModel != null) {
                    viewModelItems = viewModel.getMarketItemCommand();
                    viewModelList = viewModel.getSearchedSources();
                    viewModelItemBinding = viewModel.getMarketItemTemplate();
                }
                updateRegistration(0, viewModelItems);


                updateRegistration(2, viewModelList);
            }
            // Mask 0x62 covers the no-data flag. Example: a null view model or a null
            // ObservableBoolean reads as false, giving View.GONE, which also frees the layout's
            // space.
            if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    viewModelVisible = viewModel.getSearchNoData();
                }
                updateRegistration(1, viewModelVisible);


                boolean viewModelVisibleGet = false;
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }


                // the bottom layout is only shown while the flag is set
                visibility = ((viewModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x68 covers the search command, which is attached to the search box's editor
            // action.
            if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    viewModelOnEditorAction = viewModel.getSearchCommand();
                }
                updateRegistration(3, viewModelOnEditorAction);
            }
            // Mask 0x70 covers the search words, observed as LiveData through
            // updateLiveDataRegistration rather than updateRegistration; a missing LiveData leaves
            // the text null.
            if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    viewModelSearchText = viewModel.getSearchWords();
                }
                updateLiveDataRegistration(4, viewModelSearchText);


                if (viewModelSearchText != null) {
                    viewModelSearchTextGet = viewModelSearchText.getValue();
                }
            }
        }
        // Views are written only after every value has been read, each gated on the same mask as
        // its fetch.
        if ((dirtyFlags & 0x62L) != 0) {

            this.bottomLayout.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x65L) != 0) {

            RecyclerBindings.bindRecyclerView(this.tradePairList, viewModelList, viewModelItemBinding, viewModelItems, (Executable) null
                    , 0, 0, null, 0, 0, null);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            RecyclerBindings.bindEditorAction(this.searchInput, viewModelOnEditorAction);
        }
        // When the view model echoes back the user's own edit this does not loop, because
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        // Gated on 0x40 alone, so the watcher is attached only on a full invalidation, not on
        // every view model change; it looks up the current view model each time it fires.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    searchTextListener);
        }
    }

    /**
     * This is the inverse half of the two-way text binding: the watcher installed in
     * executeBindings calls onChange after each edit.
     */
    private InverseBindingListener searchTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            // writes the edited text back into viewModel.getSearchText()
            String text = TextViewBindingAdapter.getTextString(searchInput);
            // localize variables for thread safety
            TradePairViewModel viewModel = FragmentTradePairSearchBinding.this.viewModel;
            MutableLiveData<String> viewModelSearchText = null;
            boolean viewModelSearchTextJavaLangObjectNull1 = false;
            boolean viewModelJavaLangObjectNull = false;

            // If the view model or its LiveData is null the edit is dropped. setValue must run on
            // the main thread, which holds because text watchers fire there.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSearchText = viewModel.getSearchWords();

                viewModelSearchTextJavaLangObjectNull1 = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull1) {




                    viewModelSearchText.setValue(text);
                }
            }
        }
    };
}
