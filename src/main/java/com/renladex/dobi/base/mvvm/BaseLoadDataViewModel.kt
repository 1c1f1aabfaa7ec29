/*
 * Lets a view model report its load status by posting a LoadDataMessageEvent that carries itself,
 * a status type and an optional tip image and message, tagged with its own toString(). Subclasses
 * supply refresh() to reload.
 */
package com.renladex.dobi.base.mvvm

import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.postEvent
import com.renladex.dobi.ui.controls.statusLayout.LoadDataMessageEvent

abstract class BaseLoadDataViewModel : BaseViewModel() {

    /**
     * These flags are overridable and stay false unless a subclass overrides them.
     */
    open val hasDataAlready: Boolean by lazy { false }
    open val hasDataErrorTip: Boolean by lazy { false }
    open val hasDataReload: Boolean by lazy { false }

    /**
     * 主动刷新数据
     */
    abstract fun refresh()

    fun showCompleted() {
        LiveDataEventBus.postEvent(LoadDataMessageEvent(this, LoadDataMessageEvent.StatusType.LOAD_COMPLETED), toString())
    }

    /**
     * The defaults of -1 and null go into the event unchanged, as does any value the caller gives.
     */
    fun loadEmpty(tipImgRes: Int = -1, tipMsg: String? = null, tipMsgRes: Int = -1) {
        LiveDataEventBus.postEvent(LoadDataMessageEvent(this, LoadDataMessageEvent.StatusType.LOAD_EMPTY, tipImgRes, tipMsg, tipMsgRes), toString())
    }

    fun loadError(tipImgRes: Int = -1, tipMsg: String? = null, tipMsgRes: Int = -1) {
        LiveDataEventBus.postEvent(LoadDataMessageEvent(this, LoadDataMessageEvent.StatusType.LOAD_ERROR, tipImgRes, tipMsg, tipMsgRes), toString())
    }
}
