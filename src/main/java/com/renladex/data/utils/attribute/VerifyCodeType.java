/*
 * Int codes REGISTER 1 and FORGET_PWD 11 for verification codes; source retention only.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerifyCodeType {
    int REGISTER = 1;
    int FORGET_PWD = 11;
}
