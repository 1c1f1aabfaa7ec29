/*
 * Tests the fragment form of the My tab by adding MyFragment by hand to a main screen built after
 * an in-app sign-in. From there it follows the fragment's clicks into the setup screen, the theme
 * test screen and the receive-account screen. myFragment does the shared sign-in and setup, and
 * each test then walks one chain. Every next screen is built from the intent the previous one
 * started, read with AppRun.nextStarted.
 */
package com.renladex.dobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.TestActivity;
import com.renladex.dobi.ui.my.MyFragment;
import com.renladex.dobi.ui.my.receivemoneyaccount.ReceiveMoneyAccountActivity;
import com.renladex.dobi.ui.my.receivemoneyaccount.ReceiveMoneyAccountFragment;
import com.renladex.dobi.ui.dialog.ConfirmDialog;
import com.renladex.dobi.ui.my.setup.SetupActivity;
import com.renladex.dobi.ui.my.setup.SetupFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** The MVP twin of the My tab (MyFragment) and the screens it starts: settings with the theme switch, receive accounts. */
@RunWith(RobolectricTestRunner.class)
public class MvpTwinsTest {

    /**
     * Calls AppRun.server() once before the tests; myFragment and the first test call it again to
     * create accounts and holdings.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /** Signs the user in through the app and shows MyFragment (its newInstance) on the next main screen. */
    private static View myFragment(String email) throws Exception {
        AppRun.installProviders();
        AppRun.server().signIn.createAccount(email, "abc12345");
        SignInThroughApp.signIn(SignInThroughApp.startMain(), email, "abc12345");
        // A second MainActivity is built after sign-in, so the fragment sits on a main screen
        // started with the user already signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = MyFragment.newInstance();
        // commitNow adds the fragment synchronously under the content root, so its view exists
        // once the looper has idled.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my, "MyFragment").commitNow();
        AccountScreens.idle();
        return my.getView();
    }

    @Test
    public void myFragmentShowsAndHidesTheTotalAndOpensSetupWithItsThemeSwitchAndLogout() throws Exception {
        // Half a coin is put on the server before sign-in, so the total the fragment loads
        // includes it. The check below then expects text starting with ≈30000.
        AppRun.server().assets.coinHolding("mvp@example.com", "btc").over = new BigDecimal("0.5");
        View my = myFragment("mvp@example.com");
        TextView total = my.findViewById(R.id.tv_my_total_assets_rmb);
        AccountScreens.waitFor("the total", () -> total.getText().toString().startsWith("≈30000"), 10000);
        // The eye icon masks the total as four asterisks.
        my.findViewById(R.id.iv_my_assets_status).performClick();
        assertEquals("****", total.getText().toString());

        my.findViewById(R.id.ll_my_setup).performClick();
        // The fragment's context is cast back to MainActivity because nextStarted takes the
        // activity that started the intent.
        Intent next = AppRun.nextStarted((MainActivity) my.getContext(), 30000);
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
        AccountScreens.idle();
        setup.findViewById(R.id.btnChangeTheme).performClick();
        next = AppRun.nextStarted(setup, 30000);
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<TestActivity> theme = Robolectric.buildActivity(TestActivity.class, next).setup();
        // The night bits are read before the click, so the expectation flips whatever mode the run
        // starts in: NIGHT_NO must become NIGHT_YES, and any other value must become NIGHT_NO.
        int night = theme.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        theme.get().findViewById(R.id.btnThemeChange).performClick();
        AccountScreens.idle();
        assertEquals(night == Configuration.UI_MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO,
                theme.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        setup.findViewById(R.id.btn_setup_logout).performClick();
        AccountScreens.idle();
        // The logout confirm dialog is a child of SetupFragment. It is found through that
        // fragment's child manager, and both are looked up with their simple class names as tags.
        DialogFragment dialog = (DialogFragment) setup.getSupportFragmentManager().findFragmentByTag(SetupFragment.class.getSimpleName())
                .getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Logout counts as done once the local database's current user loses its login flag; the
        // setup screen must then be finishing.
        AccountScreens.waitFor("the logout", () -> !GreenDaoHelper.getCurrentUser().getIsLogin(), 10000);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void myFragmentOpensTheReceiveMoneyAccounts() throws Exception {
        View my = myFragment("mvp-receive@example.com");
        my.findViewById(R.id.ll_my_receive_money_account).performClick();
        Intent next = AppRun.nextStarted((MainActivity) my.getContext(), 30000);
        assertEquals(ReceiveMoneyAccountActivity.class.getName(), next.getComponent().getClassName());
        ReceiveMoneyAccountActivity accounts = Robolectric.buildActivity(ReceiveMoneyAccountActivity.class, next).setup().get();
        AccountScreens.idle();
        // The receive screen must host ReceiveMoneyAccountFragment under its simple class name,
        // and a non-null view shows the fragment was created.
        assertNotNull(accounts.getSupportFragmentManager().findFragmentByTag(ReceiveMoneyAccountFragment.class.getSimpleName()).getView());
    }
}
