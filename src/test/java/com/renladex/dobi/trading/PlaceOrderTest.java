package com.renladex.dobi.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.fragments.BuyOrSellFragment;
import com.renladex.stub.server.TradeApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** A signed-in user places limit orders from the exchange tab. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    private static final String USER = "trader@example.com";

    @BeforeClass
    public static void startServer() throws Exception {
        TradeRun.trader(USER);
        TradeApi trade = AppRun.server().trade;
        trade.credit("seller@x.com", "eth", "10");
        trade.place("seller@x.com", "dob_eth", false, "0.0004", "100");
    }

    @Test
    public void placeAMatchedAndARestingBuy() throws Exception {
        TradeApi trade = AppRun.server().trade;
        // The ask is placed before the app starts, so the first book load shows it.
        trade.place("seller@x.com", "eth_btc", false, "0.0671", "2");
        MainActivity main = TradeRun.startMain();
        SignInThroughApp.signIn(main, USER, "abc12345");
        BuyOrSellFragment buy = TradeRun.signedInForm(main);
        View form = buy.getView();

        // a tap on the ask's row fills its price and count, each with the pair's decimals (6 and 4)
        RecyclerView rows = TradeRun.laidOut(ExchangeTabTest.rows(buy));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows start with their price at six decimals.
            if (TradeRun.texts(rows.getChildAt(i)).startsWith("0.067100")) {
                rows.getChildAt(i).performClick();
            }
        }
        TradeRun.idle();
        assertEquals("0.067100", TradeRun.all(form, EditText.class).get(0).getText().toString());
        assertEquals("2.0000", TradeRun.all(form, EditText.class).get(1).getText().toString());

        // each side shows its one set of percent buttons; 100% on the buy side fills what the balance buys
        assertEquals("25%\n50%\n75%\n100%\n", percents(form));
        // Form 4 is the sell side.
        assertEquals("25%\n50%\n75%\n100%\n", percents(TradeRun.side(TradeRun.openExchange(main), 4).getView()));
        // 1 BTC / 0.0671 is about 14.9 ETH. The filled count must also appear in the form as
        // "<count> ETH".
        TradeRun.all(form, RadioButton.class).stream().filter(b -> b.isShown() && "100%".contentEquals(b.getText())).findFirst().get().performClick();
        TradeRun.idle();
        String count = TradeRun.all(form, EditText.class).get(1).getText().toString();
        assertTrue(count, !count.isEmpty() && TradeRun.texts(form).contains(count + " ETH"));
        // at 0.0001 the balance buys 10,000: 25% fills a quarter of it
        TradeRun.all(form, EditText.class).get(0).setText("0.0001");
        TradeRun.idle();
        TradeRun.all(form, RadioButton.class).stream().filter(b -> b.isShown() && "25%".contentEquals(b.getText())).findFirst().get().performClick();
        TradeRun.idle();
        // Commas are stripped in case the count is shown with digit grouping.
        assertEquals("2500.0000", TradeRun.all(form, EditText.class).get(1).getText().toString().replace(",", ""));
        // the price converted into the market's currency: 0.0671 BTC at 45,000 CNY a BTC
        TradeRun.all(form, EditText.class).get(0).setText("0.0671");
        // 0.0671 × 45,000 = 3,019.50.
        TradeRun.waitFor("the converted price", 10000, () -> TradeRun.texts(form).contains(" CNY:") && TradeRun.texts(form).contains("3,019.50"));

        // a buy at the ask's price: the password is asked for, the order deals at the booked price
        order(form, "0.0671", "1.5");
        TradeRun.waitFor("the trade password dialog", 10000, () -> passwordDialog() != null);
        Dialog dialog = passwordDialog();
        assertNotNull("trade password dialog", dialog);
        // the dialog names what it asks for, and keeps asking while the password is empty
        assertTrue(TradeRun.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.deal_psw_title)));
        // Clears earlier toasts, so only the empty-password refusal can match below.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_confirm).performClick();
        TradeRun.waitFor("the empty password refused", 30000, () -> main.getString(R.string.et_deal_empty).equals(OrderRulesTest.toast()));
        // After the refusal the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_deal_psw)).setText("654321");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // the deal pays its fee: 0.1% of the coin bought
        TradeRun.waitFor("the deal", 10000, () -> trade.available(USER, "eth").compareTo(new BigDecimal("1.4985")) == 0);
        assertEquals(0, trade.available(USER, "btc").compareTo(new BigDecimal("0.89935")));
        // The buy dealt in full, so nothing stays locked.
        assertEquals(0, trade.locked(USER, "btc").signum());
        // the pair's quote follows the deal
        assertEquals(0, AppRun.server().market.pair("eth_btc").price.compareTo(new BigDecimal("0.0671")));
        // the sell side, shown after the deal, offers the ETH bought
        android.support.v4.view.ViewPager sides = main.findViewById(R.id.exchangePager);
        // Page 1 of the exchange pager is the sell side; page 0 is restored after the check.
        sides.setCurrentItem(1, false);
        View sell = TradeRun.side(TradeRun.openExchange(main), 4).getView();
        TradeRun.waitFor("the sell side's balance", 10000, () -> TradeRun.texts(sell).contains("\n1.4985 ETH\n"));
        sides.setCurrentItem(0, false);

        // a resting buy below the ask: its funds are locked and it shows among current orders
        TradeRun.waitFor("the balance after the deal", 10000, () -> TradeRun.texts(form).contains("0.899350"));
        // A reload still under way after the deal would clear what order() types.
        TradeRun.settle();
        // 0.05 is below the remaining ask at 0.0671, so the bid rests and locks 0.05 × 2 = 0.1
        // BTC.
        order(form, "0.05", "2");
        TradeRun.waitFor("the booking", 10000, () -> trade.locked(USER, "btc").compareTo(new BigDecimal("0.1")) == 0);
    }

    /**
     * Returns null while no DealPswDialog is showing, so callers can poll it.
     */
    static Dialog passwordDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof com.renladex.dobi.ui.controls.dialog.DealPswDialog && shown.isShowing()) {
                return shown;
            }
        }
        return null;
    }

    /** The texts of the shown percent buttons of an order form, one per line. */
    private static String percents(View form) {
        StringBuilder texts = new StringBuilder();
        TradeRun.all(form, RadioButton.class).stream().filter(View::isShown).forEach(b -> texts.append(b.getText()).append('\n'));
        return texts.toString();
    }

    /** Types price and count into the order form and taps its submit button. */
    static void order(View form, String price, String count) {
        // In layout order, input 0 is the price and input 1 the count.
        java.util.List<EditText> inputs = TradeRun.all(form, EditText.class);
        inputs.get(0).setText(price);
        inputs.get(1).setText(count);
        // Runs the looper before the submit, so the form has taken the typed values.
        TradeRun.idle();
        form.findViewById(R.id.orderSubmit).performClick();
        TradeRun.idle();
    }
}
