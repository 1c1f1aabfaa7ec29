/*
 * Backs the login, registration and forgot-password screens by validating the bound account fields
 * and sending them to DataRepo. Most commands read loginType, where 0 selects the email fields and
 * any other value the phone fields, and then hand a CommonResponseCallback to a DataRepo call.
 * Replies show toasts, move between fragments through fragmentManager or the main activity held in
 * DataHolder.mainActWeakRef, or store the user through GreenDaoHelper. Verification-code requests
 * start RxJava countdowns that rewrite the button labels and later release the commands;
 * resetVerifyCodes and onCleared cancel them. fragmentManager is lateinit and must be assigned
 * before any command that uses it runs.
 */
package com.renladex.dobi.model.viewModel

import android.app.AlertDialog
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.widget.CheckBox
import com.zenrofen.base.binding.adapter.binders.ConditionalItemBinder as ItemTemplate
import com.zenrofen.base.utils.LazyValue
import com.renladex.data.bean.LoginResponseBean
import com.renladex.data.bean.VerifyCodeBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.CommonResponseCallback.Companion.errMsg
import com.renladex.dobi.R
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.app.getString
import com.renladex.dobi.base.mvvm.BaseViewModel
import com.renladex.dobi.ui.controls.observable.IndicatorItem
import com.renladex.dobi.ui.fragments.ForgotPwdByEmailFragment
import com.renladex.dobi.ui.fragments.ForgotPwdByPhoneFragment
import com.renladex.dobi.ui.fragments.GoogleVerificationFragment
import com.renladex.dobi.ui.fragments.LoginByEmailFragment
import com.renladex.dobi.ui.fragments.LoginByPhoneFragment
import com.renladex.dobi.ui.fragments.RegisterByEmailFragment
import com.renladex.dobi.ui.fragments.RegisterByPhoneFragment
import com.renladex.dobi.utils.ToastUtils2
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.zenrofen.base.binding.command.ContextCommand
import com.zenrofen.base.binding.command.ObservableCommand
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.extend.createContextCommand
import com.zenrofen.base.utils.extend.createObservableCommand
import com.zenrofen.base.utils.extend.observableCommand
import com.renladex.data.bean.CommonDataStringBean
import com.renladex.dobi.ui.activities.SetPwdActivity
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.ui.fragments.ForgotPwdFragment
import com.renladex.dobi.utils.AccountValidator
import com.renladex.dobi.utils.ToastUtils
import com.renladex.dobi.utils.replaceFragment
import com.renladex.dobi.utils.showToast

/**
 * 说明：个人中心登录注册含有
 *      登录有邮箱登录和手机号登录
 *      注册有邮箱注册和手机注册
 */

class LoginViewModel : BaseViewModel() {
    // Result handler of the login request that ignores the response.
    object LoginCommandNoop : Function2<CommonResponseCallback<in CommonDataStringBean>, CommonDataStringBean?, Unit> {
        override fun invoke(callback: CommonResponseCallback<in CommonDataStringBean>, bean: CommonDataStringBean?) {
        }
    }

