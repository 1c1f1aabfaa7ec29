/*
 * Tests the coin records screens under Robolectric against one stub server that all the tests
 * share. Each test signs in under its own account name, so no test sees another's records.
 * Deposits go to the address the deposit page shows, and withdrawals go through the app's own
 * form. Each test then opens RechargeRecordActivity and waits on rows in its RecyclerView, found
 * by their amount text. The tests cover the all, deposits and withdrawals filter, record details,
 * cancelling a pending withdrawal, pull-to-refresh (one pull is cut at the socket), the empty
 * view, and a list that loads 20 rows and then 5 more.
 */
package com.renladex.dobi.assets;

import static com.renladex.dobi.assets.AssetRun.row;
import static com.renladex.dobi.assets.AssetRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.dobi.ui.my.myasset.bringupBi.BringupBiActivity;
import com.renladex.dobi.ui.my.myasset.details.DetailsActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeRecordActivity;
import com.renladex.stub.server.AssetApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Records: all / deposits / withdrawals of a coin, a record's details, cancelling a pending withdrawal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {
    /**
     * Set once in startServer and used by every test and helper, so balances and records stay on
     * the server until the tests overwrite them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    /** A deposit of 1 eth through the address the deposit page shows; gives the address back. */
    private static String depositOneEth(Bundle coin) throws Exception {
        // The address is read from the screen, not from the server, so the deposit only lands if
        // the app shows the address the server assigned.
        RechargeActivity recharge = AssetRun.start(RechargeActivity.class, AssetRun.intent(RechargeActivity.class, coin));
        TextView address = recharge.findViewById(R.id.tv_qr_address);
        // The address arrives asynchronously, so the test waits until the text is non-empty before
        // reading it. Reading it earlier would credit an empty address.
        waitFor("deposit address", () -> address.getText().length() > 0);
        server.assets.creditDeposit(address.getText().toString(), "1");
        return address.getText().toString();
    }

    /** A deposit of 1 eth through the address the app shows, then a withdrawal of 0.4 through the app. */
    private static void depositAndWithdraw(String account) throws Exception {
        // A single Bundle carries the "coin" extra to both the deposit screen and the withdraw
        // screen.
        Bundle coin = new Bundle();
        coin.putString("coin", "eth");
        depositOneEth(coin);

        // Sets the trade password on the server side so that the password typed into the
        // confirmation dialog below is accepted.
        server.security.user(account).tradePassword = "pw-1357";
        BringupBiActivity withdraw = AssetRun.start(BringupBiActivity.class, AssetRun.intent(BringupBiActivity.class, coin));
        // The available balance must show "1" first, which proves the deposit reached the withdraw
        // screen. The 0.4 is entered only after that.
        waitFor("balance", () -> "1".equals(AssetRun.text(withdraw, R.id.tv_enable_count)));
        ((EditText) withdraw.findViewById(R.id.et_transfer_number)).setText("0xOutsideAddress");
        ((EditText) withdraw.findViewById(R.id.et_bringup_count)).setText("0.4");
        withdraw.findViewById(R.id.btn_bringup).performClick();
        // Tapping btn_bringup is expected to open a dialog that asks for the trade password. The
        // latest dialog is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bring_deal_psw)).setText("pw-1357");
        dialog.findViewById(R.id.tv_bring_confirm).performClick();
        // The withdraw screen starting another activity, within 30000 ms, is the sign that the
        // withdrawal was submitted.
        AppRun.nextStarted(withdraw, 30000);
    }

    @Test
    public void recordsFilterAndAPendingWithdrawalIsCancelled() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-records");
        depositAndWithdraw(account);
        AssetApi.Holding eth = server.assets.coinHolding(account, "eth");
        // After 1 deposited and 0.4 withdrawn, 0.6 is expected in over. compareTo ignores scale,
        // so a stored 0.60 also passes where equals would fail.
        assertEquals(0, new BigDecimal("0.6").compareTo(eth.over));

        // the coin's row opens all its records
        Bundle extras = new Bundle();
        extras.putInt("MyAssetType", 0);
        MyAssetActivity assets = AssetRun.start(MyAssetActivity.class, AssetRun.intent(MyAssetActivity.class, extras));
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        waitFor("coin rows", () -> row(coins, R.id.tv_bibi_title, "ETH") != null);
        row(coins, R.id.tv_bibi_title, "ETH").findViewById(R.id.rel_item_bibi).performClick();
        // Waits up to 30000 ms for the activity that the ETH row starts. The intent is kept and
        // reused later to reopen the list.
        Intent next = AppRun.nextStarted(assets, 30000);
        assertEquals(RechargeRecordActivity.class.getName(), next.getComponent().getClassName());
        RechargeRecordActivity records = AssetRun.start(RechargeRecordActivity.class, next);
        RecyclerView rows = records.findViewById(R.id.recy_view);
        // With no filter chosen, the list must hold both records: the withdrawal of 0.4 and the
        // deposit of 1.
        waitFor("both records", () -> row(rows, R.id.record_number, "0.4") != null && row(rows, R.id.record_number, "1") != null);

        // only deposits
        records.findViewById(R.id.simple_toolbar_title).performClick();
        // Tapping the toolbar title opens a popup window. The application shadow returns the
        // latest one, whose content holds the filter choices.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_recharge).performClick();
        // Filtering is checked both ways: the deposit of 1 stays and the withdrawal of 0.4
        // disappears.
        waitFor("deposits only", () -> row(rows, R.id.record_number, "1") != null && row(rows, R.id.record_number, "0.4") == null);
        // The title changes to the chosen filter's name.
        assertEquals(records.getString(R.string.recharge), AssetRun.text(records, R.id.simple_toolbar_title));

        // only withdrawals
        Thread.sleep(510);
        records.findViewById(R.id.simple_toolbar_title).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ti_c).performClick();
        // The reverse of the deposits filter: only the 0.4 row may remain.
        waitFor("withdrawals only", () -> row(rows, R.id.record_number, "0.4") != null && row(rows, R.id.record_number, "1") == null);

        // the withdrawal's details, then cancel it
        row(rows, R.id.record_number, "0.4").performClick();
        Intent detailsIntent = AppRun.nextStarted(records, 30000);
        assertEquals(DetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        DetailsActivity details = AssetRun.start(DetailsActivity.class, detailsIntent);
        // The details screen shows a withdrawal's amount with a minus sign, and the destination
        // address entered in depositAndWithdraw.
        assertEquals("-0.4", AssetRun.text(details, R.id.tv_details_type_count));
        assertEquals("0xOutsideAddress", AssetRun.text(details, R.id.tv_hint_charge));
        // status_0 is the text this test expects for a withdrawal that is still pending. The
        // revoke button shows only then.
        assertEquals(details.getString(R.string.status_0), AssetRun.text(details, R.id.tv_details_status));
        View revoke = details.findViewById(R.id.btn_revoke);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        // Cancelling is expected to close the details screen and to show the toast.
        waitFor("cancelled", details::isFinishing);
        AssetRun.waitForToast("Withdrawal cancelled");
        // The cancelled 0.4 must return: 0.6 + 0.4 = 1 available and nothing locked. signum is 0
        // for any zero, whatever its scale.
        assertEquals(0, BigDecimal.ONE.compareTo(eth.over));
        assertEquals(0, eth.lock.signum());

        // the list shows it cancelled when shown again
        RechargeRecordActivity again = AssetRun.start(RechargeRecordActivity.class, next);
        RecyclerView againRows = again.findViewById(R.id.recy_view);
        waitFor("cancelled record", () -> row(againRows, R.id.record_number, "0.4") != null);
        // The row's status text must now equal status_3, the text this test expects for a
        // cancelled withdrawal.
        assertEquals(again.getString(R.string.status_3), ((TextView) row(againRows, R.id.record_number, "0.4")
                .findViewById(R.id.record_type_status)).getText().toString());

        // a cancelled withdrawal has no cancel button
        row(againRows, R.id.record_number, "0.4").performClick();
        DetailsActivity cancelled = AssetRun.start(DetailsActivity.class, AppRun.nextStarted(again, 30000));
        // Once the withdrawal is cancelled, the details screen hides its revoke button.
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_revoke).getVisibility());
    }

    @Test
    public void aPullDownAtTheTopShowsARecordMadeSinceTheListOpened() throws Exception {
        AssetRun.startSignedIn(server, "assets-records-pull");
        Bundle coin = new Bundle();
        coin.putString("coin", "eth");
        // Keeps the deposit address so a second deposit can be credited to it while the list is
        // already open.
        String address = depositOneEth(coin);
        coin.putString("recjarge_recpird", "all");
        RechargeRecordActivity records = AssetRun.start(RechargeRecordActivity.class, AssetRun.intent(RechargeRecordActivity.class, coin));
        RecyclerView rows = records.findViewById(R.id.recy_view);
        waitFor("the first deposit", () -> row(rows, R.id.record_number, "1") != null);

        // The new deposit is made on the server only, so it can appear only if the pull fetches
        // the list again.
        server.assets.creditDeposit(address, "2");
        // A positive drag distance pulls the list down from its top, which starts a refresh.
        AppRun.drag(rows, 400);
        waitFor("the new deposit", () -> row(rows, R.id.record_number, "2") != null);
        // The refresh must keep the older record as well as adding the new one.
        assertTrue(row(rows, R.id.record_number, "1") != null);
    }

    @Test
    public void aPullThatCannotReachTheServerCanBePulledAgain() throws Exception {
        AssetRun.startSignedIn(server, "assets-records-offline");
        Bundle coin = new Bundle();
        coin.putString("coin", "eth");
        String address = depositOneEth(coin);
        coin.putString("recjarge_recpird", "all");
        RechargeRecordActivity records = AssetRun.start(RechargeRecordActivity.class, AssetRun.intent(RechargeRecordActivity.class, coin));
        RecyclerView rows = records.findViewById(R.id.recy_view);
        waitFor("the first deposit", () -> row(rows, R.id.record_number, "1") != null);

        // the records can't be reached for one pull
        java.util.concurrent.atomic.AtomicInteger cut = new java.util.concurrent.atomic.AtomicInteger();
        // Replaces the stub server's dispatcher. Every request whose path starts with
        // /App_User/coinOutRecord is counted and dropped after it is sent. All other requests
        // still go to the stub server.
        server.getMockWebServer().setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().startsWith("/App_User/coinOutRecord")) {
                    cut.incrementAndGet();
                    return new okhttp3.mockwebserver.MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                return server.dispatch(request);
            }
        });
        // The try/finally puts the server back as dispatcher even if a wait fails. Without it,
        // every later request to the records path, in this test or any other, would stay cut.
        try {
            AppRun.drag(rows, 400);
            waitFor("the cut request", () -> cut.get() > 0);
            long answered = System.currentTimeMillis() + 2000;
            // After the cut request has been seen, this waits 2000 ms so the app can handle the
            // failure before the next pull.
            waitFor("the app's answer to it", () -> System.currentTimeMillis() > answered);
        } finally {
            server.getMockWebServer().setDispatcher(server);
        }

        server.assets.creditDeposit(address, "2");
        // This second pull must reach the server and show the deposit of 2, so a failed pull must
        // not block the next one.
        AppRun.drag(rows, 400);
        waitFor("the new deposit", () -> row(rows, R.id.record_number, "2") != null);
    }

    @Test
    public void aCoinWithoutRecordsShowsTheEmptyView() throws Exception {
        // This account has made no usdt deposits or withdrawals, so the server has no records for
        // it.
        AssetRun.startSignedIn(server, "assets-records-empty");
        Bundle extras = new Bundle();
        extras.putString("coin", "usdt");
        extras.putString("recjarge_recpird", "all");
        RechargeRecordActivity records = AssetRun.start(RechargeRecordActivity.class, AssetRun.intent(RechargeRecordActivity.class, extras));
        waitFor("empty view", () -> records.findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.recy_view).getVisibility());
        // No row can be found at all, checked here by looking for a "0" amount that the list never
        // holds.
        assertNull(row(records.findViewById(R.id.recy_view), R.id.record_number, "0"));
        // contentEquals compares the String with the title's CharSequence, whatever its concrete
        // type.
        assertTrue(records.getString(R.string.all_recharge).contentEquals(AssetRun.text(records, R.id.simple_toolbar_title)));
    }

    @Test
    public void theListShownAgainAfterASecondPageStartsAgainFromTheNewestRecords() throws Exception {
        AssetRun.startSignedIn(server, "assets-records-pages");
        Bundle coin = new Bundle();
        coin.putString("coin", "eth");
        String address = depositOneEth(coin);
        // Together with the first deposit, this makes 25 deposits of 1 to 25, one more than that
        // for each step. The newest is 25.
        for (int i = 2; i <= 25; i++) {
            server.assets.creditDeposit(address, String.valueOf(i));
        }
        coin.putString("recjarge_recpird", "all");
        // Built with an ActivityController, not AssetRun.start, so the test can step the lifecycle
        // below.
        ActivityController<RechargeRecordActivity> records = Robolectric.buildActivity(RechargeRecordActivity.class,
                AssetRun.intent(RechargeRecordActivity.class, coin)).setup();
        RecyclerView rows = records.get().findViewById(R.id.recy_view);
        // The first load is expected to bring 20 records, so 5 are left for a second page.
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 20);

        // scrolled to its end, the list adds the second page
        for (int i = 0; i < 10 && rows.getAdapter().getItemCount() < 25; i++) {
            AppRun.drag(rows, -1500);
        }
        waitFor("both pages", () -> rows.getAdapter().getItemCount() == 25);

        // left and shown again: the newest records, from the first page
        records.pause().stop().restart().start().resume();
        waitFor("the first page again", () -> rows.getAdapter().getItemCount() == 20);
        assertNotNull(row(rows, R.id.record_number, "25"));
    }
}
