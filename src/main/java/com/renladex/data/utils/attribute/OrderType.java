/*
 * Int codes CURRENT 0 and HISTORY 1 for order lists; source retention only.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderType {
    int CURRENT = 0;
    int HISTORY = 1;
}
