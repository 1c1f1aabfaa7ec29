/*
 * Int codes 0 to 2 for the receipt account kinds ALIPAY, WECHAT and BANK; source retention only.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReceiptAccountType {
    int ALIPAY = 0;
    int WECHAT = 1;
    int BANK = 2;
}
