/*
 * Immutable holder for a loading popup's visibility, cancellability and message; by default it is
 * shown, cancellable and has an empty message.
 */
package com.renladex.data.messageEvent

class LoadingPopupEvent {
    val isShow : Boolean
    val canCancel : Boolean
    val msg : String
    constructor( isShow : Boolean = true, canCancel : Boolean = true, msg : String = ""){
        this.isShow = isShow
        this.canCancel = canCancel
        this.msg = msg
    }
}
