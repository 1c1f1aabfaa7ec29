/*
 * Tests the Exchange tab while logged out, a newly listed pair opening on it, and a user signing
 * in and out from its order form. It runs against the stub server, which is seeded once with an
 * eth_btc book. TradeRun drives the app. Assertions match the newline-separated text that
 * TradeRun.texts returns for a view tree, often after TradeRun.settle so that late answers cannot
 * change the figures. One test swaps in a delaying dispatcher, and the @After method puts the
 * server's own dispatcher back. rows picks the depth list out of the form by its 13 items.
 */
package com.renladex.dobi.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.messageEvent.TradePairNavigationEvent;
import com.renladex.data.utils.TimeUtils;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SetActivity;
import com.renladex.dobi.ui.activities.TradePairActivity;
import com.renladex.dobi.ui.dialog.ConfirmDialog;
import com.renladex.dobi.ui.fragments.MyAccountFragment;
import com.renladex.dobi.ui.fragments.TradePairFragment;
import android.support.v4.app.DialogFragment;
import com.renladex.dobi.ui.fragments.BuyOrSellFragment;
import com.renladex.dobi.ui.fragments.ExchangeFragment;
import com.renladex.dobi.ui.fragments.MarketListFragment;
import com.renladex.dobi.ui.fragments.TransactionListFragment;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.stub.server.TradeApi;
import com.zenrofen.base.utils.LiveDataEventBus;
import com.zenrofen.base.utils.LiveDataEventBusKtKt;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exchange tab without a signed-in user: the default pair's book, the order form, all-station trades, its login. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTabTest {

    /**
     * Runs once for the class, so all tests see the same book and trades.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TradeApi trade = AppRun.server().trade;
        // The maker needs ETH to back its asks, and BTC for its bid: 3 × 0.065 = 0.195 BTC.
        trade.credit("maker@x.com", "eth", "10");
        trade.credit("maker@x.com", "btc", "10");
        trade.credit("taker@x.com", "btc", "10");
        // The boolean is true for a buy and false for a sell, so this line and the next are asks
        // of 2 at 0.07 and 1 at 0.068.
        trade.place("maker@x.com", "eth_btc", false, "0.07", "2");
        trade.place("maker@x.com", "eth_btc", false, "0.068", "1");
        // A bid of 3 at 0.065; the book then reads asks of 2 at 0.07 and 0.5 at 0.068, and a bid
        // of 3 at 0.065.
        trade.place("maker@x.com", "eth_btc", true, "0.065", "3");
        // takes half of the 0.068 ask: one trade at the booked price
        trade.place("taker@x.com", "eth_btc", true, "0.07", "0.5");
    }

    @Test
    public void exchangeTabShowsTheBookTheFormAndAllStationTrades() throws Exception {
        MainActivity main = TradeRun.startMain();
        ExchangeFragment exchange = TradeRun.openExchange(main);
        // The form's first EditText is its price field.
        BuyOrSellFragment buy = TradeRun.side(exchange, 3);
        EditText price = TradeRun.all(buy.getView(), EditText.class).get(0);
        // the book of the default pair
        TradeRun.waitFor("the book", 20000, () -> TradeRun.texts(TradeRun.laidOut(rows(buy))).contains("0.065000"));
        // a later book answer would set the price again
        TradeRun.settle();
        // Read only after settling, so the amounts match the book's final state.
        String book = TradeRun.texts(TradeRun.laidOut(rows(buy)));
        assertTrue(book, book.contains("0.070000\n2.0000"));
        assertTrue(book, book.contains("0.065000\n3.0000"));

        // a tap on the bid row fills its price; + and - step it by the pair's price precision
        RecyclerView rows = TradeRun.laidOut(rows(buy));
        // Keeps the last laid-out row whose text starts with the bid's price.
        View bid = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TradeRun.texts(rows.getChildAt(i)).startsWith("0.065000")) {
                bid = rows.getChildAt(i);
            }
        }
        bid.performClick();
        TradeRun.idle();
        // Tapping a book row copies its price into the form.
        assertEquals("0.065000", price.getText().toString());
        buy.getView().findViewById(R.id.orderAddPrice).performClick();
        TradeRun.idle();
        // With six price decimals, one step is 0.000001, so 0.065000 becomes 0.065001; the minus
        // button then undoes it.
        assertEquals("0.065001", price.getText().toString());
        buy.getView().findViewById(R.id.orderReducePrice).performClick();
        TradeRun.idle();
        assertEquals("0.065000", price.getText().toString());

        // the tab's Buy/Sell/Trades strip sits above its pages
        ViewPager pages = main.findViewById(R.id.exchangePager);
        // A lower child index in their shared parent places the strip before the pager, which puts
        // it above.
        assertTrue(((ViewGroup) pages.getParent()).indexOfChild(exchange.getView().findViewById(R.id.viewpagerIndicator)) < ((ViewGroup) pages.getParent()).indexOfChild(pages));

        // all-station trades of the pair, under its units (the page follows the pair the form took
        // from its rules); a trade's time reads as the order lists show times, not as epoch seconds
        long time = 0;
        // Keeps the time of the last eth_btc trade in the server's list; the seeded taker order
        // made one such trade.
        for (TradeApi.Trade trade : AppRun.server().trade.trades) {
            time = "eth_btc".equals(trade.market) ? trade.time : time;
        }
        // The expected row is the count label with "(ETH)", then the trade time formatted as
        // "HH:mm MM/dd", each followed by a newline.
        String row = main.getString(R.string.total_station_count_mcc) + "(ETH)\n" + TimeUtils.timestampToDate("HH:mm MM/dd", String.valueOf(time)) + "\n";
        pages.setCurrentItem(2, false);
        TradeRun.waitFor("the trades", 10000, () -> TradeRun.texts(exchange.getView()).contains(row));
        String trades = TradeRun.texts(exchange.getView());
        // The raw epoch value must not appear anywhere in the page.
        assertFalse(trades, trades.contains(String.valueOf(time)));
        // its Price and Amount headers stand side by side above the price and amount columns
        View page = exchange.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TransactionListFragment).findFirst().get().getView();
        java.util.List<TextView> heads = TradeRun.all(page, TextView.class);
        ViewGroup trade = (ViewGroup) TradeRun.all(page, RecyclerView.class).get(0).getChildAt(0);
        // at returns window x and y: both headers share a y, and the headers sit above the first
        // trade row.
        assertEquals(at(heads.get(0))[1], at(heads.get(1))[1]);
        assertTrue(at(heads.get(0))[1] < at(trade)[1]);
        // The first header's left edge lines up with the row's third column, within 2 pixels.
        assertEquals(at(trade.getChildAt(2))[0], at(heads.get(0))[0], 2);
        // The second header's right edge lines up with the row's fourth column, within 2 pixels.
        assertEquals(at(trade.getChildAt(3))[0] + trade.getChildAt(3).getWidth(), at(heads.get(1))[0] + heads.get(1).getWidth(), 2);

        // all my orders need a signed-in user; its link reads as words
        TextView allOrders = ((com.renladex.dobi.databinding.FragmentBuyOrSellBinding) android.databinding.DataBindingUtil.getBinding(buy.getView())).titleView;
        assertTrue(TradeRun.texts(buy.getView()).contains(main.getString(R.string.exchange_all_orders)));
        allOrders.performClick();
        // Logged out, the link starts LoginActivity instead of the orders screen.
        assertEquals(com.renladex.dobi.ui.activities.LoginActivity.class.getName(), AppRun.nextStarted(main, 30000).getComponent().getClassName());

        // the pair detail and the asset list open the tab on a side: home first, then sell
        ((com.renladex.dobi.ui.controls.RadioGroupEx) main.findViewById(R.id.bottomContainer)).check(R.id.rbtHome);
        TradeRun.idle();
        // Switching the bottom bar to Home hides the Exchange fragment.
        assertTrue(!exchange.isVisible());
        // The event is posted under its class name; with argument 4 it shows the tab again.
        LiveDataEventBusKtKt.postEvent(LiveDataEventBus.INSTANCE, new TradePairNavigationEvent(4), TradePairNavigationEvent.class.getName());
        TradeRun.idle();
        assertTrue(exchange.isVisible());
        // The tab reopens on pager page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.exchangePager)).getCurrentItem());
    }

    @Test
    public void aNewlyListedPairOpensOnTheExchangeTab() throws Exception {
        // Lists eos_eth in the "new" group at 0.005 before the app starts, so the home market
        // lists include it.
        AppRun.server().market.list("new", "eos_eth", "0.005");
        MainActivity main = TradeRun.startMain();
        // its quote on the home's NEW list (the last page) opens its detail, whose Buy leads to the Exchange tab
        ViewPager pages = main.findViewById(R.id.viewpager);
        // The home pager has 5 pages, and the NEW list is the last, at index 4.
        TradeRun.waitFor("the market pages", 20000, () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5);
        pages.setCurrentItem(4, false);
        // A one-element array lets the polling lambda hand the found row back out.
        View[] quote = {null};
        TradeRun.waitFor("the new pair's quote", 20000, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Among all fragments, only the market list whose TRANSACTIONPAIRTYPE argument is
                // "NEW" and whose view exists is searched.
                if (f instanceof MarketListFragment && f.getView() != null && "NEW".equals(f.getArguments().getString("TRANSACTIONPAIRTYPE"))) {
                    RecyclerView list = TradeRun.laidOut((RecyclerView) f.getView().findViewById(R.id.rv));
                    for (int i = 0; i < list.getChildCount(); i++) {
                        quote[0] = TradeRun.texts(list.getChildAt(i)).startsWith("EOS") ? list.getChildAt(i) : quote[0];
                    }
                }
            }
            return quote[0] != null;
        });
        quote[0].performClick();
        // The quote's detail screen is built from its Intent, and its Buy button is pressed.
        Robolectric.buildActivity(BuyToSellActivity.class, AppRun.nextStarted(main, 30000)).setup().get().findViewById(R.id.btn_buy_in).performClick();
        android.support.v4.app.FragmentManager fragments = main.getSupportFragmentManager();
        // Waits until the tagged Exchange fragment exists, is visible and shows the new pair's
        // title.
        TradeRun.waitFor("the Exchange tab on the pair", 20000, () -> fragments.findFragmentByTag("ExchangeFragment") != null
                && fragments.findFragmentByTag("ExchangeFragment").isVisible()
                && TradeRun.texts(fragments.findFragmentByTag("ExchangeFragment").getView()).contains("EOS/ETH"));
        TradeRun.settle();
        // The chosen pair is saved on the current user record even with nobody logged in.
        assertEquals("eos_eth", GreenDaoHelper.INSTANCE.getCurrentUser().getTradePair());
        assertTrue(TradeRun.texts(fragments.findFragmentByTag("ExchangeFragment").getView()).contains("EOS/ETH"));
    }

    @Test
    public void loginButtonOfTheFormSignsInTheFormShowsEachPairsFiguresAndLogoutClearsThem() throws Exception {
        com.renladex.stub.server.StubServer server = AppRun.server();
        // Sets up the account that the form signs in as below, with password abc12345.
        TradeRun.trader("exchange.login@example.com");
        MainActivity main = TradeRun.startMain();
        ExchangeFragment exchange = TradeRun.openExchange(main);
        BuyOrSellFragment buy = TradeRun.side(exchange, 3);
        TradeRun.settle();
        // Logged out, the submit button opens the login screen.
        buy.getView().findViewById(R.id.orderSubmit).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, AppRun.nextStarted(main, 30000)).setup().get();
        SignInThroughApp.submitEmailLogin(login, "exchange.login@example.com", "abc12345");
        // the default pair's title and the signed-in user's 1 BTC, with no pair picked by hand
        TradeRun.waitFor("the title and the balance", 20000, () -> TradeRun.texts(exchange.getView()).startsWith("ETH/BTC\n")
                && TradeRun.texts(buy.getView()).contains("\n1.000000 BTC\n"));
        TradeRun.settle();

        // another pair picked from the title, its rules answering last: the balance and the price
        // take that pair's 8 decimals, not the 6 of the pair before
        server.trade.credit("exchange.login@example.com", "dob", "12000");
        // Delays only requests to /app_trade/index by 1.5 seconds and forwards every request to
        // the server itself; answerAtOnce removes this after the test.
        server.getMockWebServer().setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/app_trade/index")) {
                    Thread.sleep(1500);
                }
                return server.dispatch(request);
            }
        });
        // The pair title is the TextView whose text is exactly "ETH/BTC"; tapping it opens the
        // pair picker.
        TradeRun.all(exchange.getView(), TextView.class).stream().filter(t -> "ETH/BTC".contentEquals(t.getText())).findFirst().get().performClick();
        TradePairActivity picker = Robolectric.buildActivity(TradePairActivity.class, AppRun.nextStarted(main, 30000)).setup().get();
        View[] row = {null};
        TradeRun.waitFor("the dob_btc row", 20000, () -> {
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                // Only the picker's BTC list is searched for the dob_btc row.
                if (f instanceof TradePairFragment && f.getView() != null && "BTC".equals(f.getArguments().getString("TRANSACTIONPAIRTYPE"))) {
                    RecyclerView list = TradeRun.laidOut((RecyclerView) f.getView().findViewById(R.id.pairList));
                    for (int i = 0; i < list.getChildCount(); i++) {
                        row[0] = TradeRun.texts(list.getChildAt(i)).startsWith("dob_btc") ? list.getChildAt(i) : row[0];
                    }
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        TradeRun.waitFor("the picker closed", 20000, picker::isFinishing);
        // back on the form (a swipe to the sell side and back shows it again)
        ViewPager sides = main.findViewById(R.id.exchangePager);
        // Moving to the sell side and back makes the buy form show again.
        sides.setCurrentItem(1, false);
        TradeRun.idle();
        sides.setCurrentItem(0, false);
        EditText price = TradeRun.all(buy.getView(), EditText.class).get(0);
        TradeRun.waitFor("the pair's decimals", 20000, () -> TradeRun.texts(buy.getView()).contains("\n1.00000000 BTC\n")
                && price.getText().toString().matches("[0-9,]*\\.[0-9]{8}"));
        TradeRun.settle();
        assertTrue(TradeRun.texts(buy.getView()).contains("\n1.00000000 BTC\n"));
        assertTrue(price.getText().toString(), price.getText().toString().matches("[0-9,]*\\.[0-9]{8}"));
        // its sell side: 12,000 DOB fetch 0.2664 BTC at the quote, and 25% of them is 3,000
        sides.setCurrentItem(1, false);
        // The sell form shows the DOB balance.
        View sell = TradeRun.side(exchange, 4).getView();
        TradeRun.waitFor("the DOB balance", 20000, () -> TradeRun.texts(sell).contains("\n12,000.00 DOB\n"));
        TradeRun.settle();
        // 12,000 DOB at the quote come to 0.2664 BTC, which means a quote of 0.0000222 BTC per
        // DOB.
        assertTrue(TradeRun.texts(sell), TradeRun.texts(sell).contains("\n0.26640000 BTC\n"));
        // The buy side's radio buttons also exist, so only a shown button labelled "25%" is
        // pressed.
        TradeRun.all(sell, android.widget.RadioButton.class).stream().filter(b -> b.isShown() && "25%".contentEquals(b.getText())).findFirst().get().performClick();
        TradeRun.idle();
        // The sell form's second EditText is the amount: 25% of 12,000 gives "3000.00" once the
        // commas are removed.
        assertEquals("3000.00", TradeRun.all(sell, EditText.class).get(1).getText().toString().replace(",", ""));
        sides.setCurrentItem(0, false);

        // logging out (My tab, Settings) leaves the form without the user's figures
        main.findViewById(R.id.rbtMy).performClick();
        TradeRun.idle();
        // The My tab's first RecyclerView holds the menu rows.
        RecyclerView my = TradeRun.laidOut(TradeRun.all(main.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.class.getSimpleName()).getView(), RecyclerView.class).get(0));
        for (int i = 0; i < my.getChildCount(); i++) {
            // Clicks every laid-out row whose text contains "Settings".
            if (TradeRun.texts(my.getChildAt(i)).contains("Settings")) {
                my.getChildAt(i).performClick();
            }
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class, AppRun.nextStarted(main, 30000)).setup().get();
        set.findViewById(R.id.setLogout).performClick();
        TradeRun.idle();
        ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName())).getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TradeRun.waitFor("the logout", 10000, () -> !GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin());
        // Reopens the tab so the form shows the figures of the logged-out app.
        TradeRun.openExchange(main);
        // (the form takes the pair of the account the app falls back to): Available, Frozen and Can buy are 0
        java.util.regex.Pattern none = java.util.regex.Pattern.compile("\n0 [A-Z]+\n[^\n]+\n0 [A-Z]+\n[^\n]+\n0 [A-Z]+\n");
        TradeRun.waitFor("the logged-out figures", 20000, () -> none.matcher(TradeRun.texts(buy.getView())).find());
        TradeRun.settle();
        assertTrue(TradeRun.texts(buy.getView()), none.matcher(TradeRun.texts(buy.getView())).find());
    }

    /**
     * Position in the window, as {x, y}.
     */
    private static int[] at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy;
    }

    @After
    public void answerAtOnce() throws Exception {
        // Runs after each test, even a failed one, so a delaying dispatcher cannot slow down later
        // tests.
        AppRun.server().getMockWebServer().setDispatcher(AppRun.server());
    }

    static RecyclerView rows(BuyOrSellFragment form) {
        for (RecyclerView list : TradeRun.all(form.getView(), RecyclerView.class)) {
            // The depth list is recognised by its 13 items; the first RecyclerView with that count
            // is returned.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == 13) {
                return list;
            }
        }
        // Thrown when no list in the form has 13 items yet.
        throw new AssertionError("no depth rows");
    }
}
