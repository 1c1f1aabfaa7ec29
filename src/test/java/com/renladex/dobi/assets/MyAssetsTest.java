/*
 * Drives the asset list against the shared stub server. It signs in a fresh account, gives it a
 * BTC coin balance and a USDT fiat balance, and opens the list through the My tab's first row. It
 * then checks rows, search, the small-balance filter, masking and the fiat tab, in that order, on
 * one activity. Later steps rely on earlier state: the filter stays on while masking is checked,
 * so BTC must still be listed for its masked row to be found. Each step waits through
 * AssetRun.waitFor on the adapter's count or a row's text, so no check depends on when the list
 * refreshes.
 */
package com.renladex.dobi.assets;

import static com.renladex.dobi.assets.AssetRun.row;
import static com.renladex.dobi.assets.AssetRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.model.viewModel.SettingItem;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.stub.server.AssetApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

/** My assets: both accounts from the server, search by coin, hide small balances, mask amounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAssetsTest {
    /**
     * Set once for the class; each test signs in under its own account name.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void assetListShowsBalancesFiltersAndMasks() throws Exception {
        // The returned account keys the holdings set on the server next.
        String account = AssetRun.startSignedIn(server, "assets-list");
        // The balances are written straight into the stub's holding objects before any asset
        // screen exists, so the list's first load reads them.
        server.assets.coinHolding(account, "btc").over = new BigDecimal("1.5");
        server.assets.fiatHolding(account, "usdt").over = new BigDecimal("30");
        // the My tab's "My assets" row (its item command, as the row's binding runs it)
        MainActivity main = AssetRun.main;
        main.findViewById(R.id.rbtMy).performClick();
        // Idling runs the tab switch's queued work, so the view model below has its labels.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewModelProviders.of(main) is scoped to the main activity, so this is the instance the
        // My tab's rows are bound to.
        MyAccountViewModel my = ViewModelProviders.of(main).get(MyAccountViewModel.class);
        SettingItem assetsRow = my.getLabels().get(0);
        // The icon pins index 0 to the My assets row, so the row order cannot shift silently.
        assertEquals(R.mipmap.user_ic_asset, assetsRow.getIcon());
        // The command needs a context to start the next activity.
        my.getLabelItemCommand().setContext(main);
        my.getLabelItemCommand().execute(assetsRow);
        // Robolectric records started activities without launching them, so the intent is taken
        // here and started by hand on the next line.
        Intent next = AppRun.nextStarted(main, 30000);
        assertEquals(MyAssetActivity.class.getName(), next.getComponent().getClassName());
        MyAssetActivity activity = AssetRun.start(MyAssetActivity.class, next);
        RecyclerView coins = activity.findViewById(R.id.rv_biB);
        waitFor("coin rows", () -> coins.getAdapter() != null && coins.getAdapter().getItemCount() > 0);

        View btc = row(coins, R.id.tv_bibi_title, "BTC");
        assertNotNull(btc);
        assertEquals("1.5", ((TextView) btc.findViewById(R.id.tv_bibi_money)).getText().toString());
        // Only BTC has a coin balance, yet four rows show: coins with a zero balance are listed
        // too.
        assertEquals(4, coins.getAdapter().getItemCount());
        // the coin account's card: 1.5 btc valued in btc
        assertTrue(AssetRun.text(activity, R.id.tv_asset_btc).startsWith("1.5"));

        // search by coin
        EditText search = activity.findViewById(R.id.et_my_asset_input);
        search.setText("et");
        // The lowercase query still finds ETH, and only ETH of the four rows, so the match ignores
        // case.
        waitFor("search result", () -> coins.getAdapter().getItemCount() == 1);
        assertNotNull(row(coins, R.id.tv_bibi_title, "ETH"));
        search.setText("");
        waitFor("search cleared", () -> coins.getAdapter().getItemCount() == 4);

        // hide small balances: only btc has any
        activity.findViewById(R.id.ly_my_asset_show).performClick();
        // With zero balances hidden, BTC at 1.5 is the only row left.
        waitFor("zero balances hidden", () -> coins.getAdapter().getItemCount() == 1);
        assertNull(row(coins, R.id.tv_bibi_title, "ETH"));

        // mask the amounts
        activity.findViewById(R.id.simple_toolbar_right_icon1).performClick();
        // The BTC row is found by its title, which stays readable while the amount becomes ****.
        waitFor("masked", () -> "****".equals(((TextView) row(coins, R.id.tv_bibi_title, "BTC")
                .findViewById(R.id.tv_bibi_money)).getText().toString()));
        assertEquals("****", AssetRun.text(activity, R.id.tv_asset_btc));

        // the fiat account
        activity.findViewById(R.id.tv_faB_right).performClick();
        // Tapping the fiat header switches the list; its panel must be visible and hold the USDT
        // row backed by the 30 set above.
        RecyclerView fiat = activity.findViewById(R.id.rv_faB);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fabi).getVisibility());
        waitFor("fiat rows", () -> row(fiat, R.id.tv_fabi_title, "USDT") != null);
    }
}
