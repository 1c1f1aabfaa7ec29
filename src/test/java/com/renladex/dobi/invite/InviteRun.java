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

    /** Launches the app from its launcher and follows the screens it opens by itself up to MainActivity. */
    static MainActivity startMain() throws Exception {
        AppRun.installProviders();
        // the manifest's other provider, which installs the app's JSON parser (JsonHelper)
        Robolectric.setupContentProvider(InitializationHelper.class, "com.renladex.dobi.jsonhelper");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(screen instanceof MainActivity)) {
            Intent next = AppRun.nextStarted(screen, 15000);
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            if (screen instanceof GuideActivity) {
                ViewPager pages = screen.findViewById(R.id.guidePager);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                screen.findViewById(R.id.btnTryNow).performClick();
            }
        }
        return (MainActivity) screen;
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens the My tab of the main screen and taps the row labelled label. */
    static void tapMyRow(MainActivity main, String label) throws InterruptedException {
        main.findViewById(R.id.rbtMy).performClick();
        View root = main.getWindow().getDecorView();
        waitFor("the My tab row " + label, 5000, () -> findText(root, label) != null);
        ((View) findText(root, label).getParent()).performClick();
    }

    /** The first view of the type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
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
