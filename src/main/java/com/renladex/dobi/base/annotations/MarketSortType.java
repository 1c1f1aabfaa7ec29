/*
 * Integer codes for six market sort orders; even values sort descending and odd values ascending,
 * paired by volume, price and change.
 */
package com.renladex.dobi.base.annotations;

public @interface MarketSortType {

    /**
     * 成交量降序
     */
    int VOLUME_DOWN = 0x00;

    /**
     * 成交量升序
     */
    int VOLUME_UP = 0x01;

    /**
     * 价格降序
     */
    int PRICE_DOWN = 0x02;

    /**
     * 价格升序
     */
    int PRICE_UP = 0x03;

    /**
     * 涨幅降序
     */
    int CHANGE_DOWN = 0x04;

    /**
     * 涨幅升序
     */
    int CHANGE_UP = 0x05;

}
