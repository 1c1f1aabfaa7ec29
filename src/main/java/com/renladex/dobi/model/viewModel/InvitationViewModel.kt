/*
 * Backs an invitation screen. refresh asks DataRepo for invitation data and stores its inner bean
 * in the bindable data property, then reports completion or a load error. The copy and share
 * commands read that stored bean, so they need a successful refresh before they run. The share
 * popup is built on first use and cached in sharePopupRef.
 */
package com.renladex.dobi.model.viewModel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.databinding.Bindable
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.LazyValue
import com.zenrofen.base.utils.extend.contextCommand
import com.renladex.data.bean.InvitationResponseBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel
import com.renladex.dobi.ui.activities.InvitationHistoryActivity
import com.renladex.dobi.ui.controls.popup.SharePopup
import com.renladex.dobi.utils.ToastUtils2

class InvitationViewModel : BaseLoadDataViewModel() {
    @Bindable
    var data: InvitationResponseBean.DataBean? = null
        set(value) {
            // Bindings are notified only when a different bean is assigned.
            if (value != field) {
                field = value
                // 27 is the generated binding id of this property
                notifyPropertyChanged(27)
            }
        }

    var sharePopupRef by LazyValue<SharePopup>()

    val CopyCodeCommand by lazy {
        contextCommand<Any> {
            val clipboard = (getContext()!!.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
            // The copied text is the invitation code from the last loaded data.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", data!!.invitCode))
            ToastUtils2.show(this@InvitationViewModel.getString(R.string.tipCopySucc))
        }
    }

    val OpenInvitationCommand by lazy {
        contextCommand<Any> {
            // The popup is built only when none is cached. A null title or content falls back to
            // the app name, and a null URL falls back to a fixed address.
            val dialog = sharePopupRef ?: SharePopup(getContext()!!).apply {
                setShareBean(SharePopup.ShareBean(
                    data!!.hrefTitle ?: this@InvitationViewModel.getString(R.string.app_name),
                    data!!.hrefContent ?: this@InvitationViewModel.getString(R.string.app_name),
                    data!!.inviteUrl ?: "https://app.invite-site.example",
                    R.drawable.icon
                ))
            }.apply {
                sharePopupRef = this
            }

            dialog.show()
        }
    }

    val HistoryCommand by lazy {
        contextCommand<Any> {
            // The history screen opens only while a context is available.
            if (getContext() != null) {
                IntentRouter.startActivity(getContext()!!, InvitationHistoryActivity::class.java)
            }
        }
    }

    override fun refresh() {
        DataRepo.invitation(
            CommonResponseCallback.responseCallback<InvitationResponseBean>(
                onError = { loadError() },
                onSuccess = { data ->
                    if (isSuccess()) {
                        this@InvitationViewModel.data = data!!.data
                        showCompleted()
                    } else loadError()
                }
            )
        )
    }

    override fun onCleared() {
        // No cleanup beyond the base class.
        super.onCleared()
    }
}
