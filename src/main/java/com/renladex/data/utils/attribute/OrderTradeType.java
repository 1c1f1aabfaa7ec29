/*
 * Int codes 0 to 4 for order trade types, ALL through SELL; the annotation has source retention.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderTradeType {
    int ALL = 0;
    int DEAL = 1;
    int REVOKE = 2;
    int BUY = 3;
    int SELL = 4;
}
