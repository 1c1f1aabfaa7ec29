package com.renladex.dobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renladex.data.InitializationDataHelper;
import com.renladex.stub.server.StubServer;

import org.robolectric.Robolectric;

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
            System.setProperty("dobi.qr.url", server.url());
        }
        return server;
    }

    /**
     * Does what Android does at a process start and Robolectric leaves out: creates the content
     * providers of the manifest (InitializationDataHelper opens the database), after App.
     */
    public static void installProviders() {
        Robolectric.setupContentProvider(InitializationDataHelper.class, "com.renladex.dobi.initialization");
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
