package com.renladex.dobi.trading;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.fragments.BuyOrSellFragment;
import com.renladex.dobi.ui.fragments.BuyOrSellOrderFragment;
import com.renladex.stub.server.TradeApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** The pair's current orders under the order form: an order placed through the app is cancelled from its row. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    private static final String USER = "lister@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        // The trader starts with 1 BTC and the trade password 654321; the extra 0.06 BTC below
        // pays for the earlier deal.
        TradeRun.trader(USER);
        // an earlier deal of the pair in the user's history (its cost credited first: 1 BTC is left)
        TradeApi trade = AppRun.server().trade;
        trade.credit(USER, "btc", "0.06");
        // Another account supplies the 1 ETH ask that the user's bid below deals against.
        trade.credit("history@x.com", "eth", "1");
        trade.place("history@x.com", "eth_btc", false, "0.06", "1");
        trade.place(USER, "eth_btc", true, "0.06", "1");
    }

    /**
     * The qualifiers give a phone-sized window (360 by 640 dp, at xhdpi 720 by 1280 px), so the
     * list starts under the form and must be dragged into view before its cancel control can be
     * tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void placeAnOrderAndCancelItFromTheCurrentList() throws Exception {
        TradeApi trade = AppRun.server().trade;
        MainActivity main = TradeRun.startMain();
        SignInThroughApp.signIn(main, USER, "abc12345");
        BuyOrSellFragment buy = TradeRun.signedInForm(main);
        View form = buy.getView();

        PlaceOrderTest.order(form, "0.05", "2");
        TradeRun.waitFor("the trade password dialog", 10000, () -> PlaceOrderTest.passwordDialog() != null);
        Dialog dialog = PlaceOrderTest.passwordDialog();
        ((EditText) dialog.findViewById(R.id.et_deal_psw)).setText("654321");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 0.05 × 2 = 0.1 BTC locked means the bid is booked and resting.
        TradeRun.waitFor("the booking", 10000, () -> trade.locked(USER, "btc").compareTo(new BigDecimal("0.1")) == 0);

        View current = orders(buy, 0).getView();
        // Prices show with the pair's six decimals, so 0.05 appears as 0.050000, both in the
        // current orders and in the book.
        TradeRun.waitFor("the order among current orders and in the book", 10000, () -> TradeRun.texts(TradeRun.laidOut(current)).contains("0.050000")
                && TradeRun.texts(TradeRun.laidOut(ExchangeTabTest.rows(buy))).contains("0.050000"));
        // its cancel control says what it does
        TextView cancel = current.findViewById(R.id.orderCancel);
        assertEquals(main.getString(R.string.order_cancel), cancel.getText().toString());
        // on a phone's screen the list starts under the form: a finger drags it up, the form scrolls
        // away and the control can be tapped
        View window = main.getWindow().getDecorView();
        // A fresh layout and idle make the list's position current before it is read.
        window.requestLayout();
        TradeRun.idle();
        int[] at = new int[2];
        current.getLocationInWindow(at);
        // The drag starts 20 px below the list's top, so it begins on the list, and moves 600 px
        // up.
        AppRun.swipe(window, 100, at[1] + 20, -600);
        AppRun.tapVisible(main, cancel);
        TradeRun.waitFor("the order leaving the list", 10000, () -> !TradeRun.texts(TradeRun.laidOut(current)).contains("0.050000"));
        // The cancel unlocks all 0.1 BTC, and available returns to exactly 1.
        assertEquals(0, trade.locked(USER, "btc").signum());
        assertEquals(0, trade.available(USER, "btc").compareTo(BigDecimal.ONE));
        // the form shows the freed balance, and the book no longer has the bid
        TradeRun.waitFor("the freed balance and the book", 10000, () -> TradeRun.texts(form).contains("\n1.000000 BTC\n")
                && !TradeRun.texts(TradeRun.laidOut(ExchangeTabTest.rows(buy))).contains("0.050000"));
        // the history lists the cancelled order beside the earlier deal
        View tab = TradeRun.all(form, android.widget.TextView.class).stream().filter(t -> t.isShown() && form.getContext().getString(R.string.digit_history_entrust).contentEquals(t.getText())).findFirst().get();
        // The tab's text view may not take clicks itself; the nearest clickable ancestor does.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        View history = orders(buy, 1).getView();
        // 0.050000 is the cancelled bid and 0.060000 the deal from startServer.
        TradeRun.waitFor("both orders in the history", 10000, () -> TradeRun.texts(TradeRun.laidOut(history)).contains("0.050000")
                && TradeRun.texts(TradeRun.laidOut(history)).contains("0.060000"));
    }

    /**
     * The form's child order pages by INTENT_TYPE: 0 holds the current orders and 1 the history.
     * Any other type fails the test.
     */
    private static BuyOrSellOrderFragment orders(BuyOrSellFragment form, int type) {
        for (Fragment f : form.getChildFragmentManager().getFragments()) {
            if (f instanceof BuyOrSellOrderFragment && f.getArguments().getInt("INTENT_TYPE") == type) {
                return (BuyOrSellOrderFragment) f;
            }
        }
        throw new AssertionError("no orders page " + type);
    }
}
