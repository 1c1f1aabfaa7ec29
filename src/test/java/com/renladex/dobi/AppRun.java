package com.renladex.dobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renladex.stub.server.StubServer;

/** Runs the app against the stand-in server: one server per JVM, its URLs set before App starts. */
public final class AppRun {
    private static StubServer server;

    private AppRun() {
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start();
            System.setProperty("dobi.api.url", server.url());
            System.setProperty("dobi.ws.url", server.url().replaceFirst("^http", "ws"));
        }
        return server;
    }

    /** Runs the main looper until the activity starts another one, or fails after the timeout. */
    public static Intent nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started by " + activity.getClass().getSimpleName());
    }
}
