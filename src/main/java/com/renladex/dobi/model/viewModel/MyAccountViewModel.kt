/*
 * Backs the "my account" screen. It exposes profile fields read from GreenDaoHelper.currentUser, a
 * list of setting rows built from resource arrays, a binder that picks a row layout, and commands
 * for renaming, reloading and opening a row's screen. On construction it formats the asset text
 * and, if the user is logged in, asks DataRepo for assets and authentication status. The asset
 * callback saves the result through GreenDaoHelper.setUserAsset and then reformats assetShow.
 * authSubscription keeps a second status request from starting while one is pending.
 */
package com.renladex.dobi.model.viewModel

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.res.Resources
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import com.zenrofen.base.binding.adapter.binders.CompositeItemBinder
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder
import com.zenrofen.base.binding.command.ParameterCommand
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.extend.observableCommand
import com.zenrofen.base.utils.extend.parameterCommand
import com.renladex.data.bean.AuthenticationIdStatusBean
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.bean.UserAssetsBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.UserAssetsEntity
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.BR
import com.renladex.dobi.R
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.ui.activities.InvitationActivity
import com.renladex.dobi.ui.activities.ReceiptAccountActivity
import com.renladex.dobi.ui.activities.SetActivity
import com.renladex.dobi.ui.my.about.AboutActivity
import com.renladex.dobi.ui.my.accountsafety.AccountSafetyActivity
import com.renladex.dobi.ui.my.entitynameauth.AuditStatusActivity
import com.renladex.dobi.ui.my.entitynameauth.EntityNameAuthActivity
import com.renladex.dobi.ui.my.feedback.FeedbackActivity
import com.renladex.dobi.ui.my.myasset.MyAssetActivity
import com.renladex.dobi.utils.ToastUtils2
import javax.inject.Inject
import rx.Subscription

class MyAccountViewModel : BaseViewModel() {
    @Inject
    lateinit var resources: Resources

    /**
     * Non-null while a status request is pending; onFinished clears it, so the next loadData can
     * start another.
     */
    private var authSubscription: Subscription? = null

    /**
     * Lazy fields copy currentUser's value on first access; later changes to currentUser reach
     * these fields only when they are set explicitly.
     */
    val userImg by lazy { ObservableField<String>(GreenDaoHelper.currentUser.headImg) }

    val editNickname by lazy { ObservableField<String>(GreenDaoHelper.currentUser.nickName) }

    /**
     * Flipped rather than set to true on each successful rename, so observers see a change every
     * time.
     */
    val editNicknameChanged by lazy { ObservableBoolean(false) }

    val isUserLogin by lazy { ObservableBoolean(GreenDaoHelper.currentUser.isLogin) }

    private val bottomOperationLabels by lazy { resources.getStringArray(R.array.ChooseImgLabels) }

    val UserHeadCommand by lazy { observableCommand<Any> { } }

    val ChangeUserNicknameCommand by lazy {
        observableCommand<Any> { _ ->
            if (editNickname.get().isNullOrEmpty()) {
                ToastUtils2.show(getString(R.string.et_name))
            } else {
                // The call succeeds only when the response JSON has status 1; executing is set on
                // start and cleared on finish, whatever the outcome.
                DataRepo.updateNickname(editNickname.get()!!, CommonResponseCallback.responseCallback<CommonDataStringBean>(
                    checkSuccess = { getPropertyInJson<Int>("status") == 1 },
                    onStart = { setExecuting(true) },
                    onError = { ToastUtils2.show(getString(R.string.error_message)) },
                    onFinished = { _ -> setExecuting(false) },
                    onSuccess = { _ ->
                        if (isSuccess()) {
                            // The local nickname changes only after the server confirms it.
                            GreenDaoHelper.currentUser.nickName = editNickname.get()
                            editNicknameChanged.set(!editNicknameChanged.get())
                        } else {
                            // Falls back to the generic message when the response has no errMsg.
                            val msg = this.errMsg ?: getString(R.string.error_message)
                            ToastUtils2.show(msg)
                        }
                    }
                ))
            }
        }
    }