    /**
     * Pops the back stack immediately, so the previous fragment is back on screen before the
     * command returns; it needs fragmentManager to be set.
     */
    val GoLoginCommand: ObservableCommand<Any?> by lazy {
        observableCommand<Any?> {
            fragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Builds a new ForgotPwdFragment on every run and swaps it in through the replaceFragment
     * extension.
     */
    val ForgetPwdCommand: ContextCommand<Any?> by lazy {
        contextCommand<Any?> {
            val fragment = ForgotPwdFragment()

            fragmentManager.replaceFragment(fragment)
        }
    }

    /**
     * Runs its checks in a fixed order and stops at the first one that fails, showing that check's
     * toast. Email (type 0) needs a valid address. Phone (type 1) needs a valid number and then a
     * country code. Any other loginType skips the account checks. The Google code is checked last,
     * and only when needGoogleVerificationCode is set.
     */
    val ForgetNextCommand: ContextCommand<Any?> by lazy {
        contextCommand<Any?> {
            if (loginType.get() == 0 && !AccountValidator.isEmailValid(getAccount())) {
                ToastUtils.showToast(getString(R.string.register_mail_error))
                return@contextCommand
            }

            if (loginType.get() == 1 && !AccountValidator.isPhoneValid(getAccount())) {
                ToastUtils.showToast(getString(R.string.login_phone_error))
                return@contextCommand
            }

            if (loginType.get() == 1) {
                if (phoneCountryCode.get().isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.register_phone_location))
                    return@contextCommand
                }
            }

            if (needGoogleVerificationCode.get()) {
                if (googleVerificationCode.get().isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.find_password_please_input_google_verify_code_hint))
                    return@contextCommand
                }
            }

