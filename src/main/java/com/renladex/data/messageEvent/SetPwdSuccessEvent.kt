/*
 * Immutable holder of one integer type code, set at construction.
 */
package com.renladex.data.messageEvent

class SetPwdSuccessEvent {
    val type : Int
    constructor(type : Int){
        this.type = type
    }
}
