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

import java.time.Duration;

/** Runs the app against the stand-in server: one server per JVM, its URLs set before App starts. */
public final class AppRun {
    /**
     * One server for every test class in the JVM, created lazily by server() and never stopped or
     * replaced.
     */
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
        // The authority has to match the provider's entry in the manifest. Each test gets a new
        // App, so each test calls this before a screen touches the database.
        Robolectric.setupContentProvider(InitializationDataHelper.class, "com.renladex.dobi.initialization");
    }

    /** Runs the main looper until the activity starts another one, or fails after the timeout. */
    public static Intent nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        // The timeout is wall-clock time because the app's network work runs on real threads while
        // the main looper is only idled here. The 50 ms sleep gives those threads time to finish.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each intent comes back once: the shadow removes it from its queue of started
            // activities.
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
        // A tap goes to whatever is drawn at that point, so without this check a hidden or empty
        // view would be tapped silently with no effect.
        if (!target.isShown() || target.getWidth() == 0 || target.getHeight() == 0) {
            throw new AssertionError("not visible: " + target);
        }
        tap(activity, target);
    }

    /**
     * Touches the window where the view is drawn, as a finger would: the touch goes to whatever
     * the window shows there (nothing happens when the view is off the screen or covered).
     */
    public static void tap(Activity activity, View target) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The centre of the view in window coordinates. A view at (100, 200) sized 300 x 80 is
        // touched at (250, 240).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time. UP follows 50 ms later, well within the long-press
        // timeout, so the touch reads as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger dragged dy pixels (down if positive) over the view, as the system hands it to the
     * view's window: the window laid out at 1080 x 1920, down a quarter of the view's height in
     * from the edge the finger leaves, moved in ten steps, up. Then the main looper runs a second.
     */
    public static void drag(View view, int dy) {
        // The window is laid out first so getLocationInWindow gives real coordinates instead of
        // zeros.
        View root = inWindow(view).getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // Dragging down starts in the top quarter. For a view 800 px high, dy = -300 starts at 600
        // and ends at 300.
        float y = at[1] + (dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f);
        swipe(root, x, y, dy);
    }

    /**
     * A finger put on the window at (x, y), moved dy pixels in ten steps and lifted, on the window
     * as it is laid out. Then the main looper runs a second.
     */
    public static void swipe(View window, float x, float y, int dy) {
        long start = SystemClock.uptimeMillis();
        // Twelve events, 30 ms apart: DOWN at i = 0, MOVE for 1 to 10 reaching the full dy, and UP
        // at 11 at the last MOVE's point, because min(i, 10) stops there.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 30, action, x, y + dy * Math.min(i, 10) / 10f, 0);
            window.dispatchTouchEvent(event);
            // Dispatch is synchronous, so the event can go back to the pool as soon as it returns.
            event.recycle();
        }
        // One second of looper time lets flings, scroll animations and delayed posts settle before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lays the view's window out at 1080 x 1920, as drag does; gives the view back. */
    public static <V extends View> V inWindow(V view) {
        View root = view.getRootView();
        // EXACTLY forces 1080 x 1920 whatever the content wants, so coordinates are the same on
        // every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return view;
    }
}
