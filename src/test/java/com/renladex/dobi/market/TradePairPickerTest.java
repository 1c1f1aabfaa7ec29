/*
 * Exercises TradePairActivity, the picker opened from the title of BuyToSellActivity, in two ways:
 * choosing a row on the BTC market page and searching by coin name. Each choice is saved as the
 * current user's trade pair, which is read back from GreenDaoHelper, and the picker then finishes.
 * The first test pauses and resumes the detail activity around the picker and then checks that the
 * detail shows and subscribes to the chosen pair. The second test also checks the picker's title
 * bar: its place above the pager and its Search, center and back controls.
 */
package com.renladex.dobi.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.TradePairActivity;
import com.renladex.dobi.ui.fragments.TradePairFragment;
import com.renladex.dobi.ui.fragments.TradePairSearchFragment;
import android.widget.EditText;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TradePairPickerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void pickingAPairSetsItAndTheDetailShowsIt() throws Exception {
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = MarketRun.tapFirstQuote(main, "DOB");
        // Kept as a controller rather than the bare activity so the detail can be paused and
        // resumed around the picker.
        ActivityController<BuyToSellActivity> detail = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup();

        // the title opens the picker
        detail.get().findViewById(R.id.simple_toolbar_title).performClick();
        Intent pick = AppRun.nextStarted(detail.get(), 30000);
        assertEquals(TradePairActivity.class.getName(), pick.getComponent().getClassName());
        // Paused while the picker is in front, as the platform would do, and resumed below once a
        // pair is chosen.
        detail.pause();
        TradePairActivity picker = Robolectric.buildActivity(TradePairActivity.class, pick).setup().get();

        // the BTC market's page lists its pairs; picking one makes it the user's pair
        RecyclerView[] list = new RecyclerView[1];
        MarketRun.waitFor("BTC pairs", 30000, () -> {
            // Each poll looks through the picker's fragments for the pair page whose
            // TRANSACTIONPAIRTYPE argument is BTC; until that page has a view, the poll returns
            // false.
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                if (f instanceof TradePairFragment && f.getView() != null
                        && "BTC".equals(f.getArguments().getString("TRANSACTIONPAIRTYPE"))) {
                    list[0] = f.getView().findViewById(R.id.pairList);
                    // Two laid-out rows are required so that getChildAt(1) below has a row to tap.
                    return MarketRun.laidOut(list[0]).getChildCount() == 2;
                }
            }
            return false;
        });
        list[0].getChildAt(1).performClick();
        MarketRun.waitFor("picker closed", 30000, picker::isFinishing);
        String chosen = GreenDaoHelper.getCurrentUser().getTradePair();
        // Only the quote side is checked, since every pair listed on the BTC page is expected to
        // end in _btc.
        assertTrue(chosen.endsWith("_btc"));

        // back on the detail, it shows the chosen pair
        detail.resume();
        TextView title = detail.get().findViewById(R.id.simple_toolbar_title);
        assertEquals(chosen.replace('_', '/').toUpperCase(), title.getText().toString());
        // The detail must subscribe on the server to the chosen pair's quote channel, named after
        // the pair plus _quote; e.g. eth_btc gives eth_btc_quote.
        MarketRun.waitFor("quote subscription", 30000, () -> server.market.subscribers(chosen + "_quote") > 0);
    }

    @Test
    public void searchFindsPairsByEitherCoinBaseMatchesFirst() throws Exception {
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = MarketRun.tapFirstQuote(main, "DOB");
        BuyToSellActivity detail = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup().get();
        detail.findViewById(R.id.simple_toolbar_title).performClick();
        TradePairActivity picker = Robolectric.buildActivity(TradePairActivity.class, AppRun.nextStarted(detail, 30000)).setup().get();

        // the bar above the pages: its Search control opens the search page
        View bar = picker.findViewById(R.id.titleView);
        // getLocationInWindow fills each two-int array with x, then y, so comparing index 1
        // compares the tops of the bar and the pager.
        int[] barAt = new int[2];
        int[] pagesAt = new int[2];
        bar.getLocationInWindow(barAt);
        picker.findViewById(R.id.tradePairPager).getLocationInWindow(pagesAt);
        assertTrue(barAt[1] < pagesAt[1]);
        TextView searchControl = bar.findViewById(R.id.tvRight);
        assertEquals("Search", searchControl.getText().toString());
        AppRun.tapVisible(picker, searchControl);
        MarketRun.waitFor("search page", 30000, () -> MarketRun.fragment(picker, TradePairSearchFragment.class) != null
                && MarketRun.fragment(picker, TradePairSearchFragment.class).getView() != null);
        android.view.View search = MarketRun.fragment(picker, TradePairSearchFragment.class).getView();
        ((EditText) MarketRun.views(search, EditText.class).get(0)).setText("eth");
        RecyclerView results = MarketRun.views(search, RecyclerView.class).get(0);
        // All four matches must be laid out so that row index 3 exists before it is tapped.
        MarketRun.waitFor("results", 30000, () -> MarketRun.laidOut(results).getChildCount() == 4);

        // eth as the base coin (eth_dob, eth_btc) before eth as the quote coin (dob_eth, new_eth)
        results.getChildAt(3).performClick();
        MarketRun.waitFor("picker closed", 30000, picker::isFinishing);
        assertEquals("new_eth", GreenDaoHelper.getCurrentUser().getTradePair());

        // opened again: its bar names it and its back control closes it
        detail.findViewById(R.id.simple_toolbar_title).performClick();
        // Each title tap starts a fresh picker intent, which nextStarted returns and from which a
        // new activity is built.
        TradePairActivity again = Robolectric.buildActivity(TradePairActivity.class, AppRun.nextStarted(detail, 30000)).setup().get();
        assertEquals("Choose a pair", ((TextView) again.findViewById(R.id.tvCenter)).getText().toString());
        AppRun.tapVisible(again, again.findViewById(R.id.tvLeft));
        // Checked with no wait, so the back control must finish the picker within the tap itself.
        assertTrue(again.isFinishing());
    }
}
