package com.renladex.dobi.invite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.signin.SignInThroughApp;
import com.zenrofen.base.impl.json.InitializationHelper;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.GuideActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SplashActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Small helpers of the invite tests: the app's start up to the main screen, waiting, finding texts. */
final class InviteRun {
    private InviteRun() {
    }

    /** Launches the app from its launcher up to MainActivity (SignInThroughApp, which also installs the JSON provider). */
    static MainActivity startMain() throws Exception {
        AppRun.installProviders();
        return SignInThroughApp.startMain();
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so a timeout of zero or less throws without checking
        // the condition even once.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main thread, such as callbacks from background
            // work, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The pause gives background threads, such as network calls to the stub server, time
            // to progress between passes.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens the My tab of the main screen and taps the row labelled label. */
    static void tapMyRow(MainActivity main, String label) throws InterruptedException {
        main.findViewById(R.id.rbtMy).performClick();
        View root = main.getWindow().getDecorView();
        waitFor("the My tab row " + label, 30000, () -> {
            // the rows exist once the list has been laid out at the window's size
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return findText(root, label) != null;
        });
        ((View) findText(root, label).getParent()).performClick();
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first and checks root itself first, so a root of the type is
        // returned as it is.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under root whose text equals text, or null. */
    static TextView findText(View root, String text) {
        // This compares the whole text exactly, not a substring. contentEquals also matches styled
        // CharSequence texts. text must not be null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
