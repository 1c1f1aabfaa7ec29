/*
 * Holds one mutable input flag; both the property and the constructor default to false.
 */
package com.renladex.data.messageEvent

class TradePwdInputEvent {
    var isInput : Boolean = false
    constructor(isInput : Boolean = false ){
        this.isInput = isInput
    }
}
