package com.renladex.dobi.utils;

import android.app.Application;
import android.widget.Toast;

/**
 * Application-wide tools provided by AppModule: the app's toast (ToastUtils3) built on the
 * Application, so messages shown as toasts reuse one toast.
 */
public class AppTools extends ToastUtils3 {

    public AppTools(Application application) {
        super(application);
    }

    /**
     * Always short duration; use the two-argument showMessage for a long toast.
     */
    public void showMessage(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }
}
