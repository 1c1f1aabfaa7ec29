package com.renladex.dobi.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Reads the language the user has set (see LocaleUtils).
 */
public class LocalManageUtil {

    /**
     * Gives LanguageManager's current locale, the same as LocaleUtils.getLocale.
     */
    public static Locale getSetLanguageLocale(Context context) {
        return LocaleUtils.getLocale(context);
    }
}
