/*
 * Source-retained integer codes for two account label kinds, normal and asset.
 */
package com.renladex.dobi.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MyAccountLabelType {

    int NORMAL = 0x00;

    int ASSET = 0x01;

}
