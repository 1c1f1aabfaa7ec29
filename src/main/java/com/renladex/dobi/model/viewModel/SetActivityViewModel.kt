/*
 * Backs a settings screen with bindable night-mode, cache-size and login state, plus commands for
 * language, price unit, cache clearing and logout. Commands that dereference activityView with !!
 * throw unless the host has been assigned first, and the night-mode command only forwards to that
 * host. Logout goes through a lazily built confirm dialog whose confirm calls DataRepo.logout. On
 * success it clears local session data and sets isLoggedIn to false for bound views.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.Bindable
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.extend.observableCommand
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.data.bean.RxBusBaseMessage
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.App
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.ui.dialog.ConfirmDialog
import com.renladex.dobi.ui.my.setup.LangueSetupActivity
import com.renladex.dobi.ui.my.setup.ValuationActivity
import com.renladex.dobi.utils.CacheUtils
import com.renladex.dobi.utils.RxBus
import com.renladex.dobi.utils.ToastUtils2
import java.io.File

class SetActivityViewModel : BaseViewModel() {
    /**
     * Null until the screen assigns itself; the safe call in NightModeChangCommand skips work
     * while null, but ClearCacheCommand and LogoutCommand throw.
     */
    var activityView: NightModeHost? = null
    
    /**
     * Holds the first value ever assigned to isNightMode, so it keeps the starting mode while
     * later toggles change isNightMode.
     */
    var nightModeDefault: Boolean? = null
    @Bindable
    var isNightMode = false
        set(value) {

            // Only the first assignment is captured here; every later one leaves nightModeDefault
            // untouched.
            if (nightModeDefault == null) nightModeDefault = value

            // Skipping equal values avoids notifying bindings when nothing changed.
            if (field != value) {
                field = value
                // data binding id of isNightMode
                notifyPropertyChanged(29)
            }
        }

    @Bindable
    var cacheSize = ""
        set(value) {
            if (field != value) {
                field = value
                // data binding id of cacheSize
                notifyPropertyChanged(9)
            }
        }


    /**
     * Built on first access, so the command closure is created once per view model.
     */
    val NightModeChangCommand by lazy {
        observableCommand<Any> { _ ->
            activityView?.onNightModeChanged()
        }
    }
    val SetLanguageCommand by lazy {
        contextCommand<Any> { _ ->
            if (getContext() != null) {
                IntentRouter.startActivity(getContext()!!, LangueSetupActivity::class.java)
            }
        }
    }

    val SetPriceUnitCommand by lazy {
        contextCommand<Any> { _ ->
            if (getContext() != null) {
                IntentRouter.startActivity(getContext()!!, ValuationActivity::class.java)
            }
        }
    }

    val ClearCacheCommand by lazy {
        observableCommand<Any> { _ ->
            CacheUtils.clearCache(activityView!!.getContext())
            try {
                // The size is re-measured from the app's shared_prefs directory; any exception is
                // printed and cacheSize keeps its old value.
                val file = "/data/data/" + activityView!!.getContext().packageName + "/shared_prefs"
                cacheSize = CacheUtils.getCacheSize(File(file))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The success toast shows even when measuring the size failed.
            ToastUtils2.show(getString(R.string.setup_clean_cache_success), R.mipmap.succ)
        }
    }

    @Bindable
    var isLoggedIn = GreenDaoHelper.currentUser.isLogin
        set(value) {
            if (field != value) {
                field = value
                // data binding id of isLoggedIn
                notifyPropertyChanged(35)
            }
        }


    /**
     * Built once and reused by every LogoutCommand call; its strings are resolved when the dialog
     * is first created.
     */
    private val confirmDialog: ConfirmDialog by lazy {
        val error = getString(R.string.error_message)
        val success = getString(R.string.succ_loginout)
        ConfirmDialog.newInstance(getString(R.string.setup_logout_hint)).apply {
            setListener(object : ConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    // On success the steps reset the deal flag, post an RxBus message, clear
                    // cached favourites and log out the stored user. Only then does isLoggedIn
                    // flip so bound views update.
                    DataRepo.logout(CommonResponseCallback.responseCallback<CommonDataStringBean>(
                            onError = {
                                ToastUtils2.show(error)
                            },
                            onSuccess = { _ ->
                                ToastUtils2.show(success)
                                App.instance.isDeal = false
                                RxBus.getInstance().post(101, RxBusBaseMessage(101, 104))
                                DataHolder.marketFAVSource.clear()
                                GreenDaoHelper.logoutUser()
                                isLoggedIn = false
                            }
                    ))
                }
            })
        }

    }

    /**
     * Shows the shared dialog tagged with its class simple name.
     */
    val LogoutCommand by lazy {
        contextCommand<Any> { _ ->
            confirmDialog.show(activityView!!.getSupportFragmentManager(), ConfirmDialog::class.java.simpleName)
        }
    }
}
