/*
 * Application entry class, handed to Tinker with every Tinker feature enabled and DobiApplication
 * named as the delegate class. attachBaseContext installs MultiDex and applies the saved locale
 * before anything else runs. onCreate then restores night mode, publishes the static instance and
 * resource, and wires DataRepo to the API service from the Dagger component. After that it sets up
 * crash reporting, analytics, logging, the WebSocket endpoint and MobSDK. It also holds mutable
 * app-wide fields for the trade-click state and the status bar colour.
 */
package com.renladex.dobi.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate
import android.text.TextUtils
import com.zenrofen.base.utils.extend.getMetaData
import com.zenrofen.base.utils.initLogger
import com.mob.MobSDK
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants
import com.umeng.commonsdk.UMConfigure
import com.renladex.data.bean.AllQuoteBean
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.Logger
import com.renladex.data.utils.SPHelper
import com.renladex.dobi.component.AppComponent
import com.renladex.dobi.component.DaggerAppComponent
import com.renladex.dobi.module.AppModule
import com.renladex.dobi.ui.controls.websocket.WebSocketConfig
import com.renladex.dobi.ui.controls.websocket.dispatcher.AppResponseDispatcher
import com.renladex.dobi.utils.LocaleUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class App : TinkerApplication(ShareConstants.TINKER_ENABLE_ALL,
        "com.renladex.dobi.app.DobiApplication",
        "com.tencent.tinker.loader.TinkerLoader",
        false) {
    companion object {
        @JvmStatic
        lateinit var instance: App
            private set
        @JvmStatic
        lateinit var resource: Resources
            private set
    }

    //获取当前进程名称
    private fun getProcessName(pid: Int): String? {
        // Reads the first line of /proc/<pid>/cmdline, which holds the process name padded with
        // NUL characters.
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        // Reached only when opening or reading the file threw.
        return null
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base);
        MultiDex.install(base)
        LocaleUtils.initLocale(this)

        // Applies the locale to the incoming base context, not only to this application.
        LocaleUtils.applyLocale(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the app's locale again after every configuration change.
        LocaleUtils.updateLocale(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()

        // The stored value is cast to Int, and MODE_NIGHT_NO is used when nothing is saved.
        val mode = SPHelper.getInstance(this).getSharedPreference("THEME_MODE_NIGHT", AppCompatDelegate.MODE_NIGHT_NO) as Int
        AppCompatDelegate.setDefaultNightMode(mode)
        instance = this
        resource = resources

        //设置语言
        LocaleUtils.setLanguage(this)

        // This is the first read of appComponent, so the lazy Dagger graph is built and injected
        // here.
        DataRepo.init(appComponent.dataManager.apiService)


        initLogger(this, isDebug = false)


        // Both Bugly calls and the crash report setup are skipped when the BUGLY_APPID meta-data
        // is missing.
        val packName = getMetaData(this, "BUGLY_APPID") as String?
        if (packName != null) {
            // 读取 Bugly AppId 后初始化
            Bugly.init(this, packName, false)
            Bugly.setIsDevelopmentDevice(this, false)

            // 获取当前进程名
            val processName = getProcessName(android.os.Process.myPid())

            val strategy = CrashReport.UserStrategy(this)
            // Crash reports upload only from the main process, whose name equals packageName, or
            // when the name could not be read.
            strategy.isUploadProcess = processName == null || processName == packageName

            // 初始化Bugly
            CrashReport.initCrashReport(this, packName, true, strategy)
        }



        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")

        Logger.init(false, "Logger")

        // 开启友盟日志
        UMConfigure.setLogEnabled(true)


        // The dobi.ws.url system property overrides the default socket address.
        WebSocketConfig.setConnectUrl(System.getProperty("dobi.ws.url", "wss://socket.service.example:8001/"))
        WebSocketConfig.setResponseDispatcher(AppResponseDispatcher())
        WebSocketConfig.setReconnect(true)


        MobSDK.init(this)
    }


    /**
     * 应用程序持有的Dagger注入器
     */
    val appComponent: AppComponent by lazy {
        // Built once on first access, with dobi.api.url overriding the default API host, and then
        // injects this App.
        DaggerAppComponent.builder()
                .appModule(AppModule(this, System.getProperty("dobi.api.url", "https://main.service.example")))
                .build()
                .apply { inject(this@App) }
    }

    /** 是否点击交易 */
    var isDeal = false
    /** 点击交易时候的数据 */
    var data: AllQuoteBean.DataBean? = null

    /** 状态栏颜色 */
    var statusBarColor = 0

    var psw_deal = ""

}
