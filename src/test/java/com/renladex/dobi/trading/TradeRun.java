package com.renladex.dobi.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.GuideActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SplashActivity;

import com.zenrofen.base.impl.json.InitializationHelper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Test helpers of the trading tests: the app from its launcher to the main screen, waits. */
final class TradeRun {
    private TradeRun() {
    }

    /** Starts the app from SplashActivity (through the guide on a first run) to MainActivity. */
    static MainActivity startMain() throws Exception {
        AppRun.installProviders();
        if (System.getProperty("trading.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // a fault on the main looper fails the test with its cause (the crash reporters' handler
        // would hide it)
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // Checked throwables are wrapped, because the handler may only throw unchecked ones.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        });
        return com.renladex.dobi.signin.SignInThroughApp.startMain();
    }

    /** A signed-up account with 1 BTC, the trade password 654321 and an approved real name. */
    static void trader(String account) throws Exception {
        com.renladex.stub.server.StubServer server = AppRun.server();
        server.signIn.createAccount(account, "abc12345");
        server.trade.credit(account, "btc", "1");
        server.security.user(account).tradePassword = "654321";
        // The approved real name lets the account reach the order form's checks.
        server.security.user(account).autonym.status = com.renladex.stub.server.SecurityApi.AUDIT_APPROVED;
    }

    /** Runs the main looper, frames (layout) included. */
    static void idle() {
        // Advances the main looper's clock by 50 ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitFor(String what, long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        // Real time is used for the deadline, and each poll sleeps 50 ms, so the server's and
        // app's other threads get time to answer. A 10000 ms timeout allows at most about 100
        // polls.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            // The condition is checked only after an idle, so even a condition that is already
            // true costs one idle.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The texts of the shown views under root, one per line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The views of a type under root, in layout order. */
    static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        // Unlike texts(), this also collects views that are not shown. The order is depth-first,
        // parent before children.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Opens the Exchange tab of the main screen and returns its fragment. */
    static com.renladex.dobi.ui.fragments.ExchangeFragment openExchange(MainActivity main) {
        ((com.renladex.dobi.ui.controls.RadioGroupEx) main.findViewById(R.id.bottomContainer)).check(R.id.rbtExchange);
        idle();
        // Returns null if no fragment with that tag has been added.
        return (com.renladex.dobi.ui.fragments.ExchangeFragment) main.getSupportFragmentManager().findFragmentByTag("ExchangeFragment");
    }

    /** The exchange tab's order form of the side: 3 buy, 4 sell. */
    static com.renladex.dobi.ui.fragments.BuyOrSellFragment side(com.renladex.dobi.ui.fragments.ExchangeFragment exchange, int type) {
        for (android.support.v4.app.Fragment f : exchange.getChildFragmentManager().getFragments()) {
            if (f instanceof com.renladex.dobi.ui.fragments.BuyOrSellFragment && f.getArguments().getInt("INTENT_TYPE") == type) {
                return (com.renladex.dobi.ui.fragments.BuyOrSellFragment) f;
            }
        }
        throw new AssertionError("no order form of type " + type);
    }

    /** Opens the exchange tab of a signed-in user and waits for the buy form's default pair and balance. */
    static com.renladex.dobi.ui.fragments.BuyOrSellFragment signedInForm(MainActivity main) throws Exception {
        com.renladex.dobi.ui.fragments.BuyOrSellFragment buy = side(openExchange(main), 3);
        // the form learns the default pair from its rules; a swipe to the sell side and back
        // reloads it with that pair (and the balance of its coins)
        ViewPager pager = main.findViewById(R.id.exchangePager);
        // The pair is read from the stored current user, which the form fills from the pair's
        // rules.
        waitFor("the default pair", 20000, () -> "eth_btc".equals(com.renladex.data.db.GreenDaoHelper.INSTANCE.getCurrentUser().getTradePair()));
        pager.setCurrentItem(1, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        // "1.0" matches the start of the 1 BTC balance as the form formats it.
        waitFor("the balance", 20000, () -> texts(buy.getView()).contains("1.0"));
        // the book's load sets the price field to its best price (with the pair's decimals)
        waitFor("the book", 20000, () -> all(buy.getView(), android.widget.EditText.class).get(0).getText().toString().contains("."));
        settle();
        return buy;
    }

    /** Runs the main looper until the app has made no request to the server for ten polls (a late reload would reset the form). */
    static void settle() throws Exception {
        okhttp3.mockwebserver.MockWebServer web = AppRun.server().getMockWebServer();
        // last[0] is the previous request count and last[1] the number of polls in a row without a
        // new request. The -1 keeps the first poll from counting.
        int[] last = {-1, 0};
        waitFor("the app's requests to settle", 20000, () -> {
            int count = web.getRequestCount();
            last[1] = count == last[0] ? last[1] + 1 : 0;
            last[0] = count;
            // Ten quiet polls take at least 500 ms of sleep and 500 ms of looper time.
            return last[1] >= 10;
        });
    }

    /** Measures and lays out a view as a 1080px wide screen would (Robolectric skips frames here). */
    static <T extends View> T laidOut(T view) {
        // With an exact 1080 px width and an unspecified height, the view takes its full height,
        // so every row is laid out and not only those that fit a screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