            // The !! reads throw NullPointerException on null. So verifyCodeForget,
            // googleVerificationCode and phoneCountryCode must all hold a value here, even for an
            // email reset or when no Google code is required.
            DataRepo.findPwd(
                loginType.get(),
                getAccount(),
                verifyCodeForget.get()!!,
                googleVerificationCode.get()!!,
                phoneCountryCode.get()!!,
                CommonResponseCallback.responseCallback<CommonDataStringBean>(
                    onStart = {
                        setExecuting(true)
                        "".showLoadingPopup()
                    },

                    onError = {
                        ToastUtils.showToast(getString(R.string.error_message))
                    },

                    onFinished = {
                        setExecuting(false)
                        hideLoadingPopup()
                    },

                    onSuccess = onSuccess@{
                        // isSuccess is called on the reply bean. On success SetPwdActivity opens
                        // with INTENT_DATA 1 if a context is still available, and any running
                        // countdowns are reset. On failure the server's errMsg is shown, or the
                        // generic error text if there is none.
                        if (isSuccess()) {
                            if (getContext() != null) {
                                IntentRouter.startActivity(getContext()!!, SetPwdActivity::class.java, arrayOf("INTENT_DATA" to 1))
                            }

                            resetVerifyCodes()
                            return@onSuccess
                        }

                        ToastUtils.showToast(this.errMsg ?: getString(R.string.error_message))
                    }
                )
            )
        }
    }


    /**
     * loginType is read by nearly every command here. getAccount and saveLoginUser treat 0 as
     * email and every other value as phone.
     */
    val loginType by lazy(LoginTypeFactory)
    val phoneCountryCode by lazy(PhoneCountryCodeFactory)
    val accountPhone by lazy(AccountPhoneFactory)
    val accountEmail by lazy(AccountEmailFactory)
    val passwd by lazy(PasswdFactory)
    /**
     * Passed to GreenDaoHelper.setCurrentLoginUser together with the account when a login is
     * saved.
     */
    val aesKey by lazy(AesKeyFactory)

    val PhoneLocationCommand by lazy(PhoneLocationCommandProvider)

    /**
     * Holds two pages, email first and phone second. Each fragment is created once, when the list
     * is first read.
     */
    val pageSourcesLogin by lazy {
        ObservableArrayList<IndicatorItem<String>>().apply {
            addAll(listOf(
                    IndicatorItem(LoginByEmailFragment(), getString(R.string.login_mail_type), ""),
                    IndicatorItem(LoginByPhoneFragment(), getString(R.string.login_phone_type), "")
                          ))
        }
    }

    val indicatorItemTemplateLogin by lazy(IndicatorItemTemplateLoginFactory)

    val indicatorItemTemplate by lazy(IndicatorItemTemplate)

    val indicatorItemTemplateLoginByFragment by lazy {
        // Chooses the indicator layout by the page's fragment type. Any fragment other than the
        // two login pages falls back to the spinner item layout.
        object : ItemTemplate<IndicatorItem<String>>(33, R.layout.item_viewpager_indicator) {
            override fun getLayoutId(item: IndicatorItem<String>): Int = when (item.fragment) {
                is LoginByEmailFragment -> R.layout.item_indicator_email_type
                is LoginByPhoneFragment -> R.layout.item_indicator_phone_type
                else -> R.layout.support_simple_spinner_dropdown_item
            }
        }
    }

    var isFirstTime = true

    /**
     * Set by LoginCommandWithGoogleDialog to the dialog fragment currently in use, or to null when
     * no added one exists.
     */
    var googleVerificationFragmentRef by LazyValue<GoogleVerificationFragment?>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Every
     * command that swaps or pops fragments depends on it.
     */
    lateinit var fragmentManager: FragmentManager

    val LoginCommand by lazy(LoginCommandProvider(this))

    val LoginCommandWithGoogleDialog by lazy {
        createObservableCommand<Any> {
            // Resolves to the string id of the first empty field, or 0 when the form is complete.
            // For example, phone login with an empty phone gives registered_tip_phone_empty. Email
            // login with an address but no password gives login_tip_empty_pwd.
            val toast = when {
                loginType.get() == 0 -> //email login
                    if (TextUtils.isEmpty(accountEmail.get()))
                        R.string.registered_tip_email_empty
                    else if (TextUtils.isEmpty(passwd.get()))
                        R.string.login_tip_empty_pwd
                    else 0
                else                 -> // phone login
                    if (TextUtils.isEmpty(accountPhone.get()))
                        R.string.registered_tip_phone_empty
                    else if (TextUtils.isEmpty(passwd.get()))
                        R.string.login_tip_empty_pwd
                    else 0
            }
            if (toast != 0) {
                showToast(getString(toast))
            } else {
                // show the dialog that asks for the Google verification code
                val googleVerificationFragmentTag = "googleVerificationFragment"
                // An existing fragment is reused only while it is still added. A detached one
                // found by the tag is dropped, so a fresh dialog is built.
                val fg = fragmentManager.findFragmentByTag(googleVerificationFragmentTag)
                if (null != fg && fg.isAdded) {
                    googleVerificationFragmentRef = fg as GoogleVerificationFragment
                } else {
                    googleVerificationFragmentRef = null
                }
                if (null == googleVerificationFragmentRef) {
                    googleVerificationFragmentRef = GoogleVerificationFragment()
                    fragmentManager.replaceFragment(googleVerificationFragmentRef!!, tagName =
                            googleVerificationFragmentTag)
                } else {
                    // When the dialog is already present, the tip is shown and the same instance
                    // is put back in place under the same tag.
                    ToastUtils2.showToast(R.string.google_verification_popup_tip)
                    fragmentManager.replaceFragment(googleVerificationFragmentRef!!, tagName =
                            googleVerificationFragmentTag)
                }
                this.setExecuting(false)
            }
        }
    }

    /**
     * Shows the server message when there is one, then stores the user under a key built from the
     * account. A phone login is prefixed with the country code and a colon: code "86" and phone
     * "5551234" give "86:5551234". An email login uses the address alone.
     * DataHolder.marketFAVSource is cleared after the user is stored.
     */
    fun saveLoginUser(data: LoginResponseBean) {
        data.msg?.let { ToastUtils2.showToast(it) }
        GreenDaoHelper.setCurrentLoginUser(
                (if (loginType.get() == 1) "${phoneCountryCode.get()!!}:" else "") + getAccount(),
                aesKey,
                data)
        DataHolder.marketFAVSource.clear()
    }

    // region Register

    val ForgetPwdCommandOnMain by lazy {
        // Goes through a weak reference to the main activity. If that activity is gone, the
        // command does nothing.
        createContextCommand<Any> { _ ->
            DataHolder.mainActWeakRef.get()?.navigateToForgotPwdFragment()
        }
    }
    val RegisterCommand by lazy(RegisterCommandProvider(this))

    val RegisterCommandOnMain by lazy {
        createObservableCommand<Any> {
            DataHolder.mainActWeakRef.get()?.navigateToRegisterFragment()
        }
    }

    val googleVerificationCodeLogin by lazy(GoogleVerificationCodeLoginFactory)

    val LoginWithGoogleVerificationCommand by lazy(LoginWithGoogleVerificationCommandProvider(this))

    val LoginWithGoogleVerificationDialogCommand by lazy {
        createObservableCommand<Any> {
            // The code is trimmed and stored back first, so input made only of spaces counts as
            // empty. Both branches release the command. The non-empty branch also pops the dialog
            // off the back stack.
            googleVerificationCodeLogin.set(googleVerificationCodeLogin.get()?.trim())
            val code = googleVerificationCodeLogin.get()
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.forget_pwd_register_verification_tip))
                this.setExecuting(false)
            } else {
                // dismiss dialog
                fragmentManager.popBackStack()

                this.setExecuting(false)
            }
        }
    }

    val pageSourcesRegister by lazy {
        ObservableArrayList<IndicatorItem<String>>().apply {
            addAll(listOf(
                    IndicatorItem(RegisterByEmailFragment(), getString(R.string.login_mail_type), ""),
                    IndicatorItem(RegisterByPhoneFragment(), getString(R.string.login_phone_type), "")
                          ))
        }
    }

    /**
     * These hold the running register countdowns for phone and email. verifyCodeExector sets them;
     * resetVerifyCodes cancels and clears them, and onCleared unsubscribes them.
     */
    var emailVerifySubscription: Subscription? = null
    var phoneVerifySubscription: Subscription? = null

    /**
     * Labels of the get-code buttons. They start with the "get verify code" text, show the resend
     * countdown while a code is pending, and return to the start text afterwards.
     */
    val verifyCodePhoneText by lazy { ObservableField<String>(getString(R.string.register_please_get_verify_code)) }
    val verifyCodeEmailText by lazy { ObservableField<String>(getString(R.string.register_please_get_verify_code)) }
    val verifyCodeRegister by lazy(VerifyCodeRegisterFactory)
    val regfrom by lazy(RegfromFactory)

    val RegisterNextCommand by lazy(RegisterNextCommandProvider(this))

    val RegisterNextCommandOnMain by lazy {
        createContextCommand<Any> { _ ->
            if (!TextUtils.isEmpty(passwd.get()) && passwd.get()!!.length in (6..20)) {
                // Calls the factory directly, so each run passes a newly produced key rather than
                // the aesKey field.
                val randomKey = AesKeyFactory()
                DataHolder.mainActWeakRef.get()?.navigateToForgotPwdStepsFragment(randomKey,
                                                                                  null,
                                                                                  showG = false,
                                                                                  regfrom = regfrom.get())
            } else {
                showToast(getString(R.string.forget_pwd_set_tip))
            }
            // Runs after both branches, so the command is released whether or not the password
            // passed.
            this.setExecuting(false)
        }
    }

    val GoLoginCommandOnMain by lazy {
        createObservableCommand<Any> {
            DataHolder.mainActWeakRef.get()?.onBackPressed()
        }
    }

    val UserAgreementCommand by lazy(UserAgreementCommandProvider(this))

    val UserAgreementConfirmCommand by lazy {
        // Acts only while the box is unchecked, and then asks the user to accept the protocol.
        // Cancel leaves the box unchecked and confirm checks it. An already checked box opens no
        // dialog.
        createContextCommand<CheckBox> { view ->
            if (!view.isChecked) {
                AlertDialog.Builder(view.context)
                        .setTitle(getString(R.string.protocol_title))
                        .setMessage(getString(R.string.protocol_body))
                        .setNegativeButton(getString(R.string.alert_cancel)) { dialog, _ ->
                            view.isChecked = false
                            dialog.dismiss()
                        }
                        .setPositiveButton(getString(R.string.alert_confirm)) { dialog, _ ->
                            view.isChecked = true
                            dialog.dismiss()
                        }
                        .show()
            }
        }
    }

    val VerifyCodeMailCommand by lazy(VerifyCodeMailCommandProvider(this))

    val VerifyCodeMailCommandDirect by lazy {
        createObservableCommand<Any> {
            verifyCodeExector(3)
        }
    }

    val VerifyCodePhoneCommand by lazy(VerifyCodePhoneCommandProvider(this))

    val VerifyCodePhoneCommandDirect by lazy {
        createObservableCommand<Any> {
            verifyCodeExector(2)
        }
    }

    /**
     * The caller's number picks the flow: 1 for forgot password, 2 for phone registration and 3
     * for email registration. loginType and getAccount choose the account that is sent.
     * phoneCountryCode is read with !! even for email, so it must not be null.
     */
    private fun verifyCodeExector(context: Int) {
        DataRepo.getVerifyCode(context,
                               loginType.get(),
                               getAccount(),
                               phoneCountryCode.get()!!,
                               CommonResponseCallback.responseCallback<VerifyCodeBean>(
                                       onStart = {
                                       },
                                       onError = {
                                           ToastUtils2.showToast(getString(R.string.error_message))
                                           // On failure the forgot-password commands (context 1)
                                           // or the register commands are released, and loginType
                                           // picks the email or phone one.
                                           when (loginType.get()) {
                                               // A loginType other than 0 or 1 matches neither
                                               // line, so no command is released on error.
                                               0 -> if (context == 1) VerifyCodeMailForgetCommandDirect.setExecuting(false) else VerifyCodeMailCommandDirect.setExecuting(false)
                                               1 -> if (context == 1) VerifyCodePhoneForgetCommandDirect.setExecuting(false) else VerifyCodePhoneCommandDirect.setExecuting(false)
                                           }
                                       },
                                       onFinished = { _ ->
                                       },
                                       onSuccess = { _ ->
                                           when (context) {
                                               // The forgot-password flow starts no countdown. It
                                               // copies the email_letter or sms_letter text from
                                               // the reply's data object into the matching forget
                                               // label and releases that command.
                                               1    -> {
                                                   when (loginType.get()) {
                                                       0 -> {
                                                           verifyCodeEmailTextForget.set(getPropertyInJson<String>("email_letter", "data"))
                                                           VerifyCodeMailForgetCommandDirect.setExecuting(false)
                                                       }
                                                       1 -> {
                                                           verifyCodePhoneTextForget.set(getPropertyInJson<String>("sms_letter", "data"))
                                                           VerifyCodePhoneForgetCommandDirect.setExecuting(false)
                                                       }
                                                   }

                                               }
                                               2, 3 -> {
                                                   // The countdown runs only when data.sent is true. A
                                                   // false or missing value takes the failure branch
                                                   // below.
                                                   if (getPropertyInJson<Boolean>("sent", "data") == true) {
                                                       // Only the takeWhile step and the subscriber read and
                                                       // write this counter. Each is moved onto its own
                                                       // scheduler by observeOn, so the two run on
                                                       // different threads.
                                                       var lastSeconds = 60
                                                       // count down once a second until the code may be requested again
                                                       val subscription = Observable.interval(1,
                                                                                              TimeUnit.SECONDS,
                                                                                              Schedulers.io())
                                                               .observeOn(Schedulers.computation())
                                                               .takeWhile {
                                                                   // Pre-decrements before the check, so a 60-second
                                                                   // countdown shows 59 down to 1. The tick on which
                                                                   // the counter reaches 0 ends the countdown and the 0
                                                                   // is never displayed.
                                                                   lastSeconds.dec().let {
                                                                       lastSeconds = it
                                                                       return@takeWhile it > 0
                                                                   }
                                                               }
                                                               .observeOn(AndroidSchedulers.mainThread())
                                                               .doOnUnsubscribe {
                                                                   // Restores the start label and releases the Direct
                                                                   // command for the same flow, so the code can be
                                                                   // requested again.
                                                                   val str = getString(R.string.register_please_get_verify_code)
                                                                   when (context) {
                                                                       2 -> {
                                                                           verifyCodePhoneText.set(str)
                                                                           VerifyCodePhoneCommandDirect.setExecuting(false)
                                                                       }
                                                                       3 -> {
                                                                           verifyCodeEmailText.set(str)
                                                                           VerifyCodeMailCommandDirect.setExecuting(false)
                                                                       }
                                                                   }
                                                               }
                                                               .subscribe {
                                                                   // Each tick shows the resend text followed by the
                                                                   // seconds left, for example "(59s)" on the first
                                                                   // tick and "(1s)" on the last.
                                                                   val s = getString(R.string.register_resend_verify_code) +
                                                                           "(${lastSeconds}s)"
                                                                   when (context) {
                                                                       2 -> verifyCodePhoneText.set(s)
                                                                       3 -> verifyCodeEmailText.set(s)
                                                                   }
                                                               }
                                                       // The subscription is stored so that
                                                       // resetVerifyCodes and onCleared can cancel the
                                                       // countdown for that channel.
                                                       when (context) {
                                                           2 -> phoneVerifySubscription = subscription
                                                           3 -> emailVerifySubscription = subscription
                                                       }
                                                   } else {
                                                       // When the server did not send a code, the failure
                                                       // toast is shown, the failure text is written into
                                                       // the button label and the command is released at
                                                       // once.
                                                       showToast(getString(R.string.register_tip_send_failed))
                                                       when (context) {
                                                           2 -> {
                                                               verifyCodePhoneText.set(getString(R.string.register_tip_send_failed))
                                                               VerifyCodePhoneCommandDirect.setExecuting(false)
                                                           }
                                                           3 -> {
                                                               verifyCodeEmailText.set(getString(R.string.register_tip_send_failed))
                                                               VerifyCodeMailCommandDirect.setExecuting(false)
                                                           }
                                                       }
                                                   }
                                               }
                                           }
                                       }
                                                                                                       ))
    }

    /**
     * Requests a verification code for the account of the current loginType: 1 for register, 11
     * for forgot password. VerifyCodeResultHandler starts the countdown on the matching label.
     */
    fun sendVerifyCodeFor(verifyCodeType: Int) {
        DataRepo.getVerifyCode(verifyCodeType,
                               loginType.get(),
                               getAccount(),
                               phoneCountryCode.get()!!,
                               CommonResponseCallback.responseCallback<VerifyCodeBean>(
                                       checkSuccess = VerifyCodeStatusCheck,
                                       onStart = ShowLoadingOnVerifyRequest,
                                       onFinished = HideLoadingOnVerifyResponse,
                                       // a request that gets no reply fails as a refused one does:
                                       // the error is shown and the buttons work again
                                       onError = { VerifyCodeResultHandler(this@LoginViewModel, verifyCodeType)(this, null) },
                                       onSuccess = VerifyCodeResultHandler(this, verifyCodeType)))
    }

    /**
     * The !! throws NullPointerException when the chosen field is null. Type 0 reads accountEmail
     * and every other value reads accountPhone.
     */
    fun getAccount(): String = when (loginType.get()) {
        0 -> accountEmail.get()!!
        else -> accountPhone.get()!!
    }

    fun resetVerifyCodes() {
        // Acts only on a channel whose countdown was stored. Unsubscribing comes first, so no
        // later tick can overwrite the restored labels.
        emailVerifySubscription?.let {
            if (!it.isUnsubscribed)
                it.unsubscribe()
            // Restores both the register and the forget labels and re-enables the provider-built
            // commands, because either flow may have started this countdown.
            verifyCodeEmailText.set(getString(R.string.register_please_get_verify_code))
            VerifyCodeMailCommand.setExecuting(false)
            verifyCodeEmailTextForget.set(getString(R.string.register_please_get_verify_code))
            VerifyCodeMailForgetCommand.setExecuting(false)
            emailVerifySubscription = null
        }
        phoneVerifySubscription?.let {
            if (!it.isUnsubscribed)
                it.unsubscribe()
            verifyCodePhoneText.set(getString(R.string.register_please_get_verify_code))
            VerifyCodePhoneCommand.setExecuting(false)
            verifyCodePhoneTextForget.set(getString(R.string.register_please_get_verify_code))
            VerifyCodePhoneForgetCommand.setExecuting(false)
            phoneVerifySubscription = null
        }
    }

    /**
     * Stops both countdowns so they no longer update labels or commands after the view model is
     * cleared. super.onCleared then runs last.
     */
    override fun onCleared() {
        emailVerifySubscription?.unsubscribe()
        phoneVerifySubscription?.unsubscribe()
        super.onCleared()
    }

    // endregion Register

    // region forgetpwd

    val pageSourcesForgetPwd by lazy {
        // The forgot-password pages, email first and phone second, each created once on first
        // read.
        ObservableArrayList<IndicatorItem<String>>().apply {
            addAll(listOf(
                    IndicatorItem(ForgotPwdByEmailFragment(), getString(R.string.login_mail_type), ""),
                    IndicatorItem(ForgotPwdByPhoneFragment(), getString(R.string.login_phone_type), "")
                          ))
        }
    }

    /**
     * Gates the Google-code checks in ForgetNextCommand and ForgetNextCommandOnMain. When it is
     * false, both skip the check.
     */
    val needGoogleVerificationCode by lazy(NeedGoogleVerificationCodeFactory)

    val verifyCodePhoneTextForget by lazy { ObservableField<String>(getString(R.string.register_please_get_verify_code)) }
    val verifyCodeEmailTextForget by lazy { ObservableField<String>(getString(R.string.register_please_get_verify_code)) }
    val verifyCodeForget by lazy(VerifyCodeForgetFactory)
    val googleVerificationCode by lazy(GoogleVerificationCodeFactory)

    val VerifyCodeMailForgetCommand by lazy(VerifyCodeMailForgetCommandProvider(this))

    val VerifyCodeMailForgetCommandDirect by lazy {
        createObservableCommand<Any> {
            // Both forget Direct commands pass 1. verifyCodeExector then uses loginType to decide
            // which forget label and command it updates.
            verifyCodeExector(1)
        }
    }

    val VerifyCodePhoneForgetCommand by lazy(VerifyCodePhoneForgetCommandProvider(this))

    val VerifyCodePhoneForgetCommandDirect by lazy {
        createObservableCommand<Any> {
            verifyCodeExector(1)
        }
    }

    val ForgetNextCommandOnMain by lazy {
        createContextCommand<Any> { _ ->
            if (needGoogleVerificationCode.get()) {
                // Trims in place before checking, so a code made only of spaces shows
                // google_verification_tip and stops the command there.
                googleVerificationCode.set(googleVerificationCode.get()?.trim())
                if (TextUtils.isEmpty(googleVerificationCode.get())) {
                    showToast(getString(R.string.google_verification_tip))
                    return@createContextCommand
                }
            }
            val randomKey = AesKeyFactory()
            // Passes the trimmed Google code, which can be null or empty when no code is required.
            // showG follows needGoogleVerificationCode, and a fresh key comes from AesKeyFactory.
            DataHolder.mainActWeakRef.get()?.navigateToForgotPwdStepsFragment(randomKey,
                                                                              googleVerificationCode.get()?.trim(),
                                                                              showG = needGoogleVerificationCode.get(),
                                                                              regfrom = regfrom.get())
            this.setExecuting(false)
        }
    }

    // endregion forgetpwd

}
