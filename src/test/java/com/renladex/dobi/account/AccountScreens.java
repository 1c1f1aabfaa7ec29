package com.renladex.dobi.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.fragments.MyAccountFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Small steps of the account tests: the My tab and its rows, waiting for the server's answers. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(String what, Callable<Boolean> condition, long timeoutMs) throws Exception {
        // Same polling as AppRun.nextStarted. The condition runs on the test thread after each
        // idle, so it may read views.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A null result counts as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the My tab of the main screen and gives back its list (header and rows), laid out. */
    static RecyclerView openMyTab(MainActivity main) {
        // The idle lets the tab's fragment work run before the fragment is looked up by its tag.
        main.findViewById(R.id.rbtMy).performClick();
        idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName()).getView();
        RecyclerView list = find(tab, RecyclerView.class);
        layout(list);
        return list;
    }

    /**
     * 4000 px tall so every row of the list is laid out and attached. row() only searches the
     * list's current children.
     */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        idle();
    }

    /** Opens the My tab of a new main screen and taps its row; gives back the screen it starts. */
    static Intent fromMyTab(String label) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openMyTab(main);
        row(list, label).performClick();
        return AppRun.nextStarted(main, 30000);
    }

    /** Waits until the list shows a row with the text, and gives that row back. */
    static View waitForRow(RecyclerView list, String text) throws Exception {
        waitFor("row " + text, () -> {
            // The list is laid out again on each poll so rows added since the last poll become
            // children before the search.
            layout(list);
            return hasText(list, text);
        }, 10000);
        return row(list, text);
    }

    /** The text of the latest toast, also of one that shows a view (text and icon). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            // Null when this test's app has shown no toast.
            return null;
        }
        // A toast with its own view carries no text for getTextOfLatestToast, so the text is read
        // from its layout. The image toast uses a different id.
        if (toast.getView() != null) {
            // ToastUtils3's own toast (widget_toast) or its image toast (widget_toast_image)
            TextView message = toast.getView().findViewById(R.id.tv_toast_message);
            if (message == null) {
                message = toast.getView().findViewById(R.id.tv_toast);
            }
            return String.valueOf(message.getText());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The avatar of the list's header (its first image). */
    static ImageView headerAvatar(RecyclerView list) {
        // The header is child 0, which holds only while the list is at its top.
        return find(list.getChildAt(0), ImageView.class);
    }

    /** The row of the list whose text is the label. */
    static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The row is the direct child of the list; the match can be anywhere under it, and the
            // text must equal the label exactly.
            if (hasText(child, label)) {
                return child;
            }
        }
        // Fails instead of returning null so the message names the missing label.
        throw new AssertionError("no row " + label);
    }

    /** The first text view under view (itself included) showing the text, or null. */
    static TextView viewWithText(View view, String text) {
        // Depth-first in child order, without checking visibility.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view of the class in the tree under view (the view itself included). */
    static <T extends View> T find(View view, Class<T> cls) {
        // Pre-order and depth-first. Null when no view of the class is in the tree.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
