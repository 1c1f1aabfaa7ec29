/*
 * Drives the login screen's forgot-password form against the shared local server. The first test
 * requests the mailed code, which reveals the Google code field for an account bound to Google. It
 * then enters both codes and moves to SetPwdActivity. The new password is set there, and the test
 * proves it on the login form by having the old password fail and the new one sign in. The second
 * test makes the first code request fail with a server error and checks that the button sends the
 * request again. Both tests rely on the server started once for the class.
 */
package com.renladex.dobi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.SetPwdActivity;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Started once for the class and shared by both tests, each using its own account.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void resetsAForgottenPasswordWithTheMailedAndGoogleCodes() throws Exception {
        AppRun.installProviders();
        String email = "forgot@example.com";
        server.signIn.createAccount(email, "old12345");
        // Binding a Google key makes both the password reset and the later sign-in ask for a
        // Google code.
        server.signIn.bindGoogle(email);
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        // The title bar's right-hand button opens the forgot-password form.
        login.findViewById(R.id.loginTitle).findViewById(R.id.rootRight).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.forgotEmailInput) != null, 30000));

        // the Google code field shows only once the account proves to have a Google key
        assertFalse(login.findViewById(R.id.forgotEmailGoogleInput).isShown());
        assertFalse(login.findViewById(R.id.forgotPhoneGoogleInput).isShown());
        ((EditText) login.findViewById(R.id.forgotEmailInput)).setText(email);
        login.findViewById(R.id.forgotEmailSendCode).performClick();
        // The server records the code under the "pwd" purpose for this e-mail.
        assertTrue(SignInThroughApp.waitUntil(() -> server.signIn.sentCode("pwd", email) != null, 10000));
        // The Google field appears only after the code request has shown that the account has a
        // Google key.
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.forgotEmailGoogleInput).isShown(), 10000));
        ((EditText) login.findViewById(R.id.forgotEmailCodeInput)).setText(server.signIn.sentCode("pwd", email));
        ((EditText) login.findViewById(R.id.forgotEmailGoogleInput)).setText(server.signIn.googleCode(email));
        login.findViewById(R.id.forgotEmailNextButton).performClick();
        Intent next = AppRun.nextStarted(login, 10000);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The forgot flow starts SetPwdActivity with 1 as its INTENT_DATA extra.
        assertEquals(1, next.getIntExtra("INTENT_DATA", -1));

        // The started activity is built from the very intent the login screen produced, so it gets
        // the same extras.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.setPwdInput)).setText("new12345");
        ((EditText) setPwd.findViewById(R.id.setPwdRepeatInput)).setText("new12345");
        setPwd.findViewById(R.id.setPwdSubmit).performClick();
        assertTrue(SignInThroughApp.waitUntil(setPwd::isFinishing, 10000));

        // back on the login form: the old password fails, the new one logs in
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.forgotEmailInput) == null, 30000));
        SignInThroughApp.submitEmailLogin(login, email, "old12345");
        assertTrue(SignInThroughApp.waitUntil(() -> "Incorrect account or password".equals(LoginTest.lastToast()), 10000));
        SignInThroughApp.submitEmailLogin(login, email, "new12345");
        // The right password leads to the Google code step, since the account has a Google key
        // bound.
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.googleCodeInput) != null, 10000));
        ((EditText) login.findViewById(R.id.googleCodeInput)).setText(server.signIn.googleCode(email));
        login.findViewById(R.id.googleLoginButton).performClick();
        // Sign-in is complete only when the login screen finishes and the stored user is marked
        // signed in.
        assertTrue(SignInThroughApp.waitUntil(() -> login.isFinishing() && GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin(), 10000));
    }

    @Test
    public void aCodeRequestThatFailsCanBeSentAgain() throws Exception {
        AppRun.installProviders();
        String email = "retry@example.com";
        server.signIn.createAccount(email, "old12345");
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        login.findViewById(R.id.loginTitle).findViewById(R.id.rootRight).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.forgotEmailInput) != null, 30000));
        ((EditText) login.findViewById(R.id.forgotEmailInput)).setText(email);

        // the first request fails (the server answers 500): the error shows and the button sends again
        server.getMockWebServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/App_Data/sendemail") ? new MockResponse().setResponseCode(500) : server.dispatch(request);
            }
        });
        try {
            login.findViewById(R.id.forgotEmailSendCode).performClick();
            assertTrue(SignInThroughApp.waitUntil(() -> login.getString(R.string.error_message).equals(LoginTest.lastToast()), 10000));
        } finally {
            // Putting the server back as its own dispatcher in finally keeps later requests, and
            // later tests, on the normal replies even when the wait fails.
            server.getMockWebServer().setDispatcher(server);
        }
        // The failed request must have left the button usable; this second request reaches the
        // server and records a code.
        login.findViewById(R.id.forgotEmailSendCode).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> server.signIn.sentCode("pwd", email) != null, 10000));
    }
}
