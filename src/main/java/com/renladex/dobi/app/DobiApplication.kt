/*
 * Serves as the app's application delegate for Tinker patching. When the base context is attached,
 * it first installs MultiDex and then the Bugly Tinker hook.
 */
package com.renladex.dobi.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.support.multidex.MultiDex
import com.tencent.bugly.beta.Beta
import com.tencent.tinker.loader.app.DefaultApplicationLike

class DobiApplication(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {
    override fun onBaseContextAttached(base: Context?) {
        super.onBaseContextAttached(base)
        MultiDex.install(base);
        Beta.installTinker(this);
    }
}
