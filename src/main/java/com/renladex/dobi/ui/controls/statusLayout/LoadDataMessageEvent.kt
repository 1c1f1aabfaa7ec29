/*
 * Carries a load status, the sending view model and an optional tip text to
 * BaseLoadDataController's event observer.
 */
package com.renladex.dobi.ui.controls.statusLayout

import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel

class LoadDataMessageEvent(
    val sender: BaseLoadDataViewModel,
    val statusType: StatusType,
    private val tipImgRes: Int = 0,
    val tipMsg: String? = null,
    private val tipMsgRes: Int = 0

) {
    enum class StatusType {
        LOAD_COMPLETED,
        LOAD_EMPTY,
        LOAD_ERROR,
        NET_ERROR
    }

}
