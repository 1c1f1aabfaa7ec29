/*
 * Binds the login screen and pre-fills it from the last logged-out user. An e-mail account selects
 * login type 0, and anything else selects type 1 with a phone number and an optional country code.
 * Two lifecycle-bound LiveDataEventBus observers react to a successful login and to requests to
 * pick a phone location. The picked country code comes back through onActivityResult under
 * REQUEST_CODE_PHONELOCATION.
 */
package com.renladex.dobi.ui.activities

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.Observable
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.LiveDataEventBus
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.LoginEvent
import com.renladex.data.messageEvent.PhoneLocationEvent
import com.renladex.dobi.R
import com.renladex.dobi.databinding.ActivityLoginBinding
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.model.viewModel.LoginViewModel
import com.renladex.dobi.ui.my.phonelocation.PhoneLocationActivity
import com.renladex.dobi.utils.AccountValidator

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>(R.layout.activity_login) {
    companion object {
        const val REQUEST_CODE_PHONELOCATION = 1001
    }

    override fun bindViewModel(binding: ActivityLoginBinding, viewModel: LoginViewModel) {
        super.bindViewModel(binding, viewModel)
        // binding variable id of the fragment manager
        binding.setVariable(23, supportFragmentManager)
        val fm = supportFragmentManager
        // The view model also gets the fragment manager directly, besides the binding variable.
        viewModel.fragmentManager = fm

        viewModel.loginType.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change of loginType resets the Google verification flag. Because this is
                // registered before the pre-fill below, the type chosen there also passes through
                // this reset.
                viewModel.needGoogleVerificationCode.set(false)
            }
        })

        GreenDaoHelper.lastLogoutUser?.apply {
            // login type: 0 = e-mail, 1 = phone
            viewModel.loginType.set(if (AccountValidator.isEmail(account)) {
                viewModel.accountEmail.set(account)
                0
            } else {
                // phone accounts may be stored as "countryCode:number"
                if (account.contains(":")) {
                    // Example: "44:12345" sets country code "44" and phone "12345"; with "a:b:c"
                    // only the first two parts are used.
                    val list = account.split(":")
                    if (list.size >= 2) {
                        viewModel.phoneCountryCode.set(list[0])
                        viewModel.accountPhone.set(list[1])
                    }
                } else {
                    viewModel.accountPhone.set(account)
                }

                1
            })
        }

        LoginEvent::class.java.name.let {
            // Observing with this activity as owner ties the subscription to the activity's
            // lifecycle, so no manual removal is needed.
            LiveDataEventBus.getLiveData<LoginEvent>(this, it, it, false).observe(this, Observer<LoginEvent> {
                it?.run {
                    if (isLogin) {
                        // A missing reset_psw_type defaults to 0 and just finishes. Value 3
                        // instead starts MainActivity with CLEAR_TASK and NEW_TASK, replacing the
                        // whole task.
                        if(intent.getIntExtra("reset_psw_type",0) != 3){
                            finish()
                        }else{
                            IntentRouter.startActivity(this@LoginActivity, MainActivity::class.java, arrayOf(), arrayOf(Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                    }
                }
            })
        }

        PhoneLocationEvent::class.java.name.let {
            LiveDataEventBus.getLiveData<PhoneLocationEvent>(this, it, it, false).observe(this, Observer<PhoneLocationEvent> {
                it?.run {
                    if (isRequest) {
                        // The request code lets onActivityResult tell this result apart.
                        IntentRouter.startActivityForResult(this@LoginActivity, PhoneLocationActivity::class.java, REQUEST_CODE_PHONELOCATION, arrayOf(), null)
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results leave the form unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_PHONELOCATION -> {
                data?.run {
                    // If the "PhoneLocationKey" extra is missing, getStringExtra returns null and
                    // that null is stored as the country code.
                    viewModel.phoneCountryCode.set(getStringExtra("PhoneLocationKey"))
                }
            }
        }

    }
}
