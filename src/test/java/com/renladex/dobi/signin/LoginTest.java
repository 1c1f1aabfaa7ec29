/*
 * Drives the app's sign-in screens under Robolectric against a stub server shared by the whole
 * class, and checks what each outcome leaves behind. Each test installs the providers, creates its
 * account on the server, then goes through SignInThroughApp: start the main screen, open the login
 * screen, fill a form. It then polls with waitUntil, which runs the main looper until a condition
 * holds or the timeout passes. Success is judged by the toast text read through lastToast and by
 * the current user record from GreenDaoHelper. A refusal is judged by its toast and by the user
 * still being logged out.
 */
package com.renladex.dobi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.db.entities.UserInfoEntity;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.stub.server.SignInApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set once before any test runs; each test registers its own distinct accounts on it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // SignInThroughApp requires the app to run against this AppRun.server() instance.
        server = AppRun.server();
    }

    @Test
    public void logsInByEmailFromTheMyTabAvatar() throws Exception {
        // Must run before the app starts, because SignInThroughApp depends on the data provider
        // being installed.
        AppRun.installProviders();
        SignInApi.Account account = server.signIn.createAccount("login.email@example.com", "abc12345");
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, "login.email@example.com", "abc12345");
        // The constant is compared first because lastToast returns null until a toast with the
        // expected view has appeared.
        assertTrue(SignInThroughApp.waitUntil(() -> "Logged in".equals(lastToast()), 10000));

        UserInfoEntity user = GreenDaoHelper.INSTANCE.getCurrentUser();
        // The stored account is the e-mail as typed.
        assertEquals("login.email@example.com", user.getAccount());
        // the tokens the server issued are readable with the app's aesKey
        assertEquals(account.secretKey, user.getSecretKey());
        // The server-issued secret key and ws token must come back unchanged from the stored
        // record.
        assertEquals(account.wsToken, user.getWsToken());
    }

    @Test
    public void logsInByPhoneWithTheGoogleCode() throws Exception {
        AppRun.installProviders();
        // Phone accounts are keyed as area, colon, number; the form takes the number without the
        // "+86" area, which is the picker's default.
        server.signIn.createAccount("+86:13800000001", "abc12345");
        // Binding Google makes this account's login stop at a second step that asks for a code.
        server.signIn.bindGoogle("+86:13800000001");
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        ((ViewPager) login.findViewById(R.id.loginViewPager)).setCurrentItem(1, false);
        SignInThroughApp.idle();
        ((EditText) login.findViewById(R.id.loginPhoneInput)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPhonePasswordInput)).setText("abc12345");
        login.findViewById(R.id.loginPhoneButton).performClick();

        // the server asks for the Google code: the second step's form opens
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.googleCodeInput) != null, 10000));
        // Halfway through the login, the user record exists but is not yet marked as logged in.
        assertFalse(GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin());
        // its bar names it; its back control returns to the form, and logging in again asks again
        View step = login.getSupportFragmentManager().findFragmentByTag("GoogleVerificationFragment").getView();
        assertEquals("Google authenticator code", ((TextView) step.findViewById(R.id.tvCenter)).getText().toString());
        AppRun.tapVisible(login, step.findViewById(R.id.tvLeft));
        // googleCodeInput disappearing shows the fragment's view was removed, which means the back
        // control closed the step.
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.googleCodeInput) == null, 10000));
        login.findViewById(R.id.loginPhoneButton).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.googleCodeInput) != null, 10000));
        ((EditText) login.findViewById(R.id.googleCodeInput)).setText(server.signIn.googleCode("+86:13800000001"));
        login.findViewById(R.id.googleLoginButton).performClick();

        // The login screen finishing is the sign of success; the stored record is then checked.
        assertTrue(SignInThroughApp.waitUntil(() -> login.isFinishing(), 10000));
        UserInfoEntity user = GreenDaoHelper.INSTANCE.getCurrentUser();
        assertTrue(user.getIsLogin());
        assertEquals("+86:13800000001", user.getAccount());
        assertEquals(server.signIn.account("+86:13800000001").secretKey, user.getSecretKey());
    }

    @Test
    public void refusedLoginsShowTheirMessagesAndKeepTheUserOut() throws Exception {
        AppRun.installProviders();
        server.signIn.createAccount("refused@example.com", "abc12345");
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());

        // a malformed e-mail is refused before any request
        SignInThroughApp.submitEmailLogin(login, "refused.example.com", "abc12345");
        // No wait is needed here, because the address is rejected locally and submitEmailLogin has
        // already idled the looper.
        assertEquals(login.getString(R.string.register_mail_error), lastToast());

        // a wrong password: the server's message
        SignInThroughApp.submitEmailLogin(login, "refused@example.com", "wrong12345");
        // The server's refusal text is shown as it arrives.
        assertTrue(SignInThroughApp.waitUntil(() -> "Incorrect account or password".equals(lastToast()), 10000));

        // an unknown account
        SignInThroughApp.submitEmailLogin(login, "nobody@example.com", "abc12345");
        assertTrue(SignInThroughApp.waitUntil(() -> "The account does not exist".equals(lastToast()), 10000));

        // After both server refusals, the login screen stays open and nobody is logged in.
        assertFalse(login.isFinishing());
        assertFalse(GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin());
    }

    /** The text of the last toast (ToastUtils3 shows it in its own view). */
    static String lastToast() {
        // Only the most recent toast is read, so each check sees the newest message.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Returns null when the toast's view lacks the message TextView, as it does when there is
        // no toast at all.
        TextView text = toast.getView().findViewById(R.id.tv_toast_message);
        return text == null ? null : text.getText().toString();
    }
}
