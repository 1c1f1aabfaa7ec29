package com.renladex.dobi.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;

import com.renladex.dobi.AppRun;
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

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void homeShowsNewsAndAPageOfQuotesPerMarket() throws Exception {
        server.market.publishNews("Listing of NEW", "http://127.0.0.1/news/1");
        server.market.addBanner("http://127.0.0.1/banner.png", "http://127.0.0.1/news/2");
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = MarketRun.fragment(main, HomeFragment.class);
        HomeViewModel vm = ViewModelProviders.of(home).get(HomeViewModel.class);
        try { MarketRun.waitFor("x", 8000, () -> false); } catch (AssertionError e) { }
        System.out.println("DBG pages=" + vm.getPageSources().size() + " sources=" + DataHolder.INSTANCE.getMarketSources().keySet() + " news=" + vm.getBannerNews().size());
        MarketRun.waitFor("market pages", 15000, () -> vm.getPageSources().size() == 5);
        MarketRun.waitFor("news", 5000, () -> vm.getBannerNews().size() == 1);
        assertEquals("Listing of NEW", vm.getBannerNews().get(0).getTitle());
        assertEquals(2, DataHolder.markerByTypeKey("BTC").size());
        assertTrue(main != null);
    }
}
