/*
 * Source-retained string constants holding the web page addresses opened for the user protocol and
 * contact pages.
 */
package com.renladex.dobi.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WebNavigationType {

    String PROTOCOL_USER = "https://www.trading.example/index/policy";

    String CONTACT_US = "https://www.trading.example/index/linkus";

}
