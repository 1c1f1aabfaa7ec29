/*
 * Exercises BringupBiActivity against the stub server. The first test makes a full withdrawal: it
 * scans the address from a generated QR image, checks fee and arrival, confirms with the trade
 * password, then finds the pending record and the address history. The other tests check that the
 * amount hint states the coin's rules, that withdrawals outside the rules are refused with nothing
 * moved, and that a bound Google key makes its code necessary. withdrawScreen opens the screen for
 * a coin and waits until the amount field has a hint. submit fills in address and amount, taps the
 * throttled button and, when a new dialog opens and a password is given, types the password and
 * any Google code and confirms. Results are read from the server's holdings (over and lock) and
 * its records.
 */
package com.renladex.dobi.assets;

import static com.renladex.dobi.assets.AssetRun.row;
import static com.renladex.dobi.assets.AssetRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.controls.zxinglibrary.android.CaptureActivity;
import com.renladex.dobi.ui.controls.zxinglibrary.encode.QrCodeEncoder;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.dobi.ui.my.myasset.bringupBi.BringupBiActivity;
import com.renladex.dobi.ui.my.myasset.historyaddress.HistoryAddressActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeRecordActivity;
import com.renladex.stub.server.AssetApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

/** Withdraw: balance and rules, a scanned address, the trade password, a pending withdrawal, address history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawTest {
    /**
     * The tests set this as the user's trade password on the server and type it into the dialog,
     * so only the match matters.
     */
    private static final String PASSWORD = "t-246810";
    /**
     * Set once for the class; each test signs in under its own account name.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    private static BringupBiActivity withdrawScreen(String coin) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("coin", coin);
        BringupBiActivity activity = AssetRun.start(BringupBiActivity.class, AssetRun.intent(BringupBiActivity.class, extras));
        // The amount field's hint stays null until the screen has filled it in; the wait is on
        // that hint.
        waitFor("withdrawal rules", () -> ((EditText) activity.findViewById(R.id.et_bringup_count)).getHint() != null);
        return activity;
    }

    /** Types address and amount, confirms with the password; returns the dialog. */
    private static Dialog submit(Activity activity, String address, String amount, String password) throws Exception {
        // A null Google code leaves the dialog's Google field as it is.
        return submit(activity, address, amount, password, null);
    }

    /** The same with a Google code typed into the dialog's Google field. */
    private static Dialog submit(Activity activity, String address, String amount, String password, String googleCode) throws Exception {
        ((EditText) activity.findViewById(R.id.et_transfer_number)).setText(address);
        ((EditText) activity.findViewById(R.id.et_bringup_count)).setText(amount);
        // The latest dialog before the tap shows whether the tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(510); // the button takes one click per 500 ms
        activity.findViewById(R.id.btn_bringup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means the tap opened no dialog, as when the amount is refused on the phone, or that
        // no password was asked for; callers assert on or dismiss the result.
        if (dialog == before || password == null) {
            return null;
        }
        ((EditText) dialog.findViewById(R.id.et_bring_deal_psw)).setText(password);
        if (googleCode != null) {
            ((EditText) dialog.findViewById(R.id.et_bring_google)).setText(googleCode);
        }
        dialog.findViewById(R.id.tv_bring_confirm).performClick();
        return dialog;
    }

    @Test
    public void withdrawToAScannedAddressWithTheTradePassword() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-withdraw");
        // The trade password is set on the server, where the dialog's entry is checked.
        server.security.user(account).tradePassword = PASSWORD;
        AssetApi.Holding btc = server.assets.coinHolding(account, "btc");
        btc.over = new BigDecimal("2");

        Bundle extras = new Bundle();
        extras.putInt("MyAssetType", 0);
        MyAssetActivity assets = AssetRun.start(MyAssetActivity.class, AssetRun.intent(MyAssetActivity.class, extras));
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        waitFor("coin rows", () -> row(coins, R.id.tv_bibi_title, "BTC") != null);
        row(coins, R.id.tv_bibi_title, "BTC").findViewById(R.id.tv_bib_ti).performClick();
        Intent next = AppRun.nextStarted(assets, 30000);
        assertEquals(BringupBiActivity.class.getName(), next.getComponent().getClassName());
        BringupBiActivity withdraw = AssetRun.start(BringupBiActivity.class, next);
        // The balance text has to match the 2 set on the holding.
        waitFor("balance", () -> "2".equals(AssetRun.text(withdraw, R.id.tv_enable_count)));

        // scan the address: the camera stand-in is handed an image of its QR code
        String address = "1ExternalBtcAddress9xYz";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        withdraw.findViewById(R.id.iv_qr_code).performClick();
        Intent scan = AppRun.nextStarted(withdraw, 30000);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The address is encoded as a 300 by 300 PNG in the app's cache directory.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "address.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            QrCodeEncoder.createQrCode(address, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The capture screen is built from the scan intent with the image's file URI as data;
        // setup runs it through its lifecycle.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan).setData(Uri.fromFile(image))).setup().get();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Robolectric does not deliver activity results itself, so the capture result is handed
        // back to the withdraw screen here.
        shadowOf(withdraw).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(address, AssetRun.text(withdraw, R.id.et_transfer_number));

        // fee and arrival at rate 0.002
        ((EditText) withdraw.findViewById(R.id.et_bringup_count)).setText("0.5");
        // Fee 0.5 × 0.002 = 0.001 and arrival 0.5 - 0.001 = 0.499, compared as numbers so the
        // text's formatting does not matter.
        assertEquals(0.001, Double.parseDouble(AssetRun.text(withdraw, R.id.tv_bringup_charge)), 1e-12);
        assertEquals(0.499, Double.parseDouble(AssetRun.text(withdraw, R.id.tv_dao_acount_count)), 1e-12);

        // After confirmation the records screen is started with the extra "out", and the withdraw
        // screen finishes.
        submit(withdraw, address, "0.5", PASSWORD);
        Intent records = AppRun.nextStarted(withdraw, 30000);
        assertEquals(RechargeRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("out", records.getStringExtra("recjarge_recpird"));
        assertTrue(withdraw.isFinishing());
        // 2 - 0.5 = 1.5 stays available and 0.5 is locked while the withdrawal is pending.
        assertEquals(0, new BigDecimal("1.5").compareTo(btc.over));
        assertEquals(0, new BigDecimal("0.5").compareTo(btc.lock));

        RechargeRecordActivity list = AssetRun.start(RechargeRecordActivity.class, records);
        RecyclerView rows = list.findViewById(R.id.recy_view);
        waitFor("pending withdrawal", () -> row(rows, R.id.record_number, "0.5") != null);
        // The pending row's status must read the status_0 string.
        assertEquals(list.getString(R.string.status_0), ((android.widget.TextView) row(rows, R.id.record_number, "0.5")
                .findViewById(R.id.record_type_status)).getText().toString());

        // the address is now in the address history
        BringupBiActivity again = withdrawScreen("btc");
        again.findViewById(R.id.iv_time).performClick();
        Intent history = AppRun.nextStarted(again, 30000);
        assertEquals(HistoryAddressActivity.class.getName(), history.getComponent().getClassName());
        HistoryAddressActivity addresses = AssetRun.start(HistoryAddressActivity.class, history);
        assertNotNull(row(addresses.findViewById(R.id.recy_view), R.id.tv_address_contant, address));
    }

    @Test
    public void theHintTellsTheServersWithdrawalRules() throws Exception {
        AssetRun.startSignedIn(server, "assets-withdraw-hint");
        AssetApi.Coin btc = server.assets.coins.get("btc");
        String hint = AssetRun.text(withdrawScreen("btc"), R.id.bringup_out_hint);
        // With a rateOut of 0.002, movePointRight(2) gives 0.200, stripTrailingZeros gives 0.2,
        // and the text reads "0.2%".
        String fee = new BigDecimal(btc.rateOut).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        // The minimum, the maximum, the fee and the limit must all appear; the failure message
        // quotes the whole hint.
        for (String rule : new String[]{btc.minout + " BTC", btc.maxout + " BTC", fee, btc.outLimit + " BTC"}) {
            assertTrue(hint + " tells " + rule, hint.contains(rule));
        }
    }

    @Test
    public void withdrawalsOutsideTheRulesAreRefused() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-withdraw-rules");
        server.security.user(account).tradePassword = PASSWORD;
        AssetApi.Holding btc = server.assets.coinHolding(account, "btc");
        btc.over = new BigDecimal("1");
        BringupBiActivity withdraw = withdrawScreen("btc");
        String address = "1SomeAddress";

        // below the minimum (0.001): refused on the phone
        assertEquals(null, submit(withdraw, address, "0.0005", PASSWORD));
        AssetRun.waitForToast(withdraw.getString(R.string.ti_low) + "0.001");

        // no trade password typed
        Dialog dialog = submit(withdraw, address, "0.1", "");
        AssetRun.waitForToast(withdraw.getString(R.string.et_deal_empty));
        dialog.dismiss();

        // a wrong trade password
        submit(withdraw, address, "0.1", "wrong").dismiss();
        AssetRun.waitForToast("Wrong trade password");

        // more than the balance
        submit(withdraw, address, "1.5", PASSWORD).dismiss();
        AssetRun.waitForToast("Insufficient balance");

        // After all four refusals, the balance is still 1, nothing is locked and the server holds
        // no record for this account.
        assertEquals(0, BigDecimal.ONE.compareTo(btc.over));
        assertEquals(0, btc.lock.signum());
        assertTrue(server.assets.records.stream().noneMatch(r -> r.account.equals(account)));
    }

    @Test
    public void withABoundGoogleKeyTheGoogleCodeIsNeeded() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-withdraw-google");
        server.security.user(account).tradePassword = PASSWORD;
        server.assets.coinHolding(account, "btc").over = BigDecimal.ONE;
        // The key is bound on the server, and the app's own flag is set on the next line.
        server.signIn.bindGoogle(account);
        // what the app keeps once Google authentication is bound
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).put("bind_google", 1);
        try {
            BringupBiActivity withdraw = withdrawScreen("btc");

            // The Google field is shown, and submitting it empty is refused on the phone.
            Dialog dialog = submit(withdraw, "1Addr", "0.1", PASSWORD, "");
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ly_google).getVisibility());
            AssetRun.waitForToast(withdraw.getString(R.string.et_google_empty));
            dialog.dismiss();

            String code = server.signIn.googleCode(account);
            // Adding 500000 modulo 1000000 always changes the code, and %06d pads it back to six
            // digits: 123456 gives 623456 and 700001 gives 200001.
            String wrong = String.format("%06d", (Integer.parseInt(code) + 500000) % 1000000);
            submit(withdraw, "1Addr", "0.1", PASSWORD, wrong).dismiss();
            AssetRun.waitForToast("Wrong Google code");

            // A fresh code is read from the server for the successful attempt.
            submit(withdraw, "1Addr", "0.1", PASSWORD, server.signIn.googleCode(account));
            assertEquals(RechargeRecordActivity.class.getName(), AppRun.nextStarted(withdraw, 30000).getComponent().getClassName());
            // 1 - 0.1 = 0.9 is left available after the withdrawal.
            assertEquals(0, new BigDecimal("0.9").compareTo(server.assets.coinHolding(account, "btc").over));
        } finally {
            // SPHelper keeps its preferences across the tests of this JVM
            SPHelper.getInstance(RuntimeEnvironment.getApplication()).put("bind_google", 0);
        }
    }
}
