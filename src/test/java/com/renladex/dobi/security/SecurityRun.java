package com.renladex.dobi.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.app.App;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.stub.server.StubServer;

import android.widget.Toast;

import com.renladex.dobi.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zenrofen.base.utils.LiveDataEventBus;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The security tests' way through the app: start, sign in, follow the screens, wait, compute codes. */
final class SecurityRun {

    private SecurityRun() {
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    static void waitUntil(String what, Condition condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Runs what background work posted to the main thread. Without it, results delivered
            // there never arrive and every wait times out.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Starts the app from its launcher to the main screen, as the sign-in helper does. */
    static MainActivity startMain() throws Exception {
        AppRun.installProviders();
        // This must happen before the app starts, because the login screen subscribes while it is
        // built.
        forgetEarlierEvents();
        return SignInThroughApp.startMain();
    }

    /**
     * LiveDataEventBus keeps its event channels JVM-wide: a channel still holding the LoginEvent of
     * an earlier test's app makes this app's login screen take its own LoginEvent for that stale
     * one and skip it. Drops the channels so this app starts with none, as a fresh process does.
     */
    static void forgetEarlierEvents() throws Exception {
        // Found by its private name. If LiveDataEventBus renames the field, this throws
        // NoSuchFieldException.
        Field field = LiveDataEventBus.class.getDeclaredField("channels");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(LiveDataEventBus.INSTANCE)).clear();
    }

    /** Signs in by e-mail through the My tab's avatar and the login screen. */
    static void signIn(MainActivity main, String email, String password) throws Exception {
        SignInThroughApp.signIn(main, email, password);
    }

    /**
     * Signs a phone account in on the server session and in the app's user store, for the phone
     * account test while the phone form of the login screen is not in place: the server's public-key
     * handler marks the app's session signed in for one call, then is put back.
     */
    static void signInPhoneAccount(StubServer server, String account) throws Exception {
        // Only the session of the request that carries the app's own call is marked. That is the
        // session its later requests belong to.
        server.on("POST", "/app/auth/rpkey", request -> {
            server.session(request).put("account", account);
            return server.ok(server.publicKeyBase64());
        });
        // The plain handler goes back even if the call fails, so later tests get an ordinary
        // public key.
        try {
            App.getInstance().getAppComponent().getDataManager().getApiService().getRpkey().toBlocking().first();
        } finally {
            server.on("POST", "/app/auth/rpkey", request -> server.ok(server.publicKeyBase64()));
        }
        // The server session alone leaves the app's own store signed out, so both are set.
        GreenDaoHelper.INSTANCE.getCurrentUser().setAccount(account);
        GreenDaoHelper.INSTANCE.getCurrentUser().setIsLogin(true);
    }

    /** Builds and shows the activity the intent names, as the system would on startActivity. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        // The intent must name its component. An implicit intent has none and fails here.
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // Tracked so that closeAll destroys it after the test.
        return track(Robolectric.buildActivity(cls, intent)).setup().get();
    }

    /** The activity the given one starts next (waiting for it). */
    static Intent started(Activity activity) throws Exception {
        return AppRun.nextStarted(activity, 10000);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's toasts have their own views). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a view of its own keeps its text in the shadow.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // These are the two message ids the app's toast layouts use. The first found wins, and the
        // result is null if neither is found.
        for (int id : new int[]{R.id.tv_toast_message, R.id.tv_toast}) {
            TextView text = toast.getView().findViewById(id);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /**
     * Shared by every test in the JVM, so closeAll must run after each one.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private static <C extends ActivityController<?>> C track(C controller) {
        controllers.add(controller);
        return controller;
    }

    /**
     * Closes the activities a test opened, last first, so that nothing they registered in the
     * app's process-wide buses outlives the test.
     */
    static void closeAll() {
        // The most recently opened activity goes first, as a back stack unwinds.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            // An activity the app finished may already be destroyed, and it is not driven through
            // its lifecycle again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        // Lets callbacks posted during destruction run before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits past the screens' 500 ms click throttle, so the next click on the same view counts. */
    static void afterThrottle() throws InterruptedException {
        // That is the 500 ms throttle plus a 50 ms margin.
        Thread.sleep(550);
    }

    /** RFC 6238 code of a Base32 key now: HMAC-SHA1 over the 30-second step, 6 digits. */
    static String totp(String base32Key) throws Exception {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        // Each Base32 letter holds 5 bits, so 16 letters make 80 bits, which is 10 key bytes.
        // Leftover bits short of a byte are dropped. The key must be unpadded letters A–Z and 2–7.
        ByteBuffer key = ByteBuffer.allocate(base32Key.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : base32Key.toUpperCase().toCharArray()) {
            // Old bits overflow out of the int harmlessly: only the lowest 12 bits are ever read.
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                // Emits the oldest 8 of the pending bits. The bits below them stay in the buffer
                // for the next byte.
                key.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
        // The counter is whole 30-second steps since the epoch, as an 8-byte big-endian long
        // (ByteBuffer's default order). For example, at 95 000 ms it is 3. The code is only valid
        // within the same step on the server.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        // Dynamic truncation: the last byte's low nibble (0–15) picks 4 bytes. An HMAC-SHA1 is 20
        // bytes long, so offset + 3 is at most 18 and stays in range.
        int offset = hash[hash.length - 1] & 0xf;
        // The top bit is masked off, so the value is a non-negative 31-bit int.
        int value = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        // Keeps the last six decimal digits, zero-padded; for example, 1234 becomes "001234".
        return String.format("%06d", value % 1000000);
    }
}
