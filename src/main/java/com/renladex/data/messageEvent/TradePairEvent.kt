/*
 * Immutable holder of one trade pair string, set at construction.
 */
package com.renladex.data.messageEvent

class TradePairEvent {
    val tradePair : String
    constructor(tradePair : String){
       this.tradePair = tradePair
    }
}
