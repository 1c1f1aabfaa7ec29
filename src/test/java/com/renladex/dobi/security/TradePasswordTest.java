/*
 * Sets and then changes the trade password through the app's screens against the local server, and
 * checks the refusals along the way. setTradePassword walks a fixed chain: the account safety
 * overview's trade-password row, then the reset screen where the mailed code is entered, then the
 * set-password screen where the password is typed twice. Each screen is opened from the intent the
 * previous one started. The server is asked afterwards whether the stored trade password matches.
 * Activities opened by a test are closed after it.
 */
package com.renladex.dobi.security;

import static com.renladex.dobi.security.SecurityRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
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
public class TradePasswordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts this class's server before any test signs in against it.
        AppRun.server();
    }

    /** From the overview's trade-password row: the code, then the password twice. */
    private static void setTradePassword(StubServer server, MainActivity main, String email, int type, String password)
            throws Exception {
        AccountSafetyActivity safety = open(new Intent(main, AccountSafetyActivity.class));
        // The overview has loaded the account once it shows the signed-in e-mail.
        waitUntil("the overview", () -> text(safety, R.id.tv_email_number).equals(email), 10000);
        click(safety, R.id.ly_deal_psw);
        Intent resetIntent = started(safety);
        // The row passes its type to the reset screen: 102 on the first setting, 103 on the
        // change.
        assertEquals(type, resetIntent.getIntExtra("reset_password", 0));
        ResetPassWordActivity reset = open(resetIntent);
        click(reset, R.id.tv_get_verify_code);
        waitUntil("the mailed code", () -> server.security.emailCode(email) != null, 10000);
        // Enters the code the server recorded as mailed to this account.
        type(reset, R.id.et_input_verify_code_type, server.security.emailCode(email));
        click(reset, R.id.btn_reset);
        Intent setIntent = started(reset);
        // The reset screen maps type 102 to set-password type 4, and any other type to 5.
        assertEquals(type == 102 ? 4 : 5, setIntent.getIntExtra("reset_psw_type", 0));
        SetPasswordActivity set = open(setIntent);
        type(set, R.id.et_login_input_password, password);
        type(set, R.id.et_login_input_password_again, password);
        click(set, R.id.btn_set_password_confirm);
        // The set-password screen finishes only after the server has accepted the password.
        waitUntil("the trade password", set::isFinishing, 10000);
    }

    @After
    public void closeActivities() {
        closeAll();
    }

    @Test
    public void setThenChangeTheTradePassword() throws Exception {
        StubServer server = AppRun.server();
        String email = "trade@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");

        // The first pass goes through the row while no trade password exists, so the row sends
        // 102.
        setTradePassword(server, main, email, 102, "trade111");
        assertEquals("Trade password set", lastToast());
        assertTrue(server.security.tradePasswordMatches(email, "trade111"));

        AccountSafetyActivity safety = open(new Intent(main, AccountSafetyActivity.class));
        // Waits for the row to show its change label before the second pass, which the row then
        // starts with 103.
        waitUntil("the overview", () -> text(safety, R.id.tv_deal_psw).equals(main.getString(R.string.changePwsTrading)), 10000);
        setTradePassword(server, main, email, 103, "trade222");
        assertTrue(server.security.tradePasswordMatches(email, "trade222"));
    }

    @Test
    public void aWrongCodeOrUnequalPasswordsAreRefused() throws Exception {
        StubServer server = AppRun.server();
        String email = "trade2@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");

        // Opens the reset screen directly with the extras the overview row would pass.
        Intent resetIntent = new Intent(main, ResetPassWordActivity.class)
                .putExtra("reset_password", 102).putExtra("only_type", 104).putExtra("bind_Email", email);
        ResetPassWordActivity reset = open(resetIntent);
        click(reset, R.id.tv_get_verify_code);
        waitUntil("the mailed code", () -> server.security.emailCode(email) != null, 10000);
        // the app has its answer too, so it can't come after the refusal
        waitUntil("the code sent", () -> "Verification code sent".equals(lastToast()), 10000);
        String code = server.security.emailCode(email);
        // Always enters a code that differs from the mailed one: 111111 if the mailed code is
        // 000000, else 000000.
        type(reset, R.id.et_input_verify_code_type, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.btn_reset);
        waitUntil("the refusal", () -> "Wrong verification code".equals(lastToast()), 10000);

        // the second step without a passed first one is refused by the server
        SetPasswordActivity set = open(new Intent(main, SetPasswordActivity.class).putExtra("reset_psw_type", 4));
        type(set, R.id.et_login_input_password, "trade111");
        type(set, R.id.et_login_input_password_again, "trade111");
        click(set, R.id.btn_set_password_confirm);
        waitUntil("the refusal", () -> "Please verify your account first".equals(lastToast()), 10000);

        // two different passwords are refused by the screen
        afterThrottle();
        type(set, R.id.et_login_input_password_again, "trade112");
        click(set, R.id.btn_set_password_confirm);
        // The mismatch is caught on the screen before any request, so the toast is there at once.
        assertEquals(main.getString(R.string.login_input_password_not_same), lastToast());
        // No attempt in this test stores a trade password on the server.
        assertNull(me.tradePassword);
    }
}
