/*
 * Resets the login password of a signed-in email account through the account safety screens and
 * checks that the new password works. The flow runs from the safety screen to
 * ResetPassWordActivity, which checks a mailed code, and on to SetPasswordActivity. That screen
 * saves the new password on the stub server, signs the local user out and starts LoginActivity.
 * The test then logs in through that screen with the new password and reads the signed-in account
 * back from GreenDaoHelper.
 */
package com.renladex.dobi.security;

import static com.renladex.dobi.security.SecurityRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.accountsafety.AccountSafetyActivity;
import com.renladex.dobi.ui.my.resetpassword.ResetPassWordActivity;
import com.renladex.dobi.ui.my.setpassword.SetPasswordActivity;
import com.renladex.stub.server.SecurityApi;
import com.renladex.stub.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @After
    public void closeActivities() {
        closeAll();
    }

    @Test
    public void resetTheLoginPasswordWhileLoggedIn() throws Exception {
        StubServer server = AppRun.server();
        String email = "reset@example.com";
        server.signIn.createAccount(email, "oldpass123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "oldpass123");

        AccountSafetyActivity safety = open(new Intent(main, AccountSafetyActivity.class));
        waitUntil("the overview", () -> text(safety, R.id.tv_email_number).equals(email), 10000);
        click(safety, R.id.ly_account_psw);
        Intent resetIntent = started(safety);
        // Both extras must be present with exactly these values; getIntExtra's default of 0 would
        // fail either check.
        assertEquals(101, resetIntent.getIntExtra("reset_password", 0));
        assertEquals(104, resetIntent.getIntExtra("only_type", 0));

        ResetPassWordActivity reset = open(resetIntent);
        click(reset, R.id.tv_get_verify_code);
        waitUntil("the mailed code", () -> server.security.emailCode(email) != null, 10000);
        type(reset, R.id.et_input_verify_code_type, server.security.emailCode(email));
        click(reset, R.id.btn_reset);
        Intent setIntent = started(reset);
        // On this path the set-password screen is started with reset_psw_type 3.
        assertEquals(3, setIntent.getIntExtra("reset_psw_type", 0));

        SetPasswordActivity set = open(setIntent);
        type(set, R.id.et_login_input_password, "newpass456");
        type(set, R.id.et_login_input_password_again, "newpass456");
        click(set, R.id.btn_set_password_confirm);
        Intent loginIntent = started(set);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertEquals("newpass456", me.account.password);
        // Setting the password also marks the local user as signed out, so the login below starts
        // from a signed-out user.
        assertFalse(GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin());

        // the new password logs in
        LoginActivity login = open(loginIntent);
        SignInThroughApp.submitEmailLogin(login, email, "newpass456");
        // The login completes asynchronously; the wait ends once the local user record is marked
        // as signed in.
        waitUntil("the login", () -> GreenDaoHelper.INSTANCE.getCurrentUser().getIsLogin(), 10000);
        assertEquals(email, GreenDaoHelper.INSTANCE.getCurrentUser().getAccount());
    }
}
