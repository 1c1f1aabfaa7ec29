package com.renladex.dobi.assets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.stub.server.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Helpers of the asset tests: a signed-in app, waiting, finding rows. */
final class AssetRun {
    private AssetRun() {
    }

    /**
     * Starts the app from its launcher and signs in through it as a new account named
     * account@assets.test; returns the account's name, the key of its balances on the server.
     */
    /** The main screen of the latest startSignedIn. */
    static MainActivity main;

    static String startSignedIn(StubServer server, String account) throws Exception {
        AppRun.installProviders();
        String name = account + "@assets.test";
        server.signIn.createAccount(name, "pass1234");
        // Overwritten by each call, so main refers only to the latest sign-in.
        main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, name, "pass1234");
        return name;
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed at 30000 ms; the looper is idled before each check so posted work
        // lands first.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The 30 ms sleep lets background threads progress between idles.
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The text of the latest toast: the app's toasts carry their text in their own view. */
    static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast was shown, or when the custom view has neither known text id.
        if (toast == null) {
            return null;
        }
        // A toast without a custom view carries its text in the shadow instead.
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(com.renladex.dobi.R.id.tv_toast_message);
        if (text == null) {
            // The app's toast layouts use either of two text ids.
            text = toast.getView().findViewById(com.renladex.dobi.R.id.tv_toast);
        }
        return text == null ? null : text.getText().toString();
    }

    static void waitForToast(String text) throws InterruptedException {
        try {
            waitFor("toast " + text, () -> text.equals(latestToast()));
        } catch (AssertionError e) {
            // The latest toast text is added to the failure to show what appeared instead.
            throw new AssertionError(e.getMessage() + "; latest toast: " + latestToast());
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        intent.putExtras(extras);
        return intent;
    }

    /** The laid-out row of the list whose text view textId reads text, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // Rows exist only after layout: 1080 px wide and up to 5000 px tall, so rows beyond that
        // height are never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView label = child.findViewById(textId);
            // contentEquals compares only the characters, so styled text still matches.
            if (label != null && text.contentEquals(label.getText())) {
                return child;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts laid-out rows holding textId, with the same 1080 by 5000 layout as row(); rows
     * outside that area are not counted.
     */
    static int visibleRows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(textId) != null) {
                n++;
            }
        }
        return n;
    }

    static ViewGroup root(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
