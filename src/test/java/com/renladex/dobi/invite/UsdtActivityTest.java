/*
 * Checks the reward popup that the main screen shows, both signed out and signed in, against the
 * stub server's invite and security records. One helper waits for the popup's dialog fragment to
 * be showing. Another drains the server's request queue without blocking, so a test can count the
 * claim requests it sent. Signed in, each reward is paid once, the second only after the ID is
 * approved; signed out, the popup's left button opens login.
 */
package com.renladex.dobi.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.dialog.USDTActivityDialog;

import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.stub.server.InviteApi;
import com.renladex.stub.server.SecurityApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UsdtActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /**
     * Finds the popup by the dialog class's simple name, the tag it is shown under, and waits up
     * to 10 s for its dialog to be showing.
     */
    static DialogFragment usdtPopup(MainActivity main) throws InterruptedException {
        InviteRun.waitFor("the USDT activity popup", 10000, () -> {
            DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(USDTActivityDialog.class.getSimpleName());
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(USDTActivityDialog.class.getSimpleName());
    }

    /**
     * Returns the next recorded request, or null at once when none is queued, because the timeout
     * is zero.
     */
    private static RecordedRequest poll(StubServer server) {
        try {
            return server.getMockWebServer().takeRequest(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of escaping as a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void signedInTheRegisterRewardIsPaidOnce() throws Exception {
        StubServer server = AppRun.server();
        server.signIn.createAccount("claimer@mail.com", "abc12345");
        MainActivity main = InviteRun.startMain();
        // The popup is captured before sign-in, and its buttons are used after it.
        Dialog dialog = usdtPopup(main).getDialog();
        SignInThroughApp.signIn(main, "claimer@mail.com", "abc12345");

        TextView left = dialog.findViewById(R.id.btnLeft);
        left.performClick();
        // Once the reward is paid, the left button's text turns to the received label.
        InviteRun.waitFor("the reward", 30000, () -> main.getString(R.string.txtUSDTReceived).contentEquals(left.getText()));
        // The server has recorded exactly one reward amount for the account.
        assertEquals(new BigDecimal(InviteApi.REWARD_AMOUNT), server.invite.usdtRewards.get("claimer@mail.com"));

        // a second claim is refused, and the real-name reward needs a verified ID
        while (server.getMockWebServer().takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // Earlier requests were drained just above, so the count below sees only this repeated
        // claim and the center button's claim.
        left.performClick();
        TextView center = dialog.findViewById(R.id.btnCenter);
        center.performClick();
        // A one-element array lets the lambda keep a running count across polls.
        int[] claims = {0};
        InviteRun.waitFor("the refused claims", 30000, () -> {
            RecordedRequest request;
            while ((request = poll(server)) != null) {
                // Only reward-claim paths are counted; any other call made during the wait is
                // ignored.
                if (request.getPath().startsWith("/App_activity/getActivityReward")) {
                    claims[0]++;
                }
            }
            // Two claims: the repeated left tap and the center tap.
            return claims[0] == 2;
        });
        // A refused claim changes no view, so the test gives the replies a fixed second before
        // checking that nothing was paid.
        long repliesBy = System.currentTimeMillis() + 1000;
        InviteRun.waitFor("the replies", 30000, () -> System.currentTimeMillis() > repliesBy);
        assertEquals(new BigDecimal(InviteApi.REWARD_AMOUNT), server.invite.usdtRewards.get("claimer@mail.com"));
        // The center button keeps its label, since this account's ID is not verified.
        assertEquals(main.getString(R.string.txtUSDTCenter), center.getText().toString());
    }

    @Test
    public void theRealNameRewardIsPaidOnceTheIdIsApproved() throws Exception {
        StubServer server = AppRun.server();
        server.signIn.createAccount("verified@mail.com", "abc12345");
        // The ID is first put under review and then approved, so the account counts as verified.
        server.security.user("verified@mail.com").autonym.status = SecurityApi.AUDIT_CHECKING;
        server.security.audit("verified@mail.com", true, null);
        MainActivity main = InviteRun.startMain();
        Dialog dialog = usdtPopup(main).getDialog();
        SignInThroughApp.signIn(main, "verified@mail.com", "abc12345");

        TextView center = dialog.findViewById(R.id.btnCenter);
        center.performClick();
        // The center button turns to the received label once the real-name reward is paid.
        InviteRun.waitFor("the reward", 30000, () -> main.getString(R.string.txtUSDTReceived).contentEquals(center.getText()));
        assertEquals(new BigDecimal(InviteApi.REWARD_AMOUNT), server.invite.usdtRewards.get("verified@mail.com"));
    }

    @Test
    public void loggedOutThePopupShowsTheRewardAndLeadsToLogin() throws Exception {
        MainActivity main = InviteRun.startMain();
        Dialog dialog = usdtPopup(main).getDialog();
        // Signed out, the reward line is the formatted string with 10 as its amount.
        assertEquals(main.getString(R.string.txtUSDTActivity, "10"), ((TextView) dialog.findViewById(R.id.tvUSDT)).getText().toString());
        assertEquals(main.getString(R.string.txtUSDTLeft), ((TextView) dialog.findViewById(R.id.btnLeft)).getText().toString());

        // Signed out, the left button leads to the login screen instead of claiming.
        dialog.findViewById(R.id.btnLeft).performClick();
        Intent next = AppRun.nextStarted(main, 30000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
