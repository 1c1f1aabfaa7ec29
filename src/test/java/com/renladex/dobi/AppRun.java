package com.renladex.dobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

    /**
     * Touches the window at the middle of the view, as a finger would, once a user can see the
     * view (shown and of some size); the touch goes to whatever the window shows there.
     */
    public static void tapVisible(Activity activity, View target) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!target.isShown() || target.getWidth() == 0 || target.getHeight() == 0) {
            throw new AssertionError("not visible: " + target);
        }
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
