/*
 * Fetches the splash ad through DataRepo.loadAd each time the service is started and stores it as
 * one AdSplashEntity through GreenDaoHelper. The success callback converts the server's three time
 * fields with TimeUtils and turns the ads object into two locale entries, cn and en. The error,
 * empty and saved paths each end in stopSelf, so the service runs for about one fetch.
 */
package com.renladex.dobi.app

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.renladex.data.bean.AdSplashBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.db.entities.AdLocaleEntity
import com.renladex.data.db.entities.AdSplashEntity
import com.renladex.data.repository.DataRepo
import com.renladex.data.utils.CommonResponseCallback
import com.renladex.data.utils.TimeUtils

/**
 * 拉取开屏广告并缓存到本地数据库
 */
class AdService : Service() {


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DataRepo.loadAd(CommonResponseCallback.responseCallback<AdSplashBean>(onError = {
            stopSelf()
        }) { bean ->
            if (isEmpty()) {
                stopSelf()
                return@responseCallback
            }
            // These non-null assertions rely on the isEmpty check above having returned already
            // when there is nothing to save.
            val data = bean!!.data!!
            GreenDaoHelper.saveSplashAd(AdSplashEntity().apply {
                // A fixed id of 1 means every fetch is saved under the same key.
                id = 1
                timeUpdate = TimeUtils.convertHttpTimeToLocal(data.timeUpdate)
                timeStart = TimeUtils.convertHttpTimeToLocal(data.timeStart)
                timeEnd = TimeUtils.convertHttpTimeToLocal(data.timeEnd)
                // When data.ads is null, ads is left null rather than set to an empty list.
                ads = data.ads?.let {
                    listOf(AdLocaleEntity().apply {
                        localeSymbol = "cn"
                        url = it.cn
                    }, AdLocaleEntity().apply {
                        localeSymbol = "en"
                        url = it.en
                    })
                }
            })
            stopSelf()
        })

        // START_STICKY lets the system recreate the service after it is killed; stopSelf runs once
        // the fetch has finished, whether it succeeded or failed.
        return Service.START_STICKY
    }


}
