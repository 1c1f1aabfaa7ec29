/*
 * Binds a MyAccountViewModel to the account screen. An avatar image is loaded from a URL and given
 * a command. An EditNicknameView shows the nickname, the login state and a change result, and gets
 * a key-down command. Each observable from the view model sits in a local slot whose change sets
 * one dirty bit; executeBindings reads the bits, refetches only what is stale and calls the
 * matching ViewBindingAdapters or RecyclerBindings method. Edits in the nickname view flow back
 * into the view model's nickname field through nicknameInverseListener.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrofen.base.binding.RecyclerBindings;
import com.zenrofen.base.binding.command.ObservableCommand;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.ui.controls.EditNicknameView;

public class MyAccountBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView titleLabel;
    /**
     * Bit n (1 << n) marks slot n stale for slots 0 to 6: edit-nickname-changed flag, edit
     * nickname, login flag, avatar command, key-down command, image URL, view model. 0x80 is the
     * full-invalidation bit. Every access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MyAccountViewModel viewModel;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final EditNicknameView nicknameView;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title label is found by its id at slot 3 rather than by a binding tag, so unlike the
        // other views its tag is never cleared.
        sViewsWithIds.put(com.renladex.dobi.R.id.labelTitle, 3);
    }

    public MyAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven local slots, ids 0 to 6, matching the cases in onFieldChange; the mapped view
        // array below has four slots, 0 to 3.
        super(bindingComponent, root, 7);
        Object[] bindings;
        bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        avatarImage = (ImageView) bindings[1];
        avatarImage.setTag(null);
        titleLabel = (TextView) bindings[3];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        nicknameView = (EditNicknameView) bindings[2];
        nicknameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x80, which every per-view mask includes, so the next pass redoes all
            // bindings and, through the check on 0x80 alone, attaches the nickname change
            // listener.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 54; any other id returns false.
        if (54 == variableId) {
            setViewModel((MyAccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MyAccountViewModel viewModel) {
        // Moves slot 6 to the new view model, unregistering the previous one. Marking 0x40 makes
        // the next pass fetch and re-register every observable.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Like every onChange helper in this class, this reacts only to fieldId 0, the whole-object
     * change, and sets one bit. Any other fieldId returns false so no rebind follows.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelNickname(ObservableField<String> viewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelAvatar(ObservableCommand<Object> viewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * A full change reported by the view model sets the same 0x40 bit as setViewModel.
     */
    private boolean onChangeViewModel(MyAccountViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4, for the isUserLogin() flag registered in slot 2.
     */
    private boolean onChangeViewModelEditing(ObservableBoolean viewModelEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelAvatarUrl(ObservableField<String> viewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelNicknameKeyDown(ObservableCommand<Object> viewModelNicknameKeyDown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast holds because executeBindings only ever puts that observable type into the
        // slot.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelNickname((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelEditing((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelAvatar((ObservableCommand) object, fieldId);
            case 4:
                return onChangeViewModelNicknameKeyDown((ObservableCommand) object, fieldId);
            case 5:
                return onChangeViewModelAvatarUrl((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModel((MyAccountViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock; changes made during the pass set new bits and cause
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean viewModelEnabledGet = false;
        ObservableField<String> viewModelAvatarUrl = null;
        boolean viewModelEditingGet = false;
        String viewModelAvatarUrlGet = null;
        String viewModelNicknameGet = null;
        ObservableField<String> viewModelNickname = null;
        MyAccountViewModel viewModel = this.viewModel;
        ObservableCommand<Object> viewModelNicknameKeyDown = null;
        ObservableBoolean viewModelEditing = null;
        ObservableCommand<Object> viewModelAvatar = null;
        ObservableBoolean viewModelEnabled = null;

        // 0xff is every bit. Each block below adds 0xc0 (full invalidation or a new view model) to
        // its own bit.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1: the changed flag reads as false when the view model or the flag is null.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEditNicknameChanged();
                }
                updateRegistration(0, viewModelEnabled);


                if (viewModelEnabled != null) {
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
            // Mask 0xc2: the nickname text stays null when the view model or the field is missing,
            // and that null is passed on to setEditNicknameText.
            if ((dirtyFlags & 0xc2L) != 0) {


                if (viewModel != null) {
                    viewModelNickname = viewModel.getEditNickname();
                }
                updateRegistration(1, viewModelNickname);


                if (viewModelNickname != null) {
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
            // Mask 0xc4: the login state, false when absent.
            if ((dirtyFlags & 0xc4L) != 0) {


                if (viewModel != null) {
                    viewModelEditing = viewModel.isUserLogin();
                }
                updateRegistration(2, viewModelEditing);


                if (viewModelEditing != null) {
                    viewModelEditingGet = viewModelEditing.get();
                }
            }
            // Masks 0xc8 and 0xd0 fetch the two commands only to hand them to views. Registering
            // them lets a change notification from either command rebind it.
            if ((dirtyFlags & 0xc8L) != 0) {


                if (viewModel != null) {
                    viewModelAvatar = viewModel.getUserHeadCommand();
                }
                updateRegistration(3, viewModelAvatar);
            }
            if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    viewModelNicknameKeyDown = viewModel.getChangeUserNicknameCommand();
                }
                updateRegistration(4, viewModelNicknameKeyDown);
            }
            // Mask 0xe0: the avatar URL. A null URL still reaches loadImage, together with the
            // default mipmap image id.
            if ((dirtyFlags & 0xe0L) != 0) {


                if (viewModel != null) {
                    viewModelAvatarUrl = viewModel.getUserImg();
                }
                updateRegistration(5, viewModelAvatarUrl);


                if (viewModelAvatarUrl != null) {
                    viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                }
            }
        }
        // Writes happen only after all reads. Within a pass the avatar gets its image before its
        // command is attached.
        if ((dirtyFlags & 0xe0L) != 0) {

            ViewBindingAdapters.loadImage(this.avatarImage, viewModelAvatarUrlGet, R.mipmap.ic_my_user_img_default, true);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            RecyclerBindings.bindCommand(this.avatarImage, viewModelAvatar, null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            ViewBindingAdapters.setKeyDownCommand(this.nicknameView, viewModelNicknameKeyDown);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            ViewBindingAdapters.setEditNicknameText(this.nicknameView, viewModelNicknameGet);
        }
        // Gated on 0x80 alone, so the listener is attached only on a full invalidation; it reads
        // the current view model each time it fires.
        if ((dirtyFlags & 0x80L) != 0) {

            ViewBindingAdapters.bindEditNicknameChangedListener(this.nicknameView, nicknameInverseListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // triggerChangeSuccess and setUserLogin receive plain booleans, so a null view model
            // passes false to both.
            ViewBindingAdapters.triggerChangeSuccess(this.nicknameView, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            ViewBindingAdapters.setUserLogin(this.nicknameView, viewModelEditingGet);
        }
    }
    /**
     * This is the inverse side of the nickname binding, wired up through
     * bindEditNicknameChangedListener. It already exists when the constructor body runs, because
     * field initializers execute right after super().
     */
    private InverseBindingListener nicknameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited nickname back into viewModel.getEditNickname()
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewBindingAdapters.getEditNickname(nicknameView)
            String aGetEditNicknameNicknameView1 = null;
            // viewModel
            MyAccountViewModel viewModel = MyAccountBinding.this.viewModel;
            // viewModel.getEditNickname() != null
            boolean viewModelNicknameJavaLangObjectNull = false;
            // viewModel.getEditNickname()
            ObservableField<String> viewModelNickname = null;



            // Reads the view's current text first; if the view model or its nickname field is
            // null, that value is discarded.
            aGetEditNicknameNicknameView1 = ViewBindingAdapters.getEditNickname(nicknameView);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelNickname = viewModel.getEditNickname();
                viewModelNicknameJavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameJavaLangObjectNull) {




                    // ObservableField.set notifies only when the new value is a different object.
                    // The notification reaches slot 1 and sets bit 0x2, so the text is pushed back
                    // on the next pass.
                    viewModelNickname.set(aGetEditNicknameNicknameView1);
                }
            }
        }
    };
}
