/*
 * Assigns the given string LiveData to a TradePairViewModel's coinPair field, with no null checks.
 */
package com.renladex.dobi.model.viewModel;

import android.arch.lifecycle.LiveData;

public final class TradePairViewModelBinder {

    public static void setLiveData(TradePairViewModel obj, LiveData<String> value){
        obj.coinPair=value;
    }

}
