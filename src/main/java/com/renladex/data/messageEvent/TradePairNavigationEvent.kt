/*
 * Immutable holder of one buy-or-sell integer code, set once.
 */
package com.renladex.data.messageEvent

class TradePairNavigationEvent {
   val buyOrSellType :Int
    constructor(buyOrSellType :Int){
        this.buyOrSellType = buyOrSellType
    }
}
