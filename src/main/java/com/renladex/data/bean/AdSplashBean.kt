/*
 * Models a splash-ad response: an update flag, start and end times, and cn/en image strings.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class AdSplashBean : BaseResponseBean<AdSplashBean.AdData>() {

    /**
     * Gson reads each property from its SerializedName key, not its Kotlin name.
     */
    data class AdData(
            @SerializedName("whetherUpdate")
            val timeUpdate: String,
            @SerializedName("startTime")
            val timeStart: String,
            @SerializedName("endTime")
            val timeEnd: String,
            @SerializedName("images")
            val ads: AdLocal
    )

    data class AdLocal (
            val cn: String,
            val en: String
    )

}
