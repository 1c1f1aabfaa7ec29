/*
 * Int codes 1 to 4 for authentication statuses; the annotation is discarded at compile time.
 */
package com.renladex.data.utils.attribute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthenticationIdStatusType {
    int AUDITING = 1;
    int COMPLETE = 2;
    int FAIL = 3;
    int UNCOMMITTED = 4;
}
