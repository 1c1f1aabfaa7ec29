/*
 * Checks the coin list's buy control. A coin with pairs opens a bottom sheet of its pairs; picking
 * one finishes the asset screen and shows the main screen's Exchange tab on that pair. A coin
 * without pairs gets the server's message and no new sheet. myAssets starts MyAssetActivity
 * directly and waits for the ETH row, so both tests begin from a loaded coin list. The Exchange
 * tab is looked up in AssetRun.main, the main activity kept since sign-in.
 */
package com.renladex.dobi.assets;

import static com.renladex.dobi.assets.AssetRun.row;
import static com.renladex.dobi.assets.AssetRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.bottomsheet.ImmediateBottomSheet;
import com.renladex.dobi.ui.fragments.ExchangeFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** Trade from the asset list: a coin's pairs in a sheet; picking one opens the Exchange tab on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeFromAssetsTest {
    /**
     * Set once for the class; each test signs in under its own account name.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    private static MyAssetActivity myAssets() throws Exception {
        Bundle extras = new Bundle();
        // The screen reads this extra; both tests pass 0 and then work with the coin list.
        extras.putInt("MyAssetType", 0);
        MyAssetActivity assets = AssetRun.start(MyAssetActivity.class, AssetRun.intent(MyAssetActivity.class, extras));
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        // The wait is on the ETH row rather than on any row, because the first test taps ETH next.
        waitFor("coin rows", () -> row(coins, R.id.tv_bibi_title, "ETH") != null);
        return assets;
    }

    @Test
    public void pickingAPairOpensTheExchangeTabOnIt() throws Exception {
        AssetRun.startSignedIn(server, "assets-trade");
        MyAssetActivity assets = myAssets();
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        row(coins, R.id.tv_bibi_title, "ETH").findViewById(R.id.tv_bib_buy).performClick();
        // Waiting for the latest dialog to be a showing ImmediateBottomSheet skips any earlier
        // dialog that was still the latest.
        waitFor("pairs sheet", () -> ShadowDialog.getLatestDialog() instanceof ImmediateBottomSheet
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView pairs = sheet.findViewById(R.id.recy_view);
        // ETH/BTC is listed as well, so the sheet holds more than the pair picked next.
        assertTrue(row(pairs, R.id.tv_bottom_sheet_type, "ETH/BTC") != null);
        row(pairs, R.id.tv_bottom_sheet_type, "ETH/USDT").performClick();
        // Picking a pair must finish the asset screen at once, before the Exchange tab is checked.
        assertTrue(assets.isFinishing());

        // the main screen shows the Exchange tab on the pair, on its buy page
        waitFor("the exchange tab", () -> {
            // The fragment is found by its tag and counts only once it is visible, because it may
            // exist before it is shown.
            Fragment tab = AssetRun.main.getSupportFragmentManager().findFragmentByTag("ExchangeFragment");
            return tab != null && tab.isVisible();
        });
        ExchangeFragment exchange = (ExchangeFragment) AssetRun.main.getSupportFragmentManager().findFragmentByTag("ExchangeFragment");
        // findViewsWithText adds its matches to this list, so the list stays empty until a view
        // under the fragment shows the pair's text.
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        waitFor("the pair's title", () -> {
            exchange.getView().findViewsWithText(title, "ETH/USDT", android.view.View.FIND_VIEWS_WITH_TEXT);
            return !title.isEmpty();
        });
        // The pager must be on page 0 after the pick.
        assertEquals(0, ((ViewPager) exchange.getView().findViewById(R.id.exchangePager)).getCurrentItem());
    }

    @Test
    public void aCoinWithoutPairsShowsTheServerMessage() throws Exception {
        AssetRun.startSignedIn(server, "assets-trade-none");
        MyAssetActivity assets = myAssets();
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        // The latest dialog before the tap lets the last check tell whether a new sheet appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        row(coins, R.id.tv_bibi_title, "USDT").findViewById(R.id.tv_bib_buy).performClick();
        AssetRun.waitForToast("This coin has no trading pair");
        // This passes when no bottom sheet is the latest dialog, or when the latest is the dialog
        // that was already there.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ImmediateBottomSheet) || ShadowDialog.getLatestDialog() == before);
    }
}
