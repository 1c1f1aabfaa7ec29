/*
 * Wraps a single reward amount, kept as a String, in BaseResponseBean.
 */
package com.renladex.data.bean

class USDTActivityRewardResponseBean : BaseResponseBean<USDTActivityRewardResponseBean.DataBean>() {
    data class DataBean(
        val rewardAmount: String = ""//赠送奖励
    )
}
