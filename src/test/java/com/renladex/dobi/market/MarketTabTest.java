/*
 * Drives the market tab of MainActivity against the stub server and checks its pages, the sort
 * order of the DOB list, the market strip's layout and a tap on one of its labels. One recorded
 * trade on eth_dob gives the two DOB pairs different turnovers, so the first row shows which order
 * is in force. The first row is read through the list fragment's sorted items rather than its
 * views. Each step waits for a condition before it reads state that the app fills in
 * asynchronously.
 */
package com.renladex.dobi.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.CoinItemViewModel;
import com.renladex.dobi.model.viewModel.MarketViewModel;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.controls.observable.IndicatorItem;
import com.renladex.dobi.ui.fragments.MarketFragment;
import com.renladex.dobi.ui.fragments.MarketListFragment;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    /**
     * Set once for the class in startServer; the test records a trade on it before the activity is
     * built.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void marketTabListsEachMarketSortedByTurnoverThenByItsHeaderTheOtherWay() throws Exception {
        // eth_dob has traded, btc_dob not: by turnover (descending first) eth_dob leads
        server.market.recordTrade("eth_dob", "3000", "100");
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbtMarket).performClick();
        MarketRun.waitFor("market tab", 30000, () -> MarketRun.fragment(main, MarketFragment.class) != null);
        MarketFragment tab = MarketRun.fragment(main, MarketFragment.class);
        MarketViewModel vm = ViewModelProviders.of(tab).get(MarketViewModel.class);
        // Five pages are expected: index 1 is the DOB market and index 4 the NEW market, and the
        // strip's labels are later checked against the same count of five.
        MarketRun.waitFor("market pages", 10000, () -> vm.getPageSources().size() == 5);
        assertEquals("DOB", vm.getPageSources().get(1).getPageType());
        assertEquals("NEW", vm.getPageSources().get(4).getPageType());

        MarketListFragment dob = null;
        // If several pages were DOB the last one would win; if none is, dob stays null and the
        // wait below has no fragment to read.
        for (IndicatorItem<String> item : vm.getPageSources()) {
            if ("DOB".equals(item.getPageType())) {
                dob = (MarketListFragment) item.getFragment();
            }
        }
        // Copied into a local that is never reassigned so the lambdas can capture it, since dob
        // itself is assigned inside the loop.
        MarketListFragment dobList = dob;
        MarketRun.waitFor("DOB list", 30000, () -> dobList.getView() != null);
        RecyclerView rows = dobList.getView().findViewById(R.id.rv);
        // Two laid-out rows, one for each DOB pair, are awaited before first reads item 0.
        MarketRun.waitFor("DOB rows", 30000, () -> MarketRun.laidOut(rows).getChildCount() == 2);
        assertEquals("eth_dob", first(dobList));

        // the tab's own volume button again: ascending
        tab.getView().findViewById(R.id.rbtVolume).performClick();
        MarketRun.waitFor("ascending", 30000, () -> "btc_dob".equals(first(dobList)));

        // the market strip sits above the pager with each market's label whole; a tap on BTC's shows its page
        View strip = tab.getView().findViewById(R.id.viewpagerIndicator);
        ViewPager pager = tab.getView().findViewById(R.id.marketPager);
        assertTrue(strip.getBottom() <= pager.getTop());
        List<TextView> labels = MarketRun.views(strip, TextView.class);
        assertEquals(5, labels.size());
        for (TextView label : labels) {
            // A label passes when the width its text needs, drawn with its own paint, is no more
            // than the view's width; e.g. text needing 42.5 px in a 48 px label passes.
            assertTrue(label.getText() + " squeezed", label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        }
        AppRun.tap(main, labels.get(2));
        MarketRun.waitFor("BTC page", 30000, () -> pager.getCurrentItem() == 2);
        assertEquals("BTC", labels.get(2).getText().toString());
    }

    /**
     * Returns the coin of the first item in the list's sorted source; it needs at least one item,
     * since get(0) throws on an empty list.
     */
    private static String first(MarketListFragment list) {
        CoinItemViewModel item = list.sortedItemSource.get(0);
        return item.getCoinItem().getCoin();
    }
}
