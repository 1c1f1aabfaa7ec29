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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsdtActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    static DialogFragment usdtPopup(MainActivity main) throws InterruptedException {
        InviteRun.waitFor("the USDT activity popup", 10000, () -> {
            DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(USDTActivityDialog.class.getSimpleName());
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(USDTActivityDialog.class.getSimpleName());
    }

    @Test
    public void loggedOutThePopupShowsTheRewardAndLeadsToLogin() throws Exception {
        MainActivity main = InviteRun.startMain();
        Dialog dialog = usdtPopup(main).getDialog();
        assertEquals(main.getString(R.string.txtUSDTActivity, "10"), ((TextView) dialog.findViewById(R.id.tvUSDT)).getText().toString());
        assertEquals(main.getString(R.string.txtUSDTLeft), ((TextView) dialog.findViewById(R.id.btnLeft)).getText().toString());

        dialog.findViewById(R.id.btnLeft).performClick();
        Intent next = AppRun.nextStarted(main, 2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
