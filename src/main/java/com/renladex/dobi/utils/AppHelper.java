package com.renladex.dobi.utils;

import android.app.Application;

/**
 * Application-wide helper provided by AppModule.
 */
public class AppHelper {

    private final Application application;

    public AppHelper(Application application) {
        this.application = application;
    }
}
