// Stand-in for Umeng's UMConfigure (com.umeng, not served): no analytics service here; it keeps the
// settings it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean initialized;

    /**
     * Ignores its arguments, unlike Umeng's.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
