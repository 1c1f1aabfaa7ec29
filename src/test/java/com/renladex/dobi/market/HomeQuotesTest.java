/*
 * Checks the home tab's view model and quote pages once the stub server holds news and a banner:
 * five market pages, one news item, and a DOB page whose rows open the pair's detail with its
 * price. A second test lays out the home tab and checks that the quote pager fills the room left
 * below the sort header.
 */
package com.renladex.dobi.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.WebActivity;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.dobi.app.DataHolder;
import com.renladex.dobi.model.viewModel.HomeViewModel;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.fragments.HomeFragment;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeQuotesTest {

    /**
     * Kept from the class setup to seed news and banners and to read pair prices.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void homeShowsNewsAndAPageOfQuotesPerMarket() throws Exception {
        // Seeded before the activity starts, so the first home load sees one news item and one
        // banner.
        server.market.publishNews("Listing of NEW", "http://127.0.0.1/news/1");
        server.market.addBanner("http://127.0.0.1/banner.png", "http://127.0.0.1/news/2");
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = MarketRun.fragment(main, HomeFragment.class);
        HomeViewModel vm = ViewModelProviders.of(home).get(HomeViewModel.class);
        MarketRun.waitFor("market pages", 15000, () -> vm.getPageSources().size() == 5);
        MarketRun.waitFor("news", 30000, () -> vm.getBannerNews().size() == 1);
        assertEquals("Listing of NEW", vm.getBannerNews().get(0).getTitle());
        // The shared holder groups pairs by market key, and BTC holds two of them here.
        assertEquals(2, DataHolder.markerByTypeKey("BTC").size());

        // the DOB page lists its pairs; a tap opens the pair's detail with its quote
        RecyclerView list = MarketRun.marketList(main, "DOB");
        MarketRun.waitFor("DOB rows", 30000, () -> MarketRun.laidOut(list).getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent detail = AppRun.nextStarted(main, 30000);
        assertEquals(BuyToSellActivity.class.getName(), detail.getComponent().getClassName());
        String coin = detail.getStringExtra("coin");
        // The coin extra names a pair of the DOB market.
        assertTrue(coin.endsWith("_dob"));
        // The price extra is the stub pair's price in plain notation, with no exponent.
        assertEquals(server.market.pair(coin).price.toPlainString(), detail.getStringExtra("price"));

        // a tap on the news opens it
        vm.getBannerNewsItemCommand().setContext(main);
        // The command was given the activity as context just above; running it on the one news
        // item starts the web screen.
        vm.getBannerNewsItemCommand().execute(vm.getBannerNews().get(0));
        Intent web = AppRun.nextStarted(main, 30000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void theQuotePagerTakesTheScreenBelowTheSortHeader() throws Exception {
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = MarketRun.fragment(main, HomeFragment.class).getView();
        View header = home.findViewById(R.id.layoutContainer);
        View pager = home.findViewById(R.id.viewpager);
        // The status-bar height in pixels, looked up by name among the platform's dimension
        // resources.
        int statusBar = main.getResources().getDimensionPixelSize(
                main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // as the window lays it out: the DOB page shows both its rows
        RecyclerView list = MarketRun.marketList(main, "DOB");
        // Waits until the DOB list has both rows and the pager's height equals the home view's
        // height less the header and the status bar, plus one pixel.
        MarketRun.waitFor("DOB rows on the screen", 15000, () -> list.getChildCount() == 2
                && pager.getHeight() == home.getHeight() - header.getHeight() - statusBar + 1);
        // The pager takes more than half of the home view.
        assertTrue(pager.getHeight() > home.getHeight() / 2);
    }
}
