/*
 * Checks transfers between a coin's coin account and its fiat account. One test moves USDT out
 * from the coin list and back in from the fiat list, comparing the server's holdings and the
 * screen's balances. The other starts TransferActivity with its extras set directly and feeds it
 * amounts that must be refused, checking that nothing moved. The holdings are the stub server's
 * AssetApi.Holding objects, so balances are set by writing over and read back from the same
 * objects. transfer types an amount, waits past the confirm button's click throttle, then taps
 * confirm.
 */
package com.renladex.dobi.assets;

import static com.renladex.dobi.assets.AssetRun.row;
import static com.renladex.dobi.assets.AssetRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.dobi.ui.my.myasset.transfer.TransferActivity;
import com.renladex.stub.server.AssetApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

/** Transfer between the coin and the fiat account of a coin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTest {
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
        extras.putInt("MyAssetType", 0);
        MyAssetActivity assets = AssetRun.start(MyAssetActivity.class, AssetRun.intent(MyAssetActivity.class, extras));
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        // The wait is on the USDT row, because both tests use USDT.
        waitFor("coin rows", () -> row(coins, R.id.tv_bibi_title, "USDT") != null);
        return assets;
    }

    private static void transfer(TransferActivity activity, String amount) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_transfer_number)).setText(amount);
        Thread.sleep(510); // one click per 500 ms
        activity.findViewById(R.id.btn_confirn_rransger).performClick();
    }

    @Test
    public void transferMovesTheAmountBetweenBothAccounts() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-transfer");
        AssetApi.Holding coin = server.assets.coinHolding(account, "usdt");
        AssetApi.Holding fiat = server.assets.fiatHolding(account, "usdt");
        // The coin account starts at 40.5 and the fiat account at 5.
        coin.over = new BigDecimal("40.5");
        fiat.over = new BigDecimal("5");

        // coin account -> fiat account, from the coin list
        MyAssetActivity assets = myAssets();
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        // This control of the USDT row leads to TransferActivity, as the next intent's check
        // shows.
        row(coins, R.id.tv_bibi_title, "USDT").findViewById(R.id.tv_bib_zhuan).performClick();
        Intent next = AppRun.nextStarted(assets, 30000);
        assertEquals(TransferActivity.class.getName(), next.getComponent().getClassName());
        TransferActivity out = AssetRun.start(TransferActivity.class, next);
        // In this direction the coin balance, 40.5, is shown as the source.
        assertEquals("40.5", AssetRun.text(out, R.id.tv_fa_acount_count));
        transfer(out, "40.32");
        AssetRun.waitForToast("Transfer succeeded");
        // The field is cleared once the transfer succeeds, so the holdings are read only after the
        // server has applied it.
        waitFor("moved out", () -> "".equals(AssetRun.text(out, R.id.et_transfer_number)));
        // 40.5 - 40.32 = 0.18 and 5 + 40.32 = 45.32; compareTo ignores scale, so 0.18 and 0.180
        // both pass.
        assertEquals(0, new BigDecimal("0.18").compareTo(coin.over));
        assertEquals(0, new BigDecimal("45.32").compareTo(fiat.over));
        // the screen's new balances, to the coin's decimals (0.18, not 0.1799)
        assertEquals("0.18", AssetRun.text(out, R.id.tv_fa_acount_count));
        assertEquals("45.32", AssetRun.text(out, R.id.tv_bb_acount_count));

        // fiat account -> coin account, from the fiat list
        MyAssetActivity again = myAssets();
        again.findViewById(R.id.tv_faB_right).performClick();
        RecyclerView fiatRows = again.findViewById(R.id.rv_faB);
        waitFor("fiat rows", () -> row(fiatRows, R.id.tv_fabi_title, "USDT") != null);
        row(fiatRows, R.id.tv_fabi_title, "USDT").findViewById(R.id.transfer_bi).performClick();
        TransferActivity in = AssetRun.start(TransferActivity.class, AppRun.nextStarted(again, 30000));
        // From the fiat list the same field shows the fiat balance, 45.32, so it always holds the
        // source account's balance.
        assertEquals("45.32", AssetRun.text(in, R.id.tv_fa_acount_count));
        transfer(in, "45.32");
        waitFor("moved in", () -> "".equals(AssetRun.text(in, R.id.et_transfer_number)));
        // Moving all 45.32 back gives 0.18 + 45.32 = 45.5 in the coin account and leaves the fiat
        // account at zero.
        assertEquals(0, new BigDecimal("45.5").compareTo(coin.over));
        assertEquals(0, fiat.over.signum());
    }

    @Test
    public void transfersBeyondTheBalanceOrTheLimitsAreRefused() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-transfer-rules");
        AssetApi.Holding coin = server.assets.coinHolding(account, "btc");
        coin.over = new BigDecimal("0.5");
        Bundle extras = new Bundle();
        // These extras give the screen the coin, the direction, the limits and the balances
        // itself, without the list.
        extras.putString("coin", "btc");
        extras.putString("opt_type", "out");
        extras.putString("minout", "0.001");
        extras.putString("maxout", "1000");
        extras.putString("float", "8");
        extras.putString("bibi", "0.5");
        extras.putString("fabi", "0");
        // with a balance the screen was shown before it changed on the server
        coin.over = new BigDecimal("0.2");
        TransferActivity transfer = AssetRun.start(TransferActivity.class, AssetRun.intent(TransferActivity.class, extras));

        // 0.3 fits the shown 0.5, so the refusal must come from the server's 0.2.
        transfer(transfer, "0.3");
        AssetRun.waitForToast("Insufficient balance");

        // 0.0001 is below the minout of 0.001, and the toast joins the minout string with that
        // limit.
        transfer(transfer, "0.0001");
        AssetRun.waitForToast(transfer.getString(R.string.minout) + "0.001");

        transfer(transfer, "");
        AssetRun.waitForToast(transfer.getString(R.string.transfer_empty));

        // After all three refusals, the coin balance is still 0.2 and the fiat balance is still
        // zero.
        assertEquals(0, new BigDecimal("0.2").compareTo(coin.over));
        assertEquals(0, server.assets.fiatHolding(account, "btc").over.signum());
    }
}
