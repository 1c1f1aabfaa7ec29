/*
 * Completes the guide when a language event arrives. It applies the event's locale, saves the
 * language setting and marks the current app version as guided. It then opens MainActivity and
 * closes the guide, with a loading popup shown around these steps. Null events are ignored.
 */
package com.renladex.dobi.ui.activities

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.getAppVersion
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.messageEvent.TeyNowEvent
import com.renladex.data.utils.SPHelper
import com.renladex.dobi.ui.controls.popup.hideLoadingPopup
import com.renladex.dobi.ui.controls.popup.showLoadingPopup
import com.renladex.dobi.utils.LocaleUtils

class LanguageChangeObserver<T>(private val flag: Boolean, private val owner: LifecycleOwner, private val activity: GuideActivity): Observer<T> {
    override fun onChanged(t: T?) {
        if(t != null){
            val event = t as TeyNowEvent
            //显示加载框，直到hideLoadingPopup时再隐藏
            "".showLoadingPopup(false)
            LocaleUtils.changeLocale(activity, event.currentLocale)
            //保存自定义设置的语言
            val lang = event.currentLocale.language.toUpperCase()
            // The check runs on the uppercased language code, so "zh" stores "zh-cn" and any other
            // language, such as "fr", stores "en".
            if (lang.contains("ZH")) {
                SPHelper.getInstance(activity).put("language", "zh-cn")
            }else{
                SPHelper.getInstance(activity).put("language", "en")
            }
            //标记当前版本的引导已完成
            GreenDaoHelper.setCurrentVersionGuided(getAppVersion(activity))
            IntentRouter.startActivity(activity, MainActivity::class.java, arrayOf(), null)
            "".hideLoadingPopup()
            activity.finish()
        }
    }
}
