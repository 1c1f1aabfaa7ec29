package com.renladex.dobi.utils;

import android.app.Application;
import android.widget.Toast;

/**
 * Application-wide tools provided by AppModule: messages shown as toasts.
 */
public class AppTools {

    private final Application application;
    private ToastUtils3 toastUtils;

    public AppTools(Application application) {
        this.application = application;
    }

    public void showMessage(String message) {
        if (toastUtils == null) {
            toastUtils = new ToastUtils3(application);
        }
        toastUtils.showMessage(message, Toast.LENGTH_SHORT);
    }
}
