/*
 * Binds a CountryAreaViewModel to the country search screen: the icon and keyboard action, the
 * search text box, an empty panel, a no-result panel, the result list and the letter side bar.
 * Each observable the view model exposes is registered in one of eight local slots, and a change
 * in slot n sets bit 1<<n in dirtyFlags and asks for a rebind. executeBindings takes and clears
 * those bits under the lock, re-reads only the view-model values whose bits are set, and pushes
 * them into the views. Text typed into the box flows the other way, through inputListener into the
 * view model's keyword field.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder;
import com.zenrofen.base.binding.command.Executable;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.data.bean.CountryAreaBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.CountryAreaViewModel;

public class CountryAreaBinding extends ViewDataBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views found by id rather than by binding tag go into these slots of the bindings array:
   * recyclerView to 7 and quickSideBarTipsView to 8.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recyclerView, 7);
    sViewsWithIds.put(R.id.quickSideBarTipsView, 8);
  }

  @NonNull public final ImageView icon;
  @NonNull private final LinearLayout container;
  @NonNull private final EditText searchInput;
  @NonNull private final FrameLayout emptyLayout;
  @NonNull private final RecyclerView resultList;
  @NonNull private final LinearLayout noResultLayout;
  @NonNull public final QuickSideBarTipsView tipsView;
  @NonNull public final QuickSideBarView sideBar;
  /**
   * listView and tipsView receive nothing from executeBindings; the list filled from the view
   * model is resultList.
   */
  @NonNull public final RecyclerView listView;
  // Writes the edited text back into the view model's search text
  private InverseBindingListener inputListener = new InverseBindingListener() {
    // The keyword is only updated when both the view model and its keyword field exist; otherwise
    // the edit is not stored.
    @Override public void onChange() {
      String textString = TextViewBindingAdapter.getTextString(searchInput);
      CountryAreaViewModel viewModel = CountryAreaBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = false | (viewModel  !=  null);
      boolean viewModelMSearchTextJavaLangObjectNull = false;
      ObservableField<String> viewModelMSearchText = null;

      if (viewModelJavaLangObjectNull) {

        viewModelMSearchText = viewModel.getKeyword();

        viewModelMSearchTextJavaLangObjectNull = (viewModelMSearchText  !=  null);
        if (viewModelMSearchTextJavaLangObjectNull) {

          // Setting the keyword notifies slot 4, which rebinds the text.
          // TextViewBindingAdapter.setText leaves the box alone when the text is unchanged, which
          // keeps this round trip from looping.
          viewModelMSearchText.set(((textString) ));
        }
      }
    }
  };
  /**
   * Bits 0x1 to 0x80 mirror local slots 0 to 7, and 0x100 marks a full rebind; the starting -1 is
   * replaced by 0x100 once invalidateAll runs in the constructor.
   */
  private long dirtyFlags = -1;
  @Nullable private CountryAreaViewModel viewModel;

  public CountryAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the number of local observable slots, 0 to 7, that onFieldChange dispatches.
    super(bindingComponent, root, 8);
    // 9 is the size of the bindings array, slots 0 to 8, with slots 7 and 8 filled through
    // sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.icon = ((ImageView) bindings[2]);
    // Clears the tag used to locate the view during mapBindings, leaving the tag free for other
    // uses.
    this.icon.setTag(null);
    this.container = ((LinearLayout) bindings[0]);
    this.container.setTag(null);
    this.searchInput = ((EditText) bindings[1]);
    this.searchInput.setTag(null);
    this.emptyLayout = ((FrameLayout) bindings[4]);
    this.emptyLayout.setTag(null);
    this.resultList = ((RecyclerView) bindings[5]);
    this.resultList.setTag(null);
    this.noResultLayout = ((LinearLayout) bindings[6]);
    this.noResultLayout.setTag(null);
    this.tipsView = ((QuickSideBarTipsView) bindings[8]);
    this.sideBar = ((QuickSideBarView) bindings[3]);
    this.sideBar.setTag(null);
    this.listView = ((RecyclerView) bindings[7]);
    setRootTag(root);
    // Sets the 0x100 bit, so the first executeBindings runs every block, including the one that
    // attaches the text watcher.
    invalidateAll();
  }

  /**
   * Each onChange method reacts only to BR._all, marking its slot's bit and returning true so a
   * rebind is scheduled; a change reported for a single property returns false and is ignored.
   * Slot 5 holds the view model's letters list.
   */
  private boolean onChangeSearchHistory(ObservableArrayList<String> searchHistory, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEmptyFlag(ObservableBoolean emptyFlag, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSearchText(ObservableField<String> searchText, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCommand(ObservableCommand<Object> command, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x80 is part of every mask in executeBindings, so any change reported for the view model as a
   * whole refreshes all bound views.
   */
  private boolean onChangeViewModel(CountryAreaViewModel viewModel, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCountryList(ObservableArrayList<CountryAreaBean.DataBean> countryList, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeNoResultFlag(ObservableBoolean noResultFlag, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemCommand(ObservableCommand<CountryAreaBean.DataBean> itemCommand, int fieldId) {
    if (fieldId == com.renladex.dobi.BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * updateRegistration moves slot 7's listener from the old view model to the new one. A null view
   * model is accepted: the rebind then hides both panels, clears the text, and passes a null list,
   * letters and commands.
   */
  public void setViewModel(@Nullable CountryAreaViewModel viewModel) {
    updateRegistration(7, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    // 54 is the id of the viewModel variable, the same id that setVariable matches.
    notifyPropertyChanged(54);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, telling the caller this layout has no such variable.
    switch(variableId) {
      case 54 :
        setViewModel(((CountryAreaViewModel) variable));
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given as the first argument to updateRegistration in
    // executeBindings and setViewModel.
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyFlag((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeNoResultFlag((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeCommand((ObservableCommand<Object>) object, fieldId);
      case 3 :
        return onChangeItemCommand((ObservableCommand<CountryAreaBean.DataBean>) object, fieldId);
      case 4 :
        return onChangeSearchText((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeSearchHistory((ObservableArrayList<String>) object, fieldId);
      case 6 :
        return onChangeCountryList((ObservableArrayList<CountryAreaBean.DataBean>) object, fieldId);
      case 7 :
        return onChangeViewModel((CountryAreaViewModel) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives while views are
    // being updated sets fresh bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int viewModelEmptyFlagGetViewVISIBLEViewGONE = 0;
    boolean viewModelEmptyFlagGet = false;
    ObservableBoolean viewModelNoResultFlag = null;
    int viewModelNoResultFlagGetViewVISIBLEViewGONE = 0;
    CountryAreaViewModel viewModel = this.viewModel;
    ConditionalItemBinder viewModelItemBinder = null;
    ObservableArrayList<String> viewModelMAllLetters = null;
    ObservableBoolean viewModelEmptyFlag = null;
    boolean noResultFlagGet = false;
    ObservableCommand<Object> viewModelBackCommand = null;
    ObservableArrayList<CountryAreaBean.DataBean> viewModelMCountryList = null;
    ObservableCommand<CountryAreaBean.DataBean> viewModelItemCommand = null;
    ObservableField<String> viewModelMSearchText = null;
    String viewModelMSearchTextGet = null;

    // 0x1ff covers every slot bit plus the full-rebind bit, so nothing is read when no input
    // changed.
    if ((dirtyFlags & 0x1ffL) != 0) {

        // Each mask combines the view-model bit 0x80, the full-rebind bit 0x100 and the bits of
        // the slots that block reads. For example, if only the no-result flag changed, dirtyFlags
        // is 0x2: 0x2 & 0x181 is 0, so this block is skipped, while 0x2 & 0x182 is not, so only
        // the no-result panel is refreshed.
        if ((dirtyFlags & 0x181L) != 0) {

            if(viewModel != null) {
                // read viewModel.emptyFlag
                viewModelEmptyFlag = viewModel.isSearchModel();
            }
            // Re-points slot 0 to the flag object now returned and drops the listener on any
            // previous one; null leaves the slot unregistered.
            updateRegistration(0, viewModelEmptyFlag);

            // A missing view model or flag leaves viewModelEmptyFlagGet false, which maps to GONE.
            if(viewModelEmptyFlag != null) {
                // read viewModel.emptyFlag.get()
                viewModelEmptyFlagGet = viewModelEmptyFlag.get();
            }
            if((dirtyFlags & 0x181L) != 0) {
                if(viewModelEmptyFlagGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // read viewModel.emptyFlag.get() ? View.VISIBLE : View.GONE
            viewModelEmptyFlagGetViewVISIBLEViewGONE = ((viewModelEmptyFlagGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x182L) != 0) {

            if(viewModel != null) {
                // read viewModel.noResultFlag
                viewModelNoResultFlag = viewModel.getSearchNoData();
            }
            updateRegistration(1, viewModelNoResultFlag);

            if(viewModelNoResultFlag != null) {
                // read viewModel.noResultFlag.get()
                noResultFlagGet = viewModelNoResultFlag.get();
            }
            if((dirtyFlags & 0x182L) != 0) {
                if(noResultFlagGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // read viewModel.noResultFlag.get() ? View.VISIBLE : View.GONE
            viewModelNoResultFlagGetViewVISIBLEViewGONE = ((noResultFlagGet) ? (View.VISIBLE) : (View.GONE));
        }
        // The item binder is read here but not registered in any slot, so a new binder is only
        // picked up on a view-model or full rebind, or when the list or item command changes.
        if ((dirtyFlags & 0x1c8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemBinder
                    viewModelItemBinder = viewModel.getSearchItemTemplate();
                    // read viewModel.itemCommand
                    viewModelItemCommand = viewModel.getChooseItemCommand();
                    // read viewModel.countryList
                    viewModelMCountryList = viewModel.getSearchSource();
                }
            updateRegistration(3, viewModelItemCommand);
            updateRegistration(6, viewModelMCountryList);
        }
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backCommand
                    viewModelBackCommand = viewModel.getSearchCommand();
                }
            updateRegistration(2, viewModelBackCommand);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            if (viewModel != null) {
                // read viewModel.searchText
                viewModelMSearchText = viewModel.getKeyword();
            }
            updateRegistration(4, viewModelMSearchText);

            if (viewModelMSearchText != null) {
                // read viewModel.searchText.get()
                viewModelMSearchTextGet = viewModelMSearchText.get();
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.allLetters
                    viewModelMAllLetters = viewModel.getLetters();
                }
            // Slot 5 holds the letters list, and its change handler is onChangeSearchHistory.
            updateRegistration(5, viewModelMAllLetters);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x184L) != 0) {
        // api target 1

        RecyclerBindings.bindCommand(this.icon, viewModelBackCommand, null);
        // The same command serves both icon taps and the keyboard action on the search box.
        RecyclerBindings.bindEditorAction(this.searchInput, viewModelBackCommand);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        // api target 1

        TextViewBindingAdapter.setText(this.searchInput, viewModelMSearchTextGet);
    }
    // The watcher is attached only on a full rebind, so ordinary rebinds do not add it again.
    if ((dirtyFlags & 0x100L) != 0) {
        // api target 1

        TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, inputListener);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        // api target 1

        this.emptyLayout.setVisibility(viewModelEmptyFlagGetViewVISIBLEViewGONE);
    }
    // Any change to the list, the item command or the view model calls bindRecyclerView again with
    // the current list, binder and command.
    if ((dirtyFlags & 0x1c8L) != 0) {
        // api target 1

        RecyclerBindings.bindRecyclerView(this.resultList, viewModelMCountryList, viewModelItemBinder, viewModelItemCommand, (Executable) null, 0, 0, null, 0, 0, null);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        // api target 1

        this.noResultLayout.setVisibility(viewModelNoResultFlagGetViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        // api target 1

        ViewBindingAdapters.bindLetters(this.sideBar, viewModelMAllLetters);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Bindings stay pending while any bit, including the full-rebind bit, is still set.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; because 0x100 is in every mask, all blocks run on the next
        // pass, so dropping the other pending bits loses nothing.
        dirtyFlags = 0x100L;
    }
    requestRebind();
  }
}
