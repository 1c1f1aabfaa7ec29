/*
 * String action values add and del; the annotation has source retention only.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FAVType {
    String ADD = "add";
    String DEL = "del";
}
