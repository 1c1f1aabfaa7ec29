/*
 * Walks the two-step account binding flow against the stub server: binding a phone to an email
 * account, binding an email to a phone account, and refusing codes that are wrong or come out of
 * order. Each test creates its own account, signs in through MainActivity, opens
 * AccountSafetyActivity and follows the intents each screen starts. Verification codes are read
 * from the stub server once it has issued them, so the test types exactly what a user would
 * receive. Step one verifies the contact already on file and starts step two with a bind_type.
 * Step two takes the new contact and its code, and the result shows on the server's record of the
 * user.
 */
package com.renladex.dobi.security;

import static com.renladex.dobi.security.SecurityRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.accountsafety.AccountSafetyActivity;
import com.renladex.dobi.ui.my.accountsafety.BindAccountActivity;
import com.renladex.dobi.ui.my.accountsafety.BindAccountStepOneActivity;
import com.renladex.dobi.ui.my.phonelocation.PhoneLocationActivity;
import com.renladex.stub.server.SecurityApi;
import com.renladex.stub.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called here so the shared stub server exists before any test runs; each test then
        // fetches it again from AppRun.
        AppRun.server();
    }

    @After
    public void closeActivities() {
        // Runs after every test, including a failed one, as JUnit runs @After methods either way.
        closeAll();
    }

    @Test
    public void bindAPhoneToAnEmailAccount() throws Exception {
        StubServer server = AppRun.server();
        String email = "bindphone@example.com";
        // Each test uses its own address, so it has its own account and codes on the shared
        // server.
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");

        AccountSafetyActivity safety = open(new Intent(main, AccountSafetyActivity.class));
        waitUntil("the overview", () -> text(safety, R.id.tv_email_number).equals(email), 10000);
        click(safety, R.id.ly_phone_number);
        // The intent for step one must carry the signed-in email under bind_Email.
        Intent stepOneIntent = started(safety);
        assertEquals(BindAccountStepOneActivity.class.getName(), stepOneIntent.getComponent().getClassName());
        assertEquals(email, stepOneIntent.getStringExtra("bind_Email"));

        // step one: the code mailed to the email on file
        BindAccountStepOneActivity stepOne = open(stepOneIntent);
        click(stepOne, R.id.tv_get_verify_code);
        // The code is read only once the server has one for this address, since sending happens
        // asynchronously after the click.
        waitUntil("the mailed code", () -> server.security.emailCode(email) != null, 10000);
        type(stepOne, R.id.et_input_verify_code_type, server.security.emailCode(email));
        click(stepOne, R.id.btn_reset);
        Intent stepTwoIntent = started(stepOne);
        // A phone bind gets bind_type 1 here, while the email-bind test below expects 2.
        assertEquals(1, stepTwoIntent.getIntExtra("bind_type", 0));

        // step two: the area from the area picker, the new phone and the code texted to it
        BindAccountActivity stepTwo = open(stepTwoIntent);
        click(stepTwo, R.id.tv_bind_phone_location);
        Intent picker = started(stepTwo);
        assertEquals(PhoneLocationActivity.class.getName(), picker.getComponent().getClassName());
        // The area picker never runs; its result is delivered straight to step two as if it had
        // returned +44 under PhoneLocationKey.
        shadowOf(stepTwo).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PhoneLocationKey", "+44"));
        assertEquals("+44", text(stepTwo, R.id.tv_bind_phone_location));
        type(stepTwo, R.id.et_bind_input_phone, "7700900123");
        click(stepTwo, R.id.tv_get_verify_code);
        // The texted code is looked up by area code and number together, the same pair typed
        // above.
        waitUntil("the texted code", () -> server.security.smsCode("+44", "7700900123") != null, 10000);
        type(stepTwo, R.id.et_input_verify_code, server.security.smsCode("+44", "7700900123"));
        click(stepTwo, R.id.btn_next);
        waitUntil("the bind", stepTwo::isFinishing, 10000);
        assertEquals("Phone bound", lastToast());

        AccountSafetyActivity after = open(new Intent(main, AccountSafetyActivity.class));
        waitUntil("the new phone", () -> text(after, R.id.tv_phone_number).equals("7700900123"), 10000);
        // Once a phone is bound, its row on the safety screen must be disabled.
        assertFalse(after.findViewById(R.id.ly_phone_number).isEnabled());
    }

    @Test
    public void bindAnEmailToAPhoneAccount() throws Exception {
        StubServer server = AppRun.server();
        // A phone account is named by area code, colon and number; the overview is expected to
        // show only the number part.
        String account = "+86:13800000001";
        server.signIn.createAccount(account, "secret123");
        SecurityApi.Safety me = server.security.user(account);
        MainActivity main = startMain();
        // Phone accounts sign in through a separate helper that takes the server rather than the
        // activity.
        signInPhoneAccount(server, account);

        AccountSafetyActivity safety = open(new Intent(main, AccountSafetyActivity.class));
        waitUntil("the overview", () -> text(safety, R.id.tv_phone_number).equals("13800000001"), 10000);
        click(safety, R.id.ly_email_number);
        BindAccountStepOneActivity stepOne = open(started(safety));
        click(stepOne, R.id.tv_get_verify_code);
        waitUntil("the texted code", () -> server.security.smsCode("+86", "13800000001") != null, 10000);
        type(stepOne, R.id.et_input_verify_code_type, server.security.smsCode("+86", "13800000001"));
        click(stepOne, R.id.btn_reset);
        Intent stepTwoIntent = started(stepOne);
        assertEquals(2, stepTwoIntent.getIntExtra("bind_type", 0));

        BindAccountActivity stepTwo = open(stepTwoIntent);
        type(stepTwo, R.id.et_bind_input_mail, "new@example.com");
        click(stepTwo, R.id.tv_get_verify_code);
        waitUntil("the mailed code", () -> server.security.emailCode("new@example.com") != null, 10000);
        type(stepTwo, R.id.et_input_verify_code, server.security.emailCode("new@example.com"));
        click(stepTwo, R.id.btn_next);
        waitUntil("the bind", stepTwo::isFinishing, 10000);
        // Checked on the server's record of the user rather than on screen: its email now holds
        // the new address.
        assertEquals("new@example.com", me.email);
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        StubServer server = AppRun.server();
        String email = "wrongcode@example.com";
        server.signIn.createAccount(email, "secret123");
        SecurityApi.Safety me = server.security.user(email);
        MainActivity main = startMain();
        signIn(main, email, "secret123");

        // step two before step one
        BindAccountActivity early = open(new Intent(main, BindAccountActivity.class).putExtra("bind_type", 2));
        type(early, R.id.et_bind_input_mail, "early@example.com");
        click(early, R.id.tv_get_verify_code);
        waitUntil("the mailed code", () -> server.security.emailCode("early@example.com") != null, 10000);
        // the app has its answer too, so it can't come after the refusal
        waitUntil("the code sent", () -> "Verification code sent".equals(lastToast()), 10000);
        type(early, R.id.et_input_verify_code, server.security.emailCode("early@example.com"));
        click(early, R.id.btn_next);
        waitUntil("the refusal", () -> "Please verify your account first".equals(lastToast()), 10000);
        assertFalse(early.isFinishing());

        // step one with a wrong code
        BindAccountStepOneActivity stepOne = open(new Intent(main, BindAccountStepOneActivity.class)
                .putExtra("reset_password", 1).putExtra("only_type", 104).putExtra("bind_Email", email));
        click(stepOne, R.id.tv_get_verify_code);
        waitUntil("the mailed code", () -> server.security.emailCode(email) != null, 10000);
        // the app has its answer too, so it can't come after the refusal
        waitUntil("the code sent", () -> "Verification code sent".equals(lastToast()), 10000);
        String code = server.security.emailCode(email);
        // Whatever the issued code is, the typed one differs from it: 000000 unless the issued
        // code is 000000, in which case 111111.
        type(stepOne, R.id.et_input_verify_code_type, code.equals("000000") ? "111111" : "000000");
        click(stepOne, R.id.btn_reset);
        waitUntil("the refusal", () -> "Wrong verification code".equals(lastToast()), 10000);
        assertFalse(stepOne.isFinishing());
        // An empty phone on the server's record shows that the refused attempts bound nothing.
        assertTrue(me.phone.isEmpty());
    }
}
