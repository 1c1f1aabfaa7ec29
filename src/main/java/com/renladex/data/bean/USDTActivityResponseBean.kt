/*
 * Carries the USDT activity payload as DataBean, the type argument of BaseResponseBean; every
 * field defaults to an empty string or zero.
 */
package com.renladex.data.bean

class USDTActivityResponseBean : BaseResponseBean<USDTActivityResponseBean.DataBean>() {
    data class DataBean(
        val registerId: String = "",//注册领奖ID
        val autonymId: String = "",//实名领奖ID

        var registerAwardStatus: Int = 0,//注册奖励领取状态1已领取0未领取（赠送data.rewardAmount数量USDT）
        var autonymAwardsStatus: Int = 0,//实名认证奖励领取状态1已领取0未领取（赠送data.rewardAmount数量USDT）

        val activityUrlZh: String = "",//活动连接-中文
        val activityUrlEn: String = "",//活动连接-英文

        var rewardAmount: String = "",//赠送奖励

        val activityStatus: Int = 0,//活动状态 1进行中0已结束
        val autonymStatus: Int = 0//实名认证状态1通过0未通过
    )
}
