/*
 * Settings screen that serves as the view model's NightModeHost. initData puts the size of the
 * app's shared preferences directory and the current night state into the view model.
 * onNightModeChanged applies the toggled mode, recreates the activity and saves the mode. finish
 * restarts MainActivity in a new task when isNightMode differs from nightModeDefault.
 */
package com.renladex.dobi.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.support.v7.app.AppCompatDelegate
import com.zenrofen.base.utils.IntentRouter
import com.renladex.data.utils.SPHelper
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.databinding.SetActivityBinding
import com.renladex.dobi.model.viewModel.NightModeHost
import com.renladex.dobi.model.viewModel.SetActivityViewModel
import com.renladex.dobi.utils.CacheUtils
import java.io.File

/**
 *功能：设置页面
 */
class SetActivity : BaseActivity<SetActivityBinding, SetActivityViewModel>(R.layout.activity_set), NightModeHost {
    override fun getContext(): Context {
        return ctx
    }

    override fun finish() {
        if (viewModel.nightModeDefault != viewModel.isNightMode){
            // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so
            // MainActivity starts alone.
            IntentRouter.startActivity(this,MainActivity::class.java, arrayOf(),
                arrayOf(Intent.FLAG_ACTIVITY_CLEAR_TASK,Intent.FLAG_ACTIVITY_NEW_TASK))
            viewModel.nightModeDefault = null
        }
        super.finish()
    }

    override fun initData() {
        super.initData()
        viewModel.activityView = this
        // Any failure while reading the size is only printed, and cacheSize is left unset.
        try {
            val file = File("/data/data/${ctx.packageName}/shared_prefs")
            viewModel.cacheSize =CacheUtils.getCacheSize(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every masked value other than NIGHT_NO counts as night, so an undefined night state
        // reads as true.
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO
        viewModel.isNightMode = isNightMode
    }

    override fun onNightModeChanged() {
        val mode = if (viewModel.isNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // The mode is set for this activity and as the app default, then stored under
        // THEME_MODE_NIGHT.
        delegate.setLocalNightMode(mode)
        AppCompatDelegate.setDefaultNightMode(mode)
        recreate()
        SPHelper.getInstance(ctx).put("THEME_MODE_NIGHT", mode)
    }

}
