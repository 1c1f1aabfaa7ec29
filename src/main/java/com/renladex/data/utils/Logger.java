package com.renladex.data.utils;

import android.util.Log;

/**
 * Debug logging that can be switched off as a whole; init sets whether it logs and the default
 * tag.
 */
public class Logger {

    /**
     * On by default, so messages are logged even before init is called.
     */
    private static boolean enabled = true;
    private static String defaultTag = "Logger";

    public static void init(boolean isEnabled, String tag) {
        enabled = isEnabled;
        defaultTag = tag;
    }

    public static void d(String msg) {
        d(defaultTag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // valueOf writes a null msg as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