    /**
     * Icons and labels are paired by index, so the icon array must be at least as long as the
     * label array or iconMap[index] throws. An empty label marks a divider row. For labels
     * ["A","B","","C"], A has no divider, B and the empty row have one, and C has none because the
     * label before it is empty.
     */
    val labels by lazy {
        val icons = resources.obtainTypedArray(R.array.myAccountIcons)
        val iconMap = (0 until icons.length()).map { icons.getResourceId(it, 0) }

        // The resource ids are already copied into iconMap, so the typed array can be recycled
        // here.
        icons.recycle()

        val labels = resources.getStringArray(R.array.myAccountLabels)

        ArrayList<SettingItem>(labels.size).apply {
            labels.forEachIndexed { index, it ->
                add(
                    SettingItem(
                        icon = iconMap[index],
                        label = it,
                        // 1: account (asset) row, 0: normal row
                        labelType = when (index) {
                            // Only the first row uses the asset layout.
                            0 -> 1
                            else -> 0
                        },
                        isNeedDivider = index > 0 && !labels[index - 1].isNullOrEmpty()
                    )
                )
            }
        }
    }

    /**
     * Each row gets the first binder whose accepts matches: a non-empty label with type 1 gets the
     * asset layout, type 0 the normal layout, and an empty or null label a divider.
     */
    val labelItemTemplate by lazy {
        CompositeItemBinder<SettingItem>(
            object : ConditionalItemBinder<SettingItem>(BR.model, R.layout.item_my_account_asset) {
                override fun bind(binding: ViewDataBinding, item: SettingItem) {
                    super.bind(binding, item)
                    // Also binds this view model, so the asset row layout can reach its fields and
                    // commands.
                    binding.setVariable(BR.viewModel, this@MyAccountViewModel)
                }

                override fun accepts(model: SettingItem?): Boolean {
                    return !model?.getLabel().isNullOrEmpty() && model?.getLabelType() == 1
                }

            },

            object : ConditionalItemBinder<SettingItem>(BR.model, R.layout.item_my_account_normal) {
                override fun accepts(model: SettingItem?): Boolean {
                    return !model?.getLabel().isNullOrEmpty() && model?.getLabelType() == 0
                }

            },

            object : ConditionalItemBinder<SettingItem>(BR.model, R.layout.item_my_account_divider) {
                override fun accepts(model: SettingItem?): Boolean = model?.getLabel().isNullOrEmpty()

                // Divider rows ignore clicks.
                override fun isClickable(model: SettingItem): Boolean = false

            }

        )
    }

    val LoadDataCommand by lazy {
        // The first lambda reads the login flag; the second passes the command's listener to
        // loadData, whose asset request calls onExecute when it finishes.
        parameterCommand({
            GreenDaoHelper.currentUser.isLogin
        }, { commandParameter ->
            loadData(commandParameter)
        })
    }

    val assetShow by lazy { ObservableField<String>("") }
    val isAssetShow by lazy {
        MutableLiveData<Boolean>().apply {
            // Starts from the stored preference that updateAssetText reads to choose between the
            // amount and the placeholder.
            value = GreenDaoHelper.currentUser.isAssetShow
        }
    }

    /**
     * These lazy delegates must be declared above this block; any declared below it are still null
     * when init runs.
     */
    init {
        // Formats cached assets first, so text shows before the network replies.
        updateAssetText()
        loadData()
    }

