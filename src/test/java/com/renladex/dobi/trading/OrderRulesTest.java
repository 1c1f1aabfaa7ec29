/*
 * Signs in a trader whose trade password is cleared on the stub server, then submits four orders
 * through the form and waits for each expected refusal toast. The password is restored after the
 * first refusal so that the later orders get past that check and reach the count and balance
 * checks. At the end it asserts that the server holds no order of the account and that no password
 * dialog is showing.
 */
package com.renladex.dobi.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order form's own refusals: no trade password, too small, too large, too little balance; nothing is booked. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    private static final String USER = "ruler@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        TradeRun.trader(USER);
        AppRun.server().security.user(USER).tradePassword = null;
    }

    @Test
    public void refusedOrders() throws Exception {
        MainActivity main = TradeRun.startMain();
        SignInThroughApp.signIn(main, USER, "abc12345");
        View form = TradeRun.signedInForm(main).getView();

        refused(form, "0.05", "1", main.getString(R.string.tipSetTradePwdFirst));
        // Without this, every later order would stop at the same password refusal.
        AppRun.server().security.user(USER).tradePassword = "654321";
        refused(form, "0.05", "0.0005", main.getString(R.string.et_count_xy) + " 0.0010");
        refused(form, "0.05", "20000", main.getString(R.string.et_count_dy) + " 10000.0000");
        // 100 at 0.05 costs 5 BTC, more than the 1 BTC the trader was credited.
        refused(form, "0.05", "100", main.getString(R.string.et_count_cb));
        assertTrue(AppRun.server().trade.orders.stream().noneMatch(o -> o.account.equals(USER)));
        assertEquals(null, PlaceOrderTest.passwordDialog());
    }

    /** The latest toast's text (the app's toasts carry it in a view of their own). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Without a custom view, the shadow's plain text is the toast's text.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        TradeRun.all(toast.getView(), android.widget.TextView.class).forEach(t -> text.append(t.getText()));
        return text.toString();
    }

    private static void refused(View form, String price, String count, String message) throws InterruptedException {
        // Clearing earlier toasts keeps a previous refusal from satisfying this wait.
        ShadowToast.reset();
        PlaceOrderTest.order(form, price, count);
        TradeRun.waitFor(message, 10000, () -> message.equals(toast()));
    }
}
