package com.renladex.dobi.ui.controls.popup

import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.postEvent
import com.renladex.data.messageEvent.LoadingPopupEvent

/**
 * show loading dialog with this string as its message
 */
fun String.showLoadingPopup(isCancelable: Boolean = true) {
    // Only posts an event; whichever observer handles LoadingPopupEvent on the bus shows the
    // dialog, so this can be called from any object holding a message string.
    LiveDataEventBus.postEvent(LoadingPopupEvent(true, isCancelable, this))
}

/**
 * hide loading dialog
 */
fun Any.hideLoadingPopup() {
    // Any receiver works because the receiver is never read; the event carries only the hide flag.
    LiveDataEventBus.postEvent(LoadingPopupEvent(false))
}
