package com.renladex.dobi.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.fragments.MarketListFragment;
import com.zenrofen.base.impl.json.InitializationHelper;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Small helpers of the market tests: waiting on the main looper, finding views and fragments. */
final class MarketRun {
    /**
     * Static helpers only; never instantiated.
     */
    private MarketRun() {
    }

    /**
     * AppRun.installProviders plus the manifest's JSON provider (com.zenrofen.base's
     * InitializationHelper registers the Gson JsonHelper that parses the replies).
     */
    static void installProviders() throws Exception {
        // Screens left by earlier tests in the same JVM are dropped before the providers are
        // installed.
        SignInThroughApp.forgetEarlierScreens();
        AppRun.installProviders();
        // The authority must match the one the app's manifest gives this provider. Without it the
        // replies are not parsed.
        Robolectric.setupContentProvider(InitializationHelper.class, "com.renladex.dobi.jsonhelper");
        // GreenDaoHelper's user is JVM-wide: an earlier test's chosen pair would steer the pair
        // detail and the picker
        GreenDaoHelper.INSTANCE.getCurrentUser().setTradePair("");
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline: server replies arrive on other threads while this thread sleeps.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, so callbacks and view updates happen
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // A null result counts as not yet.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // Polls every 50 ms, so a 30000 ms timeout allows about 600 checks.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The added fragment of the class in the activity, searching child fragment managers too. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // A copy that grows while it is walked, breadth first. The index loop sees fragments
        // appended during the loop.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // Child managers are searched only for added fragments.
            if (f.isAdded()) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Null when none matches. Callers wait until it is not null.
        return null;
    }

    /** The RecyclerView of the activity's MarketListFragment of the market key. */
    static RecyclerView marketList(FragmentActivity activity, String key) throws Exception {
        MarketListFragment[] found = new MarketListFragment[1];
        waitFor("market list " + key, 30000, () -> {
            // Only the activity's top-level fragments are searched, not child managers. A fragment
            // counts only once it has a view and the matching market key.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MarketListFragment && f.getView() != null
                        && key.equals(f.getArguments().getString("TRANSACTIONPAIRTYPE"))) {
                    found[0] = (MarketListFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0].getView().findViewById(R.id.rv);
    }

    /** Taps the first row of the market's list on the shown tab; the intent it starts. */
    static Intent tapFirstQuote(FragmentActivity activity, String key) throws Exception {
        RecyclerView list = marketList(activity, key);
        // Waits for at least one row, so row 0 exists before the click.
        waitFor(key + " rows", 30000, () -> laidOut(list).getChildCount() > 0);
        list.getChildAt(0).performClick();
        return AppRun.nextStarted(activity, 30000);
    }

    /** Measures and lays the view out at a phone's size, so that its rows exist. */
    static <T extends View> T laidOut(T view) {
        // An exact 1080 by 1920 size, whatever the list had before.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** All views of the class under root. */
    static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(root, cls, found);
        return found;
    }

    /**
     * Depth-first and pre-order, root included, so results follow view tree order.
     */
    private static <T extends View> void collect(View v, Class<T> cls, List<T> found) {
        if (cls.isInstance(v)) {
            found.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), cls, found);
            }
        }
    }
}
