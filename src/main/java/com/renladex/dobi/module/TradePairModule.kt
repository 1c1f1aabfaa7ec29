/*
 * Seeds a LiveData with the current user's trade pair, read from GreenDaoHelper.
 */
package com.renladex.dobi.module

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.renladex.data.db.GreenDaoHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TradePairModule(private val context: Context) {

    /**
     *  Provides the current user's trade pair as LiveData
     */
    @Provides
    @Singleton
    fun provideTradePair(): LiveData<String> {
        // Under @Singleton each component runs this provider once, so injected view models share a
        // value fixed at first use.
        val liveData = MutableLiveData<String>()
        val currentUser = GreenDaoHelper.currentUser
        // LiveData setValue must run on the main thread, so the first injection needing this
        // binding must happen there.
        liveData.value = currentUser.tradePair
        return liveData
    }

}
