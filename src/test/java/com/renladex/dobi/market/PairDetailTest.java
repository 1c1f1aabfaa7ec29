/*
 * Follows one pair from a market row into BuyToSellActivity and checks that its title, live price
 * and day high follow a trade recorded on the stub server. It also checks that the portrait layout
 * keeps Sell fully on screen, and that Sell and Buy hand the pair to MainActivity's Exchange tab.
 * The intent from tapFirstQuote carries the pair under the "coin" extra, and the detail activity
 * is built from it by hand. Each button saves the pair as the current user's trade pair and
 * selects an Exchange page: page 1 after Sell, page 0 after Buy.
 */
package com.renladex.dobi.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.controls.RadioGroupEx;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PairDetailTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void pairDetailFollowsTradesLiveAndSellOpensTheExchangeTabOnSell() throws Exception {
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = MarketRun.tapFirstQuote(main, "BTC");
        String coin = intent.getStringExtra("coin");
        BuyToSellActivity detail = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.simple_toolbar_title);
        // The title is the pair with its underscore turned into a slash and upper-cased; e.g.
        // eth_btc shows as ETH/BTC.
        assertEquals(coin.replace('_', '/').toUpperCase(), title.getText().toString());

        // the page subscribes to the pair's quotes; a trade on the server moves its price
        MarketRun.waitFor("quote subscription", 10000, () -> server.market.subscribers(coin + "_quote") > 0);
        // One thousandth above the pair's current price, so it differs from the price already
        // shown; e.g. 0.05 becomes "0.051". toPlainString keeps the text free of exponent notation
        // so it compares equal to the view's text.
        String newPrice = server.market.pair(coin).price.add(new java.math.BigDecimal("0.001")).toPlainString();
        server.market.recordTrade(coin, newPrice, "3");
        TextView price = detail.findViewById(R.id.tv_bi_price);
        MarketRun.waitFor("live price", 30000, () -> newPrice.equals(price.getText().toString()));
        TextView high = detail.findViewById(R.id.tv_high_count);
        assertEquals(newPrice, high.getText().toString());

        // in portrait the landscape header is hidden and Sell is wholly on the screen
        assertFalse(detail.findViewById(R.id.rl_landscape).isShown());
        View sell = detail.findViewById(R.id.btn_sell_out);
        Rect onScreen = new Rect();
        // getGlobalVisibleRect returns true when any part is visible; requiring the visible height
        // to equal the full height also rules out a button cut off at the screen edge.
        assertTrue(sell.getGlobalVisibleRect(onScreen) && onScreen.height() == sell.getHeight());

        // Sell before the Exchange tab was ever shown: the pair becomes the user's and the tab opens on its Sell page
        AppRun.tap(detail, sell);
        MarketRun.waitFor("exchange tab", 30000, () ->
                ((RadioGroupEx) main.findViewById(R.id.bottomContainer)).getCheckedRadioButtonId() == R.id.rbtExchange);
        assertEquals(coin, GreenDaoHelper.getCurrentUser().getTradePair());
        // findViewsWithText adds to this list on every poll without clearing it, so a match in any
        // poll ends the wait.
        ArrayList<View> pair = new ArrayList<>();
        MarketRun.waitFor("the pair's pages", 30000, () -> {
            // Index 1 of getFragments is read as the Exchange tab's fragment; its view can still
            // be null while the tab is being built, hence the null check.
            View tab = main.getFragments()[1].getView();
            if (tab != null) tab.findViewsWithText(pair, title.getText(), View.FIND_VIEWS_WITH_TEXT);
            return !pair.isEmpty();
        });
        ViewPager pager = main.findViewById(R.id.exchangePager);
        assertEquals(1, pager.getCurrentItem());

        // with that pair saved, another row still opens its own pair, and its Buy takes that one
        ((RadioGroupEx) main.findViewById(R.id.bottomContainer)).check(R.id.rbtHome);
        Intent other = MarketRun.tapFirstQuote(main, "DOB");
        String otherCoin = other.getStringExtra("coin");
        BuyToSellActivity second = Robolectric.buildActivity(BuyToSellActivity.class, other).setup().get();
        assertEquals(otherCoin.replace('_', '/').toUpperCase(), ((TextView) second.findViewById(R.id.simple_toolbar_title)).getText().toString());
        AppRun.tap(second, second.findViewById(R.id.btn_buy_in));
        // Both parts must hold at once: the detail has finished and the Exchange pager sits on
        // page 0.
        MarketRun.waitFor("the buy page", 30000, () -> second.isFinishing() && pager.getCurrentItem() == 0);
        assertEquals(otherCoin, GreenDaoHelper.getCurrentUser().getTradePair());
    }
}
