/*
 * Starts an activity of the given class with a bundle of extras, optionally waiting for a result.
 */
package com.renladex.dobi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * context is cast to Activity, so it must be one; the result code is returned to that
     * activity's onActivityResult.
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent,code);
    }

}
