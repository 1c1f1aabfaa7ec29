// Stand-in for Umeng's MobclickAgent (com.umeng, not served): page statistics are not collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
