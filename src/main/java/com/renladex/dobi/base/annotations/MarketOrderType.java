/*
 * Integer codes for market order kinds: buy, sell and new, numbered 0 to 2.
 */
package com.renladex.dobi.base.annotations;

public @interface MarketOrderType {

    int BUY = 0;

    int SELL = 1;

    int NEW = 2;

}
