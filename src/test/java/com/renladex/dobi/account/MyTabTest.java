/*
 * Checks that with no one signed in, the My tab's avatar opens the login screen, and its Settings
 * and About rows open their own screens. Each click is judged by the class of the intent it
 * started.
 */
package com.renladex.dobi.account;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renladex.dobi.AppRun;
import com.renladex.dobi.ui.activities.LoginActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SetActivity;
import com.renladex.dobi.ui.my.about.AboutActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @Test
    public void loggedOutMyTabOpensLoginFromTheAvatarAndItsRows() throws Exception {
        AppRun.installProviders();
        // MainActivity is built without any sign-in, so the header avatar must lead to login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = AccountScreens.openMyTab(main);

        AccountScreens.headerAvatar(list).performClick();
        Intent next = AppRun.nextStarted(main, 30000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The same main screen serves all three clicks, each followed by its own nextStarted call.
        AccountScreens.row(list, "Settings").performClick();
        next = AppRun.nextStarted(main, 30000);
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());

        AccountScreens.row(list, "About").performClick();
        next = AppRun.nextStarted(main, 30000);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }
}
