/*
 * Exercises starring a trading pair from its detail screen and how the favourites follow it, under
 * Robolectric, with the stub server shared by the class. Signed out, a star is kept only in the
 * local user's favourite list, then shows up in the holder's favourites source and on the FAV
 * market page. Signed in, the star goes to the server and is mirrored locally. Each test reaches a
 * detail by tapping a quote row and building the detail activity from the started intent; one test
 * also switches the detail to another pair through the title's picker before starring.
 */
package com.renladex.dobi.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.app.DataHolder;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.TradePairActivity;
import com.renladex.dobi.ui.fragments.TradePairFragment;
import com.renladex.dobi.ui.market.details.BuyToSellActivity;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Kept from the class setup so that tests can seed accounts and read the server's favourites.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void loggedOutStarKeepsThePairLocallyAndTheFavouritesPageListsIt() throws Exception {
        // Forgets earlier screens, installs the providers and clears the JVM-wide user's chosen
        // pair, so an earlier test cannot steer this one.
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = MarketRun.tapFirstQuote(main, "DOB");
        // The started intent carries the pair under the coin extra, and favourites are matched
        // against it below.
        String coin = intent.getStringExtra("coin");
        BuyToSellActivity detail = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup().get();

        AppRun.tap(detail, detail.findViewById(R.id.iv_collect));
        // Signed out, the star lands in the local user at once, with no wait.
        assertEquals(1, GreenDaoHelper.getCurrentUser().getFav().size());
        assertEquals(coin, GreenDaoHelper.getCurrentUser().getFav().get(0).getCoinPair());
        detail.finish();

        // the next quotes mark it, and the favourites page lists exactly it
        MarketRun.waitFor("favourites", 30000, () -> DataHolder.INSTANCE.getMarketFAVSource().size() == 1);
        // The favourites source entry wraps the same pair that was starred.
        assertEquals(coin, DataHolder.INSTANCE.getMarketFAVSource().get(0).getCoinItem().getCoin());
        RecyclerView favList = MarketRun.marketList(main, "FAV");
        // laidOut measures the list at 1080 by 1920, so the RecyclerView creates rows that the
        // child count can see.
        MarketRun.waitFor("favourite row", 30000, () -> MarketRun.laidOut(favList).getChildCount() == 1);

        // the market's other pair starred too
        MarketRun.laidOut(MarketRun.marketList(main, "DOB")).getChildAt(1).performClick();
        // The DOB list's second row opens the market's other pair.
        Intent other = AppRun.nextStarted(main, 30000);
        BuyToSellActivity otherDetail = Robolectric.buildActivity(BuyToSellActivity.class, other).setup().get();
        AppRun.tap(otherDetail, otherDetail.findViewById(R.id.iv_collect));
        otherDetail.finish();
        // Both starred pairs now appear on the favourites page.
        MarketRun.waitFor("two favourite rows", 30000, () -> MarketRun.laidOut(favList).getChildCount() == 2);

        // a second tap on the first star takes it off again, and off the favourites page
        BuyToSellActivity again = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup().get();
        // The same intent reopens the first pair's detail, which is now starred, so this tap
        // removes the pair.
        AppRun.tap(again, again.findViewById(R.id.iv_collect));
        // One favourite remains: the second pair.
        assertEquals(1, GreenDaoHelper.getCurrentUser().getFav().size());
        again.finish();
        MarketRun.waitFor("favourites left", 30000, () -> DataHolder.INSTANCE.getMarketFAVSource().size() == 1);
        MarketRun.waitFor("favourite row gone", 30000, () -> MarketRun.laidOut(favList).getChildCount() == 1);
        // The remaining row belongs to the second pair, so tapping it starts a detail with that
        // pair's coin.
        favList.getChildAt(0).performClick();
        assertEquals(other.getStringExtra("coin"), AppRun.nextStarted(main, 30000).getStringExtra("coin"));
    }

    @Test
    public void signedInStarIsKeptByTheServer() throws Exception {
        // The account exists on the stub server before the app signs in with it.
        server.signIn.createAccount("fav.user@example.com", "abc12345");
        AppRun.installProviders();
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, "fav.user@example.com", "abc12345");
        // Selecting the home tab shows the market lists after sign-in.
        main.findViewById(R.id.rbtHome).performClick();
        Intent intent = MarketRun.tapFirstQuote(main, "DOB");
        String coin = intent.getStringExtra("coin");
        BuyToSellActivity detail = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup().get();

        AppRun.tap(detail, detail.findViewById(R.id.iv_collect));
        // The server records the star first, and the local list then mirrors it.
        MarketRun.waitFor("server favourite", 30000, () -> server.market.favourites("fav.user@example.com").contains(coin));
        MarketRun.waitFor("local favourite", 30000, () -> GreenDaoHelper.getCurrentUser().getFav().size() == 1);
        assertEquals(coin, GreenDaoHelper.getCurrentUser().getFav().get(0).getCoinPair());

        // a second tap (after the star's 500 ms throttle) deletes it on the server
        Thread.sleep(600);
        AppRun.tap(detail, detail.findViewById(R.id.iv_collect));
        // The second tap deletes the favourite on the server, and the local copy follows.
        MarketRun.waitFor("server favourite removed", 30000, () -> server.market.favourites("fav.user@example.com").isEmpty());
        MarketRun.waitFor("local favourite removed", 30000, () -> GreenDaoHelper.getCurrentUser().getFav().isEmpty());
    }

    @Test
    public void aStarredPairsDetailSwitchedToAnUnstarredPairShowsItUnstarredSoAStarAddsIt() throws Exception {
        MarketRun.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = MarketRun.tapFirstQuote(main, "DOB");
        String coin = intent.getStringExtra("coin");
        // The controller is kept so the detail can be paused and resumed around the picker.
        ActivityController<BuyToSellActivity> detail = Robolectric.buildActivity(BuyToSellActivity.class, intent).setup();
        AppRun.tap(detail.get(), detail.get().findViewById(R.id.iv_collect));
        assertEquals(1, GreenDaoHelper.getCurrentUser().getFav().size());

        // the title's picker switches the detail to a BTC pair, not a favourite
        detail.get().findViewById(R.id.simple_toolbar_title).performClick();
        // Tapping the title starts the pair picker for the detail.
        Intent pick = AppRun.nextStarted(detail.get(), 30000);
        // Paused, as it would be with the picker in front of it.
        detail.pause();
        TradePairActivity picker = Robolectric.buildActivity(TradePairActivity.class, pick).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // Finds the picker's BTC page and lays it out until both of its pairs are rows.
        MarketRun.waitFor("BTC pairs", 30000, () -> {
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                if (f instanceof TradePairFragment && f.getView() != null
                        && "BTC".equals(f.getArguments().getString("TRANSACTIONPAIRTYPE"))) {
                    list[0] = f.getView().findViewById(R.id.pairList);
                    return MarketRun.laidOut(list[0]).getChildCount() == 2;
                }
            }
            return false;
        });
        // Picks the second BTC pair; the picker finishes once a pair is chosen.
        list[0].getChildAt(1).performClick();
        MarketRun.waitFor("picker closed", 30000, picker::isFinishing);
        // The pick is read back from the user's stored trade pair, not from the picker.
        String chosen = GreenDaoHelper.getCurrentUser().getTradePair();
        // Resuming brings the detail back to the front, as when the picker closes.
        detail.resume();

        // its star adds it to the favourites, beside the first pair
        Thread.sleep(600);
        AppRun.tap(detail.get(), detail.get().findViewById(R.id.iv_collect));
        // Two favourites, the first pair and the chosen one, show that the star added the pair
        // rather than removing one.
        assertEquals(2, GreenDaoHelper.getCurrentUser().getFav().size());
        assertTrue(GreenDaoHelper.getCurrentUser().getFav().stream().anyMatch(f -> f.getCoinPair().equals(chosen)));
        assertTrue(GreenDaoHelper.getCurrentUser().getFav().stream().anyMatch(f -> f.getCoinPair().equals(coin)));
    }
}
