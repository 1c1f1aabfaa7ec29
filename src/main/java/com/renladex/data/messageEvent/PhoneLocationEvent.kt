/*
 * Immutable holder of one request flag, which defaults to true.
 */
package com.renladex.data.messageEvent

class PhoneLocationEvent {
   val isRequest : Boolean
    constructor(isRequest : Boolean = true){
        this.isRequest = isRequest
    }
}