    fun loadData(commandParameter: ParameterCommand.ActionListener? = null) {
        // Does nothing when logged out, and the listener is then never called.
        if (GreenDaoHelper.currentUser.isLogin) {
            DataRepo.getUserAssets(CommonResponseCallback.responseCallback<UserAssetsBean>(
                onFinished = { _ -> commandParameter?.onExecute() },

                onSuccess = { result ->
                    if (!isEmpty()) {
                        // Only the unit, symbol and total are copied into a fresh entity before it
                        // is stored.
                        val au = UserAssetsEntity()
                        val entity = result!!.data!!
                        au.priceUnit = entity.priceUnit
                        au.priceSymbol = entity.priceSymbol
                        au.priceTotal = entity.priceTotal

                        GreenDaoHelper.setUserAsset(au)
                        updateAssetText()
                    }
                }
            ))


            // Skips the request when the status is already 2, or when a request is still pending.
            if (GreenDaoHelper.currentUser.authenticationIdStatus != 2 && authSubscription == null) {

                authSubscription = DataRepo.getAuthenticationIdStatus(CommonResponseCallback.responseCallback<AuthenticationIdStatusBean>(
                    onFinished = { _ -> authSubscription = null },

                    onSuccess = { result ->
                        if (!isEmpty()) {
                            val entity = result!!.data!!
                            // Updates only the stored status; nothing on this screen is refreshed
                            // here.
                            GreenDaoHelper.currentUser.authenticationIdStatus = entity.status
                        }
                    }
                ))

            }
        }

    }

    val LabelItemCommand by lazy {
        contextCommand<SettingItem> { item ->

            var tempCls: Class<out Activity>? = null
            var args = arrayOf<Pair<String, Any>>()
            // Rows are identified by icon resource id, not by label. An unmatched icon leaves
            // tempCls null, so nothing is started.
            when (item.getIcon()) {
                R.mipmap.my_invitation -> {

                    tempCls = InvitationActivity::class.java
                }

                R.mipmap.my_receiptaccount -> {
                    tempCls =
                            if (GreenDaoHelper.currentUser.authenticationIdStatus == 4) {
                                EntityNameAuthActivity::class.java
                            } else {
                                ReceiptAccountActivity::class.java
                            }
                }

                R.mipmap.my_attestation -> {
                    tempCls =
                            if (GreenDaoHelper.currentUser.authenticationIdStatus == 4) {
                                EntityNameAuthActivity::class.java
                            } else {
                                AuditStatusActivity::class.java
                            }
                }

                R.mipmap.user_ic_asset -> {
                    tempCls = MyAssetActivity::class.java
                    // MyAssetActivity receives the extra MyAssetType with the value 0.
                    args = arrayOf(
                        "MyAssetType" to 0
                    )
                }

                R.mipmap.my_safety -> {
                    tempCls = AccountSafetyActivity::class.java
                }

                R.mipmap.my_feedback -> {
                    tempCls = FeedbackActivity::class.java
                }

                R.mipmap.my_about -> {
                    tempCls = AboutActivity::class.java
                }

                R.mipmap.my_set -> {
                    tempCls = SetActivity::class.java
                }

            }

            // Without a context, no activity is started.
            tempCls?.apply { getContext()?.let { ctx -> IntentRouter.startActivity(ctx, this, *args) } }


        }
    }

    /**
     * Empty when there is no price unit code or the user is logged out. Otherwise, for a total of
     * 12.5 and code "usd", the text is "≈12.5 USD", or the placeholder followed by " USD" when the
     * amount is hidden.
     */
    fun updateAssetText() {
        assetShow.set(
            if (GreenDaoHelper.currentUser.priceUnitCode.isNullOrEmpty() || !isUserLogin.get()) ""
            else StringBuilder()
                .apply {
                    if (isAssetShow.value == true) {
                        append('≈')
                        // With no stored asset, the amount shows as 0.
                        append(GreenDaoHelper.userAsset?.priceTotal ?: 0)
                        append(' ')
                        append(GreenDaoHelper.currentUser.priceUnitCode.toUpperCase())
                    } else {
                        append(getString(R.string.txtAssetsHidePlaceholder))
                        append(' ')
                        append(GreenDaoHelper.currentUser.priceUnitCode.toUpperCase())
                    }
                }
                .toString()
        )
    }

}
