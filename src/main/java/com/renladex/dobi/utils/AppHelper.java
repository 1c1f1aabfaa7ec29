package com.renladex.dobi.utils;

import android.app.Application;

/**
 * Application-wide helper provided by AppModule: the app's StringUtils (keyboard, clipboard,
 * number formatting) built on the Application.
 */
public class AppHelper extends StringUtils {

    /**
     * Takes the Application, not an activity, so it can be held app-wide.
     */
    public AppHelper(Application application) {
        super(application);
    }
}
