package com.renladex.dobi.ui.activities

import android.support.v4.app.Fragment
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.bean.USDTActivityResponseBean
import com.renladex.data.messageEvent.TradePairNavigationEvent
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.dobi.R
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.databinding.MainNavBinding
import com.renladex.dobi.model.viewModel.MainViewModel
import com.renladex.dobi.ui.controls.RadioGroupEx
import com.renladex.dobi.ui.dialog.USDTActivityDialog
import com.renladex.dobi.ui.fragments.ExchangeFragment
import com.renladex.dobi.ui.fragments.ForgotPwdFragment
import com.renladex.dobi.ui.fragments.HomeFragment
import com.renladex.dobi.ui.fragments.MarketFragment
import com.renladex.dobi.ui.fragments.MyAccountFragment
import com.renladex.dobi.ui.fragments.RegisterFragment
import com.renladex.dobi.utils.replaceFragment
import java.lang.ref.WeakReference

/**
 * Main screen: the bottom bar @id/bottomContainer switches the tab fragments (home, exchange,
 * market, my account) in @id/fragmentContainer. Each tab is created on first selection and added
 * under its simple class name, so fragments that look a tab up by tag (ExchangeFragment) or scan
 * the manager (HomeFragment, for the market lists) find it.
 */
class MainActivity : BaseActivity<MainNavBinding, MainViewModel>(R.layout.activity_main) {

    /**
     * Tab fragments by slot: 0 home, 1 exchange, 2 market, 3 my account. A slot stays null until
     * its tab is first shown, or until TradePairNavigationObserver fills slot 1.
     */
    val fragments = arrayOfNulls<Fragment>(4)

    /**
     * The order must match the fragments slots and createFragment: 0 home, 1 exchange, 2 market, 3
     * my account.
     */
    private val tags = arrayOf(HomeFragment::class.java.simpleName, ExchangeFragment::class.java.simpleName, MarketFragment::class.java.simpleName, MyAccountFragment::class.java.simpleName)

    /**
     * -1 means no tab has been shown yet, so the first showFragment has nothing to hide.
     */
    private var currentIndex = -1

    override fun initData() {
        super.initData()
        // A weak reference, so DataHolder does not keep a destroyed activity alive.
        DataHolder.mainActWeakRef = WeakReference(this)
        val name = TradePairNavigationEvent::class.java.name
        LiveDataEventBus.getLiveData<TradePairNavigationEvent>(this, name, name, false).observe(this, TradePairNavigationObserver(false, this, this))
        findViewById<RadioGroupEx>(R.id.bottomContainer).apply {
            setOnCheckedChangeListener(object : RadioGroupEx.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroupEx, checkedId: Int) {
                    when (checkedId) {
                        R.id.rbtHome -> showFragment(0)
                        R.id.rbtExchange -> showFragment(1)
                        R.id.rbtMarket -> showFragment(2)
                        R.id.rbtMy -> showFragment(3)
                    }
                }
            })
            // The tab is shown before check: the listener's call from check then meets
            // currentIndex 0 and returns at once. If the layout already checked rbtHome, check
            // returns without calling the listener.
            showFragment(0)
            check(R.id.rbtHome)
        }
        showUSDTActivityPopup()
    }

    private fun createFragment(index: Int): Fragment = when (index) {
        0 -> HomeFragment()
        1 -> ExchangeFragment()
        2 -> MarketFragment()
        else -> MyAccountFragment()
    }

    /**
     * Hides the current tab and shows the one at [index]. A fragment restored by the manager under
     * its tag is reused instead of adding a second one. The hidden tab is told it is no longer
     * visible, and a tab shown again is told it is; a newly added one starts through its own resume.
     */
    private fun showFragment(index: Int) {
        // Selecting the tab that is already shown does nothing.
        if (index == currentIndex) return
        val fm = supportFragmentManager
        val old = if (currentIndex >= 0) fragments[currentIndex] else null
        // Lookup order is the array slot, then a fragment the manager restored under the tag, then
        // a new one. This keeps a restored activity from adding the same tab twice.
        val fragment = fragments[index]
                ?: fm.findFragmentByTag(tags[index])
                ?: createFragment(index)
        fragments[index] = fragment
        val transaction = fm.beginTransaction()
        if (old != null && old.isAdded) {
            transaction.hide(old)
            // The hint tells the hidden fragment it is out of view; hide alone does not call its
            // pause.
            old.userVisibleHint = false
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
            fragment.userVisibleHint = true
        } else {
            transaction.add(R.id.fragmentContainer, fragment, tags[index])
        }
        // Run at once: a tab added by a still pending transaction would not count as added when
        // the next tap hides it, and would stay shown over the tab picked after it.
        transaction.commitNowAllowingStateLoss()
        currentIndex = index
    }

    /**
     * Opens the forgot-password page over the main screen, on the back stack under its class name.
     */
    fun navigateToForgotPwdFragment() {
        supportFragmentManager.replaceFragment(ForgotPwdFragment())
    }

    fun navigateToRegisterFragment() {
        supportFragmentManager.replaceFragment(RegisterFragment())
    }

    /**
     * Next step of the register or forgot-password flow: the set-password page, as type 0 (set,
     * from the register page on top of the back stack) or 1 (reset). The page itself reads only
     * that type; the key and Google code stay with the caller's view model.
     */
    fun navigateToForgotPwdStepsFragment(randomKey: String, googleCode: String?, showG: Boolean, regfrom: String?) {
        val fm = supportFragmentManager
        // Type 0 only when the top back-stack entry is named after RegisterFragment. An empty back
        // stack gives type 1.
        val fromRegister = fm.backStackEntryCount > 0 &&
                fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name == RegisterFragment::class.java.simpleName
        IntentRouter.startActivity(this, SetPwdActivity::class.java, arrayOf("INTENT_DATA" to (if (fromRegister) 0 else 1)), null)
    }

    /**
     * Asks for the USDT activity and shows its popup when the server returns one that is running
     * (activityStatus 1).
     */
    private fun showUSDTActivityPopup() {
        val dialog = USDTActivityDialog()
        val callback = ShowAndCheckPopupCallback(dialog)
        // The dialog is added only if its bean reports activityStatus 1 after the callback has
        // run. A null bean adds nothing.
        DataRepo.getUSDTActivity(CommonResponseCallback.responseCallback<USDTActivityResponseBean>(onSuccess = { bean ->
            callback(this, bean)
            if (dialog.bean?.activityStatus == 1) {
                // The response can arrive after the activity saved its state; allowing state loss
                // avoids an exception in that case.
                supportFragmentManager.beginTransaction()
                        .add(dialog, USDTActivityDialog::class.java.simpleName)
                        .commitAllowingStateLoss()
            }
        }))
    }
}
