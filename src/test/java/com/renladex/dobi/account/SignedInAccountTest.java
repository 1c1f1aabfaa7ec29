/*
 * Checks the signed-in My tab: the nickname field, editing it and the server update this sends,
 * the total with its show-or-hide eye kept across a restart, the refusal of an empty nickname, and
 * logout from settings clearing the name. signedInMain creates a server account, signs in through
 * the app and builds a fresh main screen, as a later app start would. The logout test instead
 * keeps the screen it signed in on.
 */
package com.renladex.dobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.model.viewModel.MyAccountViewModel;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SetActivity;
import com.renladex.dobi.ui.controls.EditNicknameView;
import com.renladex.dobi.ui.dialog.ConfirmDialog;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class SignedInAccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /** Signs the user in through the app, then opens the main screen again, as the app's next start does. */
    private static MainActivity signedInMain(String email) throws Exception {
        AppRun.installProviders();
        AppRun.server().signIn.createAccount(email, "abc12345");
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, email, "abc12345");
        // The returned screen is a fresh build, not the one used for signing in.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void myTabShowsTheNicknameAndTotalAndTheNicknameCanBeChanged() throws Exception {
        StubServer server = AppRun.server();
        MainActivity main = signedInMain("nick@example.com");
        RecyclerView list = AccountScreens.openMyTab(main);
        // The activity-scoped MyAccountViewModel's asset text is polled until it ends in CNY,
        // showing the total has loaded.
        MyAccountViewModel viewModel = ViewModelProviders.of(main).get(MyAccountViewModel.class);
        AccountScreens.waitFor("the total", () -> viewModel.getAssetShow().get().endsWith("CNY"), 10000);

        // The nickname field sits in the list's first child and shows the email while no nickname
        // is set.
        EditNicknameView nickname = AccountScreens.find(list.getChildAt(0), EditNicknameView.class);
        assertEquals("nick@example.com", nickname.getText().toString());

        // The click makes the field editable, and IME_ACTION_DONE submits the text.
        nickname.performClick();
        nickname.setText("Satoshi");
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The rename is checked on the local current user first and then on the server account.
        AccountScreens.waitFor("the new nickname", () -> "Satoshi".equals(GreenDaoHelper.getCurrentUser().getNickName()), 10000);
        assertEquals("Satoshi", server.signIn.account("nick@example.com").nickname);
        AccountScreens.idle();
        // After saving, the field is no longer focusable in touch mode, so editing has ended.
        assertFalse(nickname.isFocusableInTouchMode());
        // a second rename ends editing too
        nickname.performClick();
        // Another click must make the field editable again before the second rename.
        assertTrue(nickname.isFocusableInTouchMode());
        nickname.setText("Hal");
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AccountScreens.waitFor("the second nickname", () -> "Hal".equals(GreenDaoHelper.getCurrentUser().getNickName()), 10000);
        AccountScreens.idle();
        assertFalse(nickname.isFocusableInTouchMode());
    }

    @Test
    public void myTabTotalFollowsTheBalancesAndCanBeShownAndHidden() throws Exception {
        AppRun.server().assets.coinHolding("total@example.com", "btc").over = new BigDecimal("0.5");
        MainActivity main = signedInMain("total@example.com");
        RecyclerView list = AccountScreens.openMyTab(main);
        // The total starts hidden as four asterisks followed by CNY.
        AccountScreens.waitForRow(list, "**** CNY");

        // Tapping the eye check box reveals the total, and half a coin must show as ≈30000.00 CNY.
        AppRun.tapVisible(main, AccountScreens.find(list, CheckBox.class));
        AccountScreens.waitForRow(list, "≈30000.00 CNY");
        // the next start (the database opened again) keeps the eye's choice
        AppRun.installProviders();
        // A new main screen built after reinstalling providers must still show the total, and a
        // tap there hides it again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shown = AccountScreens.openMyTab(again);
        AccountScreens.waitForRow(shown, "≈30000.00 CNY");
        AppRun.tapVisible(again, AccountScreens.find(shown, CheckBox.class));
        AccountScreens.waitForRow(shown, "**** CNY");
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        StubServer server = AppRun.server();
        MainActivity main = signedInMain("empty@example.com");
        RecyclerView list = AccountScreens.openMyTab(main);
        EditNicknameView nickname = AccountScreens.find(list.getChildAt(0), EditNicknameView.class);
        nickname.performClick();
        nickname.setText("");
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AccountScreens.idle();
        // An empty name is refused with the et_name toast, and the server account keeps the email
        // as its nickname.
        assertEquals(main.getString(R.string.et_name), AccountScreens.latestToast());
        assertEquals("empty@example.com", server.signIn.account("empty@example.com").nickname);
    }

    @Test
    public void myTabShowsTheNameAfterSigningInFromItsAvatarAndLogoutFromSettingsDropsIt() throws Exception {
        AppRun.installProviders();
        AppRun.server().signIn.createAccount("out@example.com", "abc12345");
        // This test keeps the main screen it signed in on, so that screen's nickname field must
        // update without a new build.
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, "out@example.com", "abc12345");
        RecyclerView list = AccountScreens.openMyTab(main);
        EditNicknameView nickname = AccountScreens.find(list.getChildAt(0), EditNicknameView.class);
        assertEquals("out@example.com", nickname.getText().toString());
        AccountScreens.row(list, "Settings").performClick();
        Intent next = AppRun.nextStarted(main, 30000);
        SetActivity set = Robolectric.buildActivity(SetActivity.class, next).setup().get();
        View logout = set.findViewById(R.id.setLogout);
        // The logout row is visible while signed in, and after the confirmed logout it must be
        // GONE.
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        AccountScreens.idle();
        // Here the confirm dialog is looked up in SetActivity's own fragment manager by its simple
        // class name.
        DialogFragment dialog = (DialogFragment) set.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        AccountScreens.waitFor("the logout", () -> !GreenDaoHelper.getCurrentUser().getIsLogin(), 10000);
        AccountScreens.idle();
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals(set.getString(R.string.succ_loginout), AccountScreens.latestToast());
        // The nickname field held from before the logout must be emptied by it.
        assertEquals("", nickname.getText().toString());
    }
}
