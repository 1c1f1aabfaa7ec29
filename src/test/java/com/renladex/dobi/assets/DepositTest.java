/*
 * Checks deposits end to end against the stub server. The BTC deposit screen must show an address
 * whose QR code decodes to the same text, copy it and keep it on a second visit. A deposit
 * credited to that address must then appear in the asset balance and in the deposit records. A
 * coin with a label must show a second code that routes deposits to the user. decode reads a QR
 * image's pixels with a barcode reader, and the class runs in native graphics mode so the drawn
 * bitmaps hold real pixels.
 */
package com.renladex.dobi.assets;

import static com.renladex.dobi.assets.AssetRun.row;
import static com.renladex.dobi.assets.AssetRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.my.myasset.MyAssetActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeActivity;
import com.renladex.dobi.ui.my.myasset.recharge.RechargeRecordActivity;
import com.renladex.stub.server.StubServer;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Deposit: the address and its QR code, a deposit to it in the balance and the records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositTest {
    /**
     * Set once before the tests; both tests create accounts and credit deposits on it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    private static MyAssetActivity myAssets() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("MyAssetType", 0);
        MyAssetActivity activity = AssetRun.start(MyAssetActivity.class, AssetRun.intent(MyAssetActivity.class, extras));
        RecyclerView coins = activity.findViewById(R.id.rv_biB);
        // The coin list counts as ready once its adapter exists and holds at least one row.
        waitFor("coin rows", () -> coins.getAdapter() != null && coins.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String decode(ImageView image) throws Exception {
        // The drawable is cast to BitmapDrawable. Its pixels are copied row by row into one array
        // of width times height, read with a stride of one row width.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, so it does not search
        // for the code inside a larger picture.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void depositAddressWithQrCodeThenACreditedDepositShowsInBalanceAndRecords() throws Exception {
        AssetRun.startSignedIn(server, "assets-deposit");
        MyAssetActivity assets = myAssets();
        RecyclerView coins = assets.findViewById(R.id.rv_biB);
        // The BTC row's charge button must open the deposit screen.
        row(coins, R.id.tv_bibi_title, "BTC").findViewById(R.id.tv_bib_charge).performClick();
        Intent next = AppRun.nextStarted(assets, 30000);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());

        RechargeActivity recharge = AssetRun.start(RechargeActivity.class, next);
        TextView address = recharge.findViewById(R.id.tv_qr_address);
        waitFor("deposit address", () -> address.getText().length() > 0);
        String wallet = address.getText().toString();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ly_on_code1).getVisibility());
        // The QR image must decode back to exactly the shown address.
        assertEquals(wallet, decode(recharge.findViewById(R.id.iv_qr_code)));
        // btc has no label
        assertEquals(View.GONE, recharge.findViewById(R.id.ly_code2).getVisibility());

        recharge.findViewById(R.id.btn_copy_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) recharge.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must place the address as the clipboard's first item.
        assertEquals(wallet, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the same address on a second visit
        RechargeActivity again = AssetRun.start(RechargeActivity.class, next);
        // The same intent builds a second deposit screen, which must load the same address.
        waitFor("address again", () -> ((TextView) again.findViewById(R.id.tv_qr_address)).getText().length() > 0);
        assertEquals(wallet, AssetRun.text(again, R.id.tv_qr_address));

        // Crediting 0.25 to that address on the server must show as 0.25 in a freshly opened asset
        // list.
        server.assets.creditDeposit(wallet, "0.25");

        MyAssetActivity after = myAssets();
        RecyclerView coinsAfter = after.findViewById(R.id.rv_biB);
        assertEquals("0.25", ((TextView) row(coinsAfter, R.id.tv_bibi_title, "BTC")
                .findViewById(R.id.tv_bibi_money)).getText().toString());

        // the deposit records, from the deposit screen's record icon
        recharge.findViewById(R.id.simple_toolbar_right_icon1).performClick();
        // The record icon on the first deposit screen was clicked, so nextStarted reads from that
        // screen.
        Intent records = AppRun.nextStarted(recharge, 30000);
        assertEquals(RechargeRecordActivity.class.getName(), records.getComponent().getClassName());
        RechargeRecordActivity list = AssetRun.start(RechargeRecordActivity.class, records);
        RecyclerView rows = list.findViewById(R.id.recy_view);
        // The record is found by its amount text, 0.25. Its type must start with BTC, and its
        // status must be the status_2 string.
        waitFor("deposit record", () -> row(rows, R.id.record_number, "0.25") != null);
        View record = row(rows, R.id.record_number, "0.25");
        assertTrue(((TextView) record.findViewById(R.id.record_type)).getText().toString().startsWith("BTC"));
        assertEquals(list.getString(R.string.status_2),
                ((TextView) record.findViewById(R.id.record_type_status)).getText().toString());
    }

    @Test
    public void aCoinWithALabelShowsItsLabelCode() throws Exception {
        String account = AssetRun.startSignedIn(server, "assets-deposit-label");
        Bundle extras = new Bundle();
        extras.putString("coin", "eos");
        // Started with only the coin extra, the deposit screen loads eos directly rather than
        // being opened from the asset list.
        RechargeActivity recharge = AssetRun.start(RechargeActivity.class, AssetRun.intent(RechargeActivity.class, extras));
        TextView label = recharge.findViewById(R.id.tv_qr_address2);
        waitFor("label", () -> label.getText().length() > 0);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ly_code2).getVisibility());
        // The label's own QR image must decode to the label text.
        assertEquals(label.getText().toString(), decode(recharge.findViewById(R.id.iv_qr_code2)));
        // a deposit to the label reaches this user
        server.assets.creditDeposit(label.getText().toString(), "3");
        // The credited 3 must land on the account's eos holding, read back as plain digits with
        // toPlainString.
        assertEquals("3", server.assets.coinHolding(account, "eos").over.toPlainString());
    }
}
