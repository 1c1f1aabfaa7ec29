package com.renladex.dobi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.renladex.dobi.R;

/**
 * The app's logo, e.g. for the middle of QR codes.
 */
public class LogoUtils {

    public static Drawable getLogoDrawable(Context context) {
        // The launcher icon doubles as the logo; replacing it changes every place this is shown.
        return ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
    }
}
