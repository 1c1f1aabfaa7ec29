/*
 * Drives the My tab's feedback screen under Robolectric against the stub server. A signed-in
 * user's text must reach the server's feedback list under their account, too-long input must be
 * refused or cut, and empty or logged-out input must be blocked. Each test reaches
 * FeedbackActivity through openFeedback, which clicks the Feedback row of a main screen the test
 * has already built.
 */
package com.renladex.dobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.my.feedback.FeedbackActivity;
import com.renladex.stub.server.AccountApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Calls AppRun.server() once before the class's tests; the tests call it again to get the
     * server whose accounts and feedback they check.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /**
     * Opens the My tab on the given main screen and clicks its Feedback row. It then builds
     * FeedbackActivity from the intent AppRun.nextStarted returns for that main screen.
     */
    private static FeedbackActivity openFeedback(MainActivity main) throws Exception {
        AccountScreens.row(AccountScreens.openMyTab(main), "Feedback").performClick();
        Intent next = AppRun.nextStarted(main, 30000);
        // setup() moves the activity through create, start and resume, so its views can be looked
        // up at once.
        return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
    }

    @Test
    public void signedInUserSendsFeedback() throws Exception {
        StubServer server = AppRun.server();
        AppRun.installProviders();
        // The account must exist on the stub server before the app signs in with the same email
        // and password.
        server.signIn.createAccount("fb@example.com", "abc12345");
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, "fb@example.com", "abc12345");

        FeedbackActivity feedback = openFeedback(main);
        ((EditText) feedback.findViewById(R.id.et_feedback_input)).setText("Please add a dark chart theme");
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // The screen finishing marks the send as done, so the server list is read only after this
        // wait.
        AccountScreens.waitFor("the feedback to be sent", feedback::isFinishing, 10000);

        // The newest entry is read, so entries left by other sends do not affect the check.
        AccountApi.Feedback last = server.account.feedback.get(server.account.feedback.size() - 1);
        assertEquals("fb@example.com", last.account);
        assertEquals("Please add a dark chart theme", last.content);
        // The toast is compared with the string resource, not with a literal text.
        assertEquals(feedback.getString(R.string.submit_succ), AccountScreens.latestToast());
    }

    @Test
    public void overLongFeedbackIsCutToTheFieldOrRefusedWhenItEncodesTooLong() throws Exception {
        StubServer server = AppRun.server();
        AppRun.installProviders();
        server.signIn.createAccount("fb.long@example.com", "abc12345");
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, "fb.long@example.com", "abc12345");
        FeedbackActivity feedback = openFeedback(main);
        EditText input = feedback.findViewById(R.id.et_feedback_input);
        // sent counts the entries before this test sends anything. The refused send must leave the
        // count unchanged, and the accepted one must land at index sent.
        int sent = server.account.feedback.size();

        // 40 Chinese characters fit the field but encode to more than the 300 characters the code sends
        input.setText(String.join("", Collections.nCopies(40, "\u610f")));
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // A refused send posts nothing, so idling the looper is enough before the toast and the
        // unchanged server count are read.
        AccountScreens.idle();
        assertEquals(feedback.getString(R.string.feedback_too_long), AccountScreens.latestToast());
        assertEquals(sent, server.account.feedback.size());

        // 301 letters: the field keeps the 272 the code sends
        input.setText(String.join("", Collections.nCopies(301, "a")));
        Thread.sleep(510); // one click per 500 ms
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        AccountScreens.waitFor("the feedback to be sent", feedback::isFinishing, 10000);
        // The accepted text is read at index sent. It holds 272 letters, not the 301 that were
        // typed.
        assertEquals(String.join("", Collections.nCopies(272, "a")), server.account.feedback.get(sent).content);
    }

    @Test
    public void emptyTextCannotBeSentAndLoggedOutFeedbackIsRefused() throws Exception {
        AppRun.installProviders();
        // No one is signed in in this test: MainActivity is built directly, so the feedback screen
        // opens logged out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedbackActivity feedback = openFeedback(main);
        EditText input = feedback.findViewById(R.id.et_feedback_input);
        input.setText("x");
        // Setting and then clearing the text checks the button after an edit back to empty, not
        // only its state at start.
        input.setText("");
        assertFalse(feedback.findViewById(R.id.btn_feedback_commit).isEnabled());

        input.setText("Hello");
        assertTrue(feedback.findViewById(R.id.btn_feedback_commit).isEnabled());
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // The logged-out refusal is matched on its literal English toast text.
        AccountScreens.waitFor("the refusal", () -> "please log in first".equals(AccountScreens.latestToast()), 10000);
        // The screen stays open after the refusal, unlike after the successful send in the first
        // test.
        assertFalse(feedback.isFinishing());
    }
}
