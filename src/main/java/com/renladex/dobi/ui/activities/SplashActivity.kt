/*
 * Shows the launch screen, with a splash ad matching the app language when one is stored, while
 * host time and an rpkey are fetched in the background, then opens the guide or main screen.
 * initData shows the ad, then calls fetchHostTimeAndRpKey, whose merged requests write into
 * GreenDaoHelper.commonEntity through HostTimeSubscriber. When every source has finished, whether
 * an rpkey is present is posted to canGoNextFlag. Its observer either navigates and saves the
 * entity or shows an error popup, and onResume retries after a failure.
 */
package com.renladex.dobi.ui.activities

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.BaseLogger
import com.zenrofen.base.utils.extend.getAppVersion
import com.zenrofen.base.utils.extend.getStoredValue
import com.renladex.data.bean.HostTimeBean
import com.renladex.data.bean.RpKeyBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.AdLocaleEntity
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.TimeUtils
import com.renladex.dobi.R
import com.renladex.dobi.app.AdService
import com.renladex.dobi.base.ui.BaseActivity
import com.renladex.dobi.image.ImageLoader
import com.renladex.dobi.ui.controls.popup.BasePopup
import com.renladex.dobi.ui.controls.popup.BaseTipPopup
import com.renladex.dobi.utils.LocalManageUtil
import com.renladex.dobi.utils.observeNonNull
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action0
import rx.schedulers.Schedulers

class SplashActivity : BaseActivity<ViewDataBinding, ViewModel>(R.layout.activity_splash) {
    override val statusBarTransparent: Boolean get() = false

    override val statusBarColorEnabled: Boolean get() = false

    /**
     * Built only on first use; confirming it finishes the splash screen.
     */
    private val mustDataNullTipPopup: BaseTipPopup by lazy {
        BaseTipPopup
                .create(this@SplashActivity)
                .setOnActionListener(object : BasePopup.OnActionListener {
                    override fun onAction() {
                        this@SplashActivity.finish()
                    }
                })
                .setContent(this@SplashActivity.getString(R.string.error_message))
    }

    /**
     * Holds the fetch outcome: true when an rpkey was stored, false otherwise, and null while no
     * result is pending, which onResume relies on.
     */
    private val canGoNextFlag by lazy {
        MutableLiveData<Boolean>()
    }

    protected fun setupViews(): Nothing? {
        return null
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.alpha_decline)
    }

    override fun initData() {
        showSplashAd()
        statusBarDarkFont(true)
        fetchHostTimeAndRpKey()

        /**
         * 启动数据获取完成后进入下一页，否则提示错误
         */
        canGoNextFlag.observeNonNull(this@SplashActivity) {
            BaseLogger.log("进入下一页吗 $it")

            if (it) {

                IntentRouter.startActivity(this@SplashActivity,
                        if (isGuideNeeded())
                            GuideActivity::class.java
                        else
                            MainActivity::class.java, arrayOf(), null)
                // saveCommon persists the host time and rpkey that the subscriber wrote into
                // commonEntity.
                mSubscription.unsubscribe()
                GreenDaoHelper.saveCommon()
                finish()
            } else {
                mustDataNullTipPopup.show()
            }
        }
    }

    /**
     * Sorts stream items by type: a successful HostTimeBean sets hostTime and differenceTime, a
     * successful RpKeyBean sets rpkey, and anything else, such as the timer tick, is ignored.
     * Errors and completion do nothing here; the outcome is judged in doAfterTerminate.
     */
    class HostTimeSubscriber : Subscriber<Any>() {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
        }

        override fun onNext(t: Any?) {
            when (t) {
                is HostTimeBean -> if (t.isSuccess) {
                    GreenDaoHelper.commonEntity.hostTime = TimeUtils.convertHttpTimeToLocal(t.data!!.toString())
                    // Local clock minus server clock, e.g. local 1,000,500 ms and host 1,000,000
                    // ms give 500.
                    GreenDaoHelper.commonEntity.differenceTime =
                            System.currentTimeMillis() - GreenDaoHelper.commonEntity.hostTime
                }
                is RpKeyBean -> {
                    if (t.isSuccess) GreenDaoHelper.commonEntity.rpkey = t.data
                }
            }
        }
    }

    private fun fetchHostTimeAndRpKey() {

        // mergeDelayError waits for all three sources, so the splash lasts at least the 2-second
        // timer, and one failing request does not cut off the others.
        val obs = Observable.mergeDelayError(DataRepo.getHostTime(), DataRepo.getRpkey(),
                Observable.timer(2, TimeUnit.SECONDS))
        mSubscription = obs.subscribeOn(Schedulers.io())
                .doAfterTerminate(Action0 {
                    val rpkey = GreenDaoHelper.commonEntity.rpkey
                    canGoNextFlag.postValue(rpkey != null && rpkey.length > 0)
                })
                .subscribe(HostTimeSubscriber())
    }

    /**
     * True only when this app version has not been guided yet and the stored Guide value is true;
     * a missing value counts as false.
     */
    private fun isGuideNeeded(): Boolean {
        return !GreenDaoHelper.isCurrentVersionGuided(getAppVersion(this)) &&
                (getStoredValue(this, "Guide") as Boolean? ?: false)
    }

    // 倒序查找与当前语言匹配的开屏广告并显示
    private fun showSplashAd() {
        var lang = ""
        startService(Intent(ctx, AdService::class.java))
        val l = LocalManageUtil.getSetLanguageLocale(ctx)
        if (l.language.equals("zh", true)) {
            lang = "cn"
        } else {
            lang = "en"
        }
        // Scanning from the end means the last match wins: with symbols [en, cn, en] and lang en,
        // index 2 is chosen. The test is a case-insensitive substring check, so CN matches cn. The
        // layout is reset and the image loaded only when the match has a url.
        GreenDaoHelper.loadVaildSplashAd()?.apply {
            val temp = ads
                    ?.listIterator(this.ads!!.size)
                    ?.let {
                        var l: AdLocaleEntity? = null
                        while (it.hasPrevious()) {
                            val adLocaleEntity = it.previous()
                            if (lang.contains(adLocaleEntity.localeSymbol, true)) {
                                l = adLocaleEntity
                                break
                            }
                        }
                        l
                    }
            temp?.url?.let {

                setContentView(R.layout.activity_splash)

                ImageLoader.loadUrl(ctx, it)
                        .into(this@SplashActivity.findViewById(R.id.ivAd))
            }
        }
    }

    override fun onCreateBefore(savedInstanceState: Bundle?): Boolean {
        return true
    }


    override fun onCreateViewModel(): ViewModel = setupViews()!!


    override fun initWindowAttributes() {
        super.initWindowAttributes()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mSubscription.unsubscribe()
        window.setBackgroundDrawable(null)
    }


    override fun onResume() {
        super.onResume()
        // Null means no result yet or a retry already running, so nothing happens; after a failure
        // the popup is dropped and the fetch restarted. Setting null here on the main thread
        // happens before the new result, which postValue delivers later.
        if (canGoNextFlag.value == null) return
        if (!canGoNextFlag.value!!) {
            mustDataNullTipPopup.dismiss()
            fetchHostTimeAndRpKey()
            canGoNextFlag.value = null
        }
    }

    private lateinit var mSubscription: Subscription

    /**
     * Returning true consumes these keys, so for example back does not close the splash.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_STAR,
            KeyEvent.KEYCODE_SYM,
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_CALL,

            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN ->
                true
            else -> super.onKeyDown(keyCode, event)
        }
    }

}
