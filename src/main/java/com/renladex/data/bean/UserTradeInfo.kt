/*
 * Holds the trade-password flag as a String and the verification and deposit/withdrawal codes as
 * Ints.
 */
package com.renladex.data.bean

class UserTradeInfo : BaseResponseBean<UserTradeInfo.Data>() {
    data class Data(
        val pwdtrade: String = "",//	是否有交易密码 1有0无
        val realInfo: Int = 0,//（1通过0未通过2待认证3冻结
        val cancoinout: Int = 0 //判断是否能充提 0不能。1充提都可以、2只能充值、3只能提币
    )
}
