/*
 * Checks binding and unbinding the Google authenticator from the account safety screens, and that
 * a wrong code or password is refused. BindGoogleActivity is driven through the same button,
 * btn_bind_google, for every step. The first press has the server issue a 16-character key shown
 * with a QR code, the next reveals the password and code fields, and the last submits them. Codes
 * are computed from the issued key with totp, and afterThrottle is called before each later press.
 * The server's record of the account shows whether a key is bound, and that a refused bind leaves
 * its key pending.
 */
package com.renladex.dobi.security;

import static com.renladex.dobi.security.SecurityRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.accountsafety.AccountSafetyActivity;
import com.renladex.dobi.ui.my.accountsafety.BindGoogleActivity;
import com.renladex.stub.server.SecurityApi;
import com.renladex.stub.server.StubServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric's native graphics mode lets qrText draw the QR image into a real bitmap and read its
 * pixels back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoogleAuthenticatorTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @After
    public void closeActivities() {
        closeAll();
    }

    @Test
    public void bindThenUnbindTheGoogleAuthenticator() throws Exception {
        StubServer server = AppRun.server();
        String email = "google@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");

        AccountSafetyActivity safety = open(new Intent(main, AccountSafetyActivity.class));
        waitUntil("the overview", () -> text(safety, R.id.tv_email_number).equals(email), 10000);
        assertEquals(main.getString(R.string.no_bind), text(safety, R.id.tv_google_number));
        click(safety, R.id.ly_google_number);
        BindGoogleActivity bind = open(started(safety));

        // step 2: the key and its QR code
        click(bind, R.id.btn_bind_google);
        // Waiting for the full 16 characters ensures the key is complete before it is read.
        waitUntil("the issued key", () -> text(bind, R.id.tv_google_qrcode).length() == 16, 10000);
        String key = text(bind, R.id.tv_google_qrcode);
        ImageView qr = bind.findViewById(R.id.iv_google_qrcode);
        waitUntil("the QR image", () -> qr.getDrawable() != null, 10000);
        // The QR content must contain secret= followed by the same key that is shown as text, so
        // scanning it and typing it give the same key.
        assertTrue(qrText(qr).contains("secret=" + key));
        // step 3: the password and the code
        afterThrottle();
        click(bind, R.id.btn_bind_google);
        type(bind, R.id.et_google_input_password, "secret123");
        type(bind, R.id.et_input_google_verify, totp(key));
        afterThrottle();
        click(bind, R.id.btn_bind_google);
        waitUntil("the bind", bind::isFinishing, 10000);
        assertEquals("Google authenticator bound", lastToast());
        // The server keeps the bound key on the account, and it must equal the key that was shown.
        assertEquals(key, me.account.googleKey);

        AccountSafetyActivity again = open(new Intent(main, AccountSafetyActivity.class));
        waitUntil("the overview", () -> text(again, R.id.tv_google_number).equals(main.getString(R.string.go_unbind)), 10000);
        click(again, R.id.ly_google_number);
        Intent unbindIntent = started(again);
        // With a key bound, the safety screen opens the same activity with bind_google set to 1,
        // which shows the unbind form.
        assertEquals(1, unbindIntent.getIntExtra("bind_google", 0));
        BindGoogleActivity unbind = open(unbindIntent);
        type(unbind, R.id.et_unbind_google_input_password, "secret123");
        type(unbind, R.id.et_unbind_input_google_verify, totp(key));
        click(unbind, R.id.btn_bind_google);
        waitUntil("the unbind", unbind::isFinishing, 10000);
        // Unbinding sets the account's key back to null.
        assertNull(me.account.googleKey);
    }

    /** The text of the QR code the view shows (its image's last layer, drawn on white). */
    private static String qrText(ImageView view) throws Exception {
        Drawable image = view.getDrawable();
        // Only the last layer is decoded; a drawable that is not a LayerDrawable is used as it is.
        if (image instanceof LayerDrawable) {
            image = ((LayerDrawable) image).getDrawable(((LayerDrawable) image).getNumberOfLayers() - 1);
        }
        // The bitmap takes the drawable's intrinsic size, and white is painted first so that
        // transparent pixels read as light modules.
        Bitmap bitmap = Bitmap.createBitmap(image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        image.draw(canvas);
        // getPixels fills a row-major array, index y * width + x, which RGBLuminanceSource reads
        // in the same order.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            // the finder search misses a few codes as drawn; it finds them turned a quarter
            int[] turned = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Turns the image a quarter clockwise: old pixel (x, y) lands at row x, column
                    // height - 1 - y of an image height pixels wide; e.g. with width 3 and height
                    // 2, pixel (0, 0) moves to index 1, the end of the new top row.
                    turned[x * height + (height - 1 - y)] = pixels[y * width + x];
                }
            }
            // Width and height are swapped for the turned image; a second ReaderException
            // propagates to the calling test.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(height, width, turned)))).getText();
        }
    }

    @Test
    public void aWrongCodeOrPasswordIsRefused() throws Exception {
        StubServer server = AppRun.server();
        String email = "google2@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");

        BindGoogleActivity bind = open(new Intent(main, BindGoogleActivity.class));
        click(bind, R.id.btn_bind_google);
        waitUntil("the issued key", () -> text(bind, R.id.tv_google_qrcode).length() == 16, 10000);
        String key = text(bind, R.id.tv_google_qrcode);
        afterThrottle();
        click(bind, R.id.btn_bind_google);

        String good = totp(key);
        // Adding half a million modulo a million always changes the code and keeps it at six
        // digits; e.g. 654321 becomes 154321 and 123456 becomes 623456.
        String wrong = String.format("%06d", (Integer.parseInt(good) + 500000) % 1000000);
        type(bind, R.id.et_google_input_password, "secret123");
        type(bind, R.id.et_input_google_verify, wrong);
        afterThrottle();
        click(bind, R.id.btn_bind_google);
        waitUntil("the refusal", () -> "Wrong Google code".equals(lastToast()), 10000);

        // The correct code paired with a wrong password makes the password alone the cause of this
        // refusal.
        type(bind, R.id.et_google_input_password, "not-my-password");
        type(bind, R.id.et_input_google_verify, good);
        afterThrottle();
        click(bind, R.id.btn_bind_google);
        waitUntil("the refusal", () -> "Wrong password".equals(lastToast()), 10000);
        assertFalse(bind.isFinishing());
        assertNull(me.account.googleKey);
        // After both refusals the key issued earlier stays pending and is not bound.
        assertNotNull(me.pendingGoogleKey);
    }
}
