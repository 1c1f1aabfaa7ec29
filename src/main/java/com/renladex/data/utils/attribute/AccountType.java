/*
 * Int codes EMMAIL 0 and PHONE 1 for account types; the annotation has source retention.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
    int EMMAIL = 0;
    int PHONE = 1;
}
