/*
 * Tests the invitation features under Robolectric against a shared stub server. openInvitation
 * creates and signs in an account, follows the My tab's "Invite friends" row, and waits until that
 * account's code, read from the server, appears on the screen. The tests check that the code is
 * shown, copied and shared. They register an invited friend through the app and have the friend
 * trade on the server, then check the inviter's reward total, invitees and rebates. They also
 * check that a value with a unit keeps its layout text style, that the server accepts only valid
 * inviter codes, and that the row leads to login when no one is signed in.
 */
package com.renladex.dobi.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.InvitationViewModel;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.InvitationActivity;
import com.renladex.dobi.ui.activities.InvitationHistoryActivity;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SetPwdActivity;
import com.renladex.dobi.ui.controls.TextViewWithUnit;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * Set once in startServer and shared by every test, so each test uses its own account
     * addresses.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    /** Signs in as account (made here) and opens the invitation screen from the My tab. */
    static InvitationActivity openInvitation(String account) throws Exception {
        // Creates the account with a fixed password on the server, then signs in with that same
        // password through the app.
        server.signIn.createAccount(account, "abc12345");
        MainActivity main = InviteRun.startMain();
        SignInThroughApp.signIn(main, account, "abc12345");
        InviteRun.tapMyRow(main, "Invite friends");
        Intent next = AppRun.nextStarted(main, 30000);
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        InvitationActivity screen = Robolectric.buildActivity(InvitationActivity.class, next).setup().get();
        String code = server.invite.codeOf(account);
        // Searches the whole decor view for the code text for up to 30000 ms, because the code
        // loads after the screen opens.
        InviteRun.waitFor("the invitation code", 30000, () -> InviteRun.findText(screen.getWindow().getDecorView(), code) != null);
        return screen;
    }

    @Test
    public void inviteFriendsShowsTheCodeCopiesAndSharesIt() throws Exception {
        InvitationActivity screen = openInvitation("inviter@mail.com");
        String code = server.invite.codeOf("inviter@mail.com");
        View root = screen.getWindow().getDecorView();
        // The 30% in this line is the same share the rebate test below uses to work out its
        // amounts.
        assertNotNull(InviteRun.findText(root, "Your reward is 30% of the fee of each of your friends' trades"));

        InviteRun.findText(root, screen.getString(R.string.txtCopyInviteCode)).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action must put exactly the code in the first item of the primary clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        InviteRun.findText(root, screen.getString(R.string.txtShareInvitation)).performClick();
        InvitationViewModel model = ViewModelProviders.of(screen).get(InvitationViewModel.class);
        // The share popup is reached through the activity's InvitationViewModel, which holds a
        // reference to it.
        assertTrue(model.getSharePopupRef().isShowing());
        View popup = model.getSharePopupRef().getContentView();
        RecyclerView targets = InviteRun.find(popup, RecyclerView.class);
        // A RecyclerView creates its item views only when it is laid out, so the popup is measured
        // and laid out at 1080×1920 before the "More" target is searched for.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 1080, 1920);
        ((View) InviteRun.findText(targets, "More").getParent()).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose text ends with the server URL,
        // "register?invitCode=" and the inviter's code.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "register?invitCode=" + code));
    }

    @Test
    public void historyListsTheInviteesAndTheRebates() throws Exception {
        // The host's code is read before the friend registers, so it can be typed into the
        // register form.
        String code = server.invite.codeOf("host@mail.com");
        // a friend registers through the app with the code (and trades: the rebate)
        AppRun.installProviders();
        LoginActivity login = SignInThroughApp.openLogin(SignInThroughApp.startMain());
        login.findViewById(R.id.loginButton).performClick();
        InviteRun.waitFor("the register form", 30000, () -> login.findViewById(R.id.regEmailInput) != null);
        ((EditText) login.findViewById(R.id.regEmailInput)).setText("guest@mail.com");
        login.findViewById(R.id.regEmailSendCode).performClick();
        // Waits until the stub server reports the "reg" code it sent to the friend's address, then
        // types that code in.
        InviteRun.waitFor("the code", 10000, () -> server.signIn.sentCode("reg", "guest@mail.com") != null);
        ((EditText) login.findViewById(R.id.regEmailCodeInput)).setText(server.signIn.sentCode("reg", "guest@mail.com"));
        ((EditText) login.findViewById(R.id.regEmailFromInput)).setText(code);
        login.findViewById(R.id.regEmailNextButton).performClick();
        // Submitting the register form opens the set-password screen. That screen finishing marks
        // the registration as done.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, AppRun.nextStarted(login, 10000)).setup().get();
        ((EditText) setPwd.findViewById(R.id.setPwdInput)).setText("new12345");
        ((EditText) setPwd.findViewById(R.id.setPwdRepeatInput)).setText("new12345");
        setPwd.findViewById(R.id.setPwdSubmit).performClick();
        InviteRun.waitFor("the registration", 10000, setPwd::isFinishing);
        // the friend buys 2 ETH: 0.1% of it is its fee, 30% of that the host's reward
        server.trade.credit("guest@mail.com", "btc", "1");
        server.trade.credit("maker@mail.com", "eth", "2");
        // Buying 2 ETH costs a fee of 0.1% × 2 = 0.002 ETH, and 30% of that gives the host 0.0006
        // ETH.
        server.trade.place("maker@mail.com", "eth_btc", false, "0.07", "2");
        server.trade.place("guest@mail.com", "eth_btc", true, "0.07", "2");
        // and sells 1 ETH for 0.07 BTC: 30% of its 0.00007 BTC fee
        server.trade.credit("maker@mail.com", "btc", "1");
        server.trade.place("maker@mail.com", "eth_btc", true, "0.07", "1");
        // Selling 1 ETH at 0.07 gives 0.07 BTC. The fee is 0.1% of that, 0.00007 BTC, and the host
        // gets 30%: 0.000021 BTC.
        server.trade.place("guest@mail.com", "eth_btc", false, "0.07", "1");
        InvitationActivity screen = openInvitation("host@mail.com");
        View root = screen.getWindow().getDecorView();
        // the total in BTC: 0.000021 BTC and 0.0006 ETH at the market's 3000/45000
        assertNotNull(InviteRun.findText(root, "0.000061 BTC"));

        InviteRun.findText(root, screen.getString(R.string.txtInvitationRecords)).performClick();
        Intent next = AppRun.nextStarted(screen, 30000);
        assertEquals(InvitationHistoryActivity.class.getName(), next.getComponent().getClassName());
        InvitationHistoryActivity history = Robolectric.buildActivity(InvitationHistoryActivity.class, next).setup().get();
        View historyRoot = history.getWindow().getDecorView();
        // The invitee's address is expected to be masked, with only its first three characters
        // shown.
        InviteRun.waitFor("the invitee", 30000, () -> InviteRun.findText(historyRoot, "gue***@mail.com") != null);
        // This passes only if a view with the txtIdNotAudit text exists. If none does, the cast
        // result is null and the getText call fails.
        assertEquals(history.getString(R.string.txtIdNotAudit), ((TextView) InviteRun.findText(historyRoot, history.getString(R.string.txtIdNotAudit))).getText().toString());

        history.findViewById(R.id.historyReward).performClick();
        // The rewards tab must list the ETH rebate worked out above, in the form "0.0006eth".
        InviteRun.waitFor("the rebate", 30000, () -> InviteRun.findText(historyRoot, "0.0006eth") != null);
        // tvLeft in the title bar closes the history screen.
        AppRun.tapVisible(history, history.findViewById(R.id.titleView).findViewById(R.id.tvLeft));
        assertTrue(history.isFinishing());
    }

    @Test
    public void aValueWithAUnitKeepsTheTextStyleItsLayoutGives() {
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textStyle, "bold")
                .addAttribute(android.R.attr.text, "12")
                .addAttribute(R.attr.uText, " BTC")
                .build();
        TextViewWithUnit view = new TextViewWithUnit(Robolectric.buildActivity(android.app.Activity.class).setup().get(), attrs);
        // The first span over "1" must be bold from the start, taken from the attribute set.
        assertEquals(android.graphics.Typeface.BOLD, ((android.text.Spanned) view.getText()).getSpans(0, 1, android.text.style.StyleSpan.class)[0].getStyle());
        // a value bound later, as the invitation screen's totals are
        view.setText("12");
        // After setText("12"), the unit is added again to give "12 BTC".
        android.text.Spanned text = (android.text.Spanned) view.getText();
        assertEquals("12 BTC", text.toString());
        assertEquals(android.graphics.Typeface.BOLD, text.getSpans(0, 1, android.text.style.StyleSpan.class)[0].getStyle());
        // Index 3 is the "B" of " BTC". The unit must stay normal while the value from 0 keeps the
        // bold.
        assertEquals(android.graphics.Typeface.NORMAL, text.getSpans(3, 4, android.text.style.StyleSpan.class)[0].getStyle());
    }

    @Test
    public void codesRecordOnlyForAnExistingInviter() throws Exception {
        String code = server.invite.codeOf("owner@mail.com");
        // The server must refuse a code it never gave out, and must refuse the inviter registering
        // with their own code. It accepts a new account.
        assertFalse(server.invite.recordRegistration("000000", "13900000000"));
        assertFalse(server.invite.recordRegistration(code, "owner@mail.com"));
        assertTrue(server.invite.recordRegistration(code, "13900000000"));
        // an account not invited by anyone pays no rebate
        assertEquals(null, server.invite.recordRebate("owner@mail.com", "usdt", BigDecimal.ONE));
    }

    @Test
    public void loggedOutTheInviteRowLeadsToLogin() throws Exception {
        // No sign-in happens here, so tapping the row must start LoginActivity and not the
        // invitation screen.
        MainActivity main = InviteRun.startMain();
        InviteRun.tapMyRow(main, "Invite friends");
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(main, 30000).getComponent().getClassName());
    }
}
