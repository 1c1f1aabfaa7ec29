/*
 * Int codes 0 to 4 for the actions REGISTER through RESET_PWD_TRADE; the annotation is discarded
 * at compile time.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PwdActionType {
    int REGISTER = 0;
    int FIND_PWD = 1;
    int RESET_PWD_LOGIN = 2;
    int SET_PWD_TRADE = 3;
    int RESET_PWD_TRADE = 4;
}
