/*
 * Tests e-mail registration followed by login, and the title bars and back controls of each
 * sign-in page, driving LoginActivity under Robolectric against the class's stub server.
 * Registration goes in this order: ask the server for a code, read that code back with sentCode,
 * open SetPwdActivity from the started Intent, submit a password, then log in with it. Fragments
 * are found by a tag equal to their class's simple name. A fragment being closed is detected when
 * one of its input views can no longer be found. The title helper reads a bar's tvCenter text, and
 * tvLeft is the back control.
 */
package com.renladex.dobi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.SetPwdActivity;
import com.renladex.dobi.ui.fragments.ForgotPwdFragment;
import com.renladex.dobi.ui.fragments.RegisterFragment;
import com.renladex.dobi.ui.my.phonelocation.PhoneLocationActivity;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Assigned once before the tests; used to read sent codes and to look up created accounts.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void registersByEmailThenLogsIn() throws Exception {
        AppRun.installProviders();
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        // On the login screen, loginButton opens the registration form.
        login.findViewById(R.id.loginButton).performClick();
        // The long timeout covers the fragment transaction that adds the form.
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.regEmailInput) != null, 30000));
        // the form lies over the login form: it hides it and takes the touches on it
        View form = login.getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getSimpleName()).getView();
        // An opaque background keeps the login form from showing through the registration form.
        assertEquals(PixelFormat.OPAQUE, form.getBackground().getOpacity());
        // Being clickable makes the form consume touches, so they do not reach the login form's
        // views underneath.
        assertTrue(form.isClickable());

        ((EditText) login.findViewById(R.id.regEmailInput)).setText("new.user@example.com");
        login.findViewById(R.id.regEmailSendCode).performClick();
        // sentCode returns null until the server has received the send request, keyed by the "reg"
        // purpose and the address.
        assertTrue(SignInThroughApp.waitUntil(() -> server.signIn.sentCode("reg", "new.user@example.com") != null, 10000));
        // the send-code label counts down
        TextView sendCode = login.findViewById(R.id.regEmailSendCode);
        // The label changes to seconds left, for example "59s", once the countdown starts.
        assertTrue(SignInThroughApp.waitUntil(() -> sendCode.getText().toString().matches("\\d+s"), 30000));

        ((EditText) login.findViewById(R.id.regEmailCodeInput)).setText(server.signIn.sentCode("reg", "new.user@example.com"));
        login.findViewById(R.id.regEmailNextButton).performClick();
        // The Next button starts SetPwdActivity rather than showing it in place, so the Intent is
        // captured and built here.
        Intent next = AppRun.nextStarted(login, 10000);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.setPwdInput)).setText("new12345");
        ((EditText) setPwd.findViewById(R.id.setPwdRepeatInput)).setText("new12345");
        setPwd.findViewById(R.id.setPwdSubmit).performClick();
        // A method reference serves as the Condition; the screen finishing means the server
        // accepted the password.
        assertTrue(SignInThroughApp.waitUntil(setPwd::isFinishing, 10000));
        // The account exists on the server only after the password step, not after the code step.
        assertNotNull(server.signIn.account("new.user@example.com"));

        // back on the login form, the new account logs in
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.regEmailInput) == null, 30000));
        SignInThroughApp.submitEmailLogin(login, "new.user@example.com", "new12345");
        // Success needs both the login screen closing and the stored user being marked as logged
        // in.
        assertTrue(SignInThroughApp.waitUntil(() -> login.isFinishing() && GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin(), 10000));
    }

    /**
     * Fails if the bar has no tvCenter TextView; each sign-in bar checked here has one.
     */
    private static String title(View bar) {
        return ((TextView) bar.findViewById(R.id.tvCenter)).getText().toString();
    }

    @Test
    public void signInPagesShowTheirNameAndABackControlThatClosesThem() throws Exception {
        AppRun.installProviders();
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        login.findViewById(R.id.loginButton).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.regEmailInput) != null, 30000));
        View register = login.getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getSimpleName()).getView();
        // Registration's title is checked before moving to the next page, because the same form is
        // used again afterwards.
        assertEquals("Register", title(register));

        // the register form's next page: set password
        ((EditText) login.findViewById(R.id.regEmailInput)).setText("titles@example.com");
        // A code must be sent and entered before Next will open the set-password page.
        login.findViewById(R.id.regEmailSendCode).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> server.signIn.sentCode("reg", "titles@example.com") != null, 10000));
        ((EditText) login.findViewById(R.id.regEmailCodeInput)).setText(server.signIn.sentCode("reg", "titles@example.com"));
        login.findViewById(R.id.regEmailNextButton).performClick();
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, AppRun.nextStarted(login, 10000)).setup().get();
        assertEquals("Set password", title(setPwd.findViewById(R.id.titleView)));
        // The set-password bar's back control is labelled with text rather than shown only as an
        // icon.
        assertEquals("Back", ((TextView) setPwd.findViewById(R.id.tvLeft)).getText().toString());
        // tapVisible is used rather than performClick, so the control must be visible for the tap
        // to count.
        AppRun.tapVisible(setPwd, setPwd.findViewById(R.id.tvLeft));
        assertTrue(setPwd.isFinishing());

        // The register view kept from earlier is still attached, because the form stayed open
        // behind SetPwdActivity.
        AppRun.tapVisible(login, register.findViewById(R.id.tvLeft));
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.regEmailInput) == null, 30000));

        // The forgotten-password form opens from rootRight inside the login title bar.
        login.findViewById(R.id.loginTitle).findViewById(R.id.rootRight).performClick();
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.forgotEmailInput) != null, 30000));
        View forgot = login.getSupportFragmentManager().findFragmentByTag(ForgotPwdFragment.class.getSimpleName()).getView();
        assertEquals("Forgot password?", title(forgot));
        AppRun.tapVisible(login, forgot.findViewById(R.id.tvLeft));
        // Its closing is detected the same way as the registration form, by its input view no
        // longer being found.
        assertTrue(SignInThroughApp.waitUntil(() -> login.findViewById(R.id.forgotEmailInput) == null, 30000));

        // the phone form's area picker
        ((ViewPager) login.findViewById(R.id.loginViewPager)).setCurrentItem(1, false);
        // Lets the phone page attach before its area view is clicked.
        SignInThroughApp.idle();
        login.findViewById(R.id.loginPhoneArea).performClick();
        PhoneLocationActivity picker = Robolectric.buildActivity(PhoneLocationActivity.class, AppRun.nextStarted(login, 30000)).setup().get();
        // The area picker uses a different toolbar, with its own title and navigation icon ids.
        assertEquals("Choose your country or area code", ((TextView) picker.findViewById(R.id.simple_toolbar_title)).getText().toString());
        AppRun.tapVisible(picker, picker.findViewById(R.id.simple_toolbar_navigation_icon));
        assertTrue(picker.isFinishing());
    }
}
