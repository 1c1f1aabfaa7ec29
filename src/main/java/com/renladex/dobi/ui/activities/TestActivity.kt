/*
 * Test screen whose button flips the activity between night and day mode and posts the change on
 * the event bus.
 */
package com.renladex.dobi.ui.activities

import android.arch.lifecycle.ViewModel
import android.content.res.Configuration
import android.support.v7.app.AppCompatDelegate
import android.view.View
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.postEvent
import com.renladex.data.messageEvent.ThemeChangedEvent
import com.renladex.dobi.R
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.base.ui.BaseActivity
import android.databinding.ViewDataBinding

class TestActivity : BaseActivity<ViewDataBinding, ViewModel?>(R.layout.activity_test) {

    protected fun setupViews(): BaseViewModel? {
        return null
    }

    override fun initData() {
        super.initData()
        findViewById<View>(R.id.btnThemeChange).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // b is true when the current mode is day, so a day screen switches to night; the
                // posted event carries !b, e.g. false for that day-to-night switch, and is sent
                // after recreate is requested.
                val b = this@TestActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO
                delegate.setLocalNightMode(if (b) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                this@TestActivity.recreate()

                LiveDataEventBus.postEvent(ThemeChangedEvent(!b))
            }
        })
    }

    override fun onCreateViewModel(): ViewModel? = setupViews()

}
