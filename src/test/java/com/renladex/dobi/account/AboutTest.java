/*
 * Tests the About screen reached from the My tab: the version label, the screens its rows open,
 * and the web pages whose URLs carry the language stored in preferences. Each test builds a new
 * main screen and taps the About row. Web pages are checked through the URL the shadow WebView
 * records.
 */
package com.renladex.dobi.account;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.WebActivity;
import com.renladex.dobi.ui.my.about.AboutActivity;
import com.renladex.dobi.ui.my.about.AboutDoBiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /**
     * Providers go in first because fromMyTab builds a new MainActivity, which reads the database.
     */
    private static AboutActivity openAbout() throws Exception {
        AppRun.installProviders();
        Intent next = AccountScreens.fromMyTab("About");
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, next).setup().get();
    }

    /**
     * Builds the WebActivity from the intent the About row started and waits up to 30 s for its
     * WebView to record a loaded URL; the shadow records the URL it is given.
     */
    private static String loadedUrl(Intent webIntent) throws Exception {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, webIntent).setup().get();
        WebView view = web.findViewById(R.id.webView);
        AccountScreens.waitFor("the page load", () -> shadowOf(view).getLastLoadedUrl() != null, 30000);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() throws Exception {
        AboutActivity about = openAbout();
        AccountScreens.idle();
        // Expected text is the version-name label resource followed by "1.0".
        assertEquals(about.getString(R.string.about_version_name) + "1.0",
                ((TextView) about.findViewById(R.id.tv_about_version_name)).getText().toString());

        about.findViewById(R.id.rl_about_dobi).performClick();
        Intent next = AppRun.nextStarted(about, 30000);
        assertEquals(AboutDoBiActivity.class.getName(), next.getComponent().getClassName());
        // Only builds the screen, which checks that it starts without throwing.
        Robolectric.buildActivity(AboutDoBiActivity.class, next).setup();

        // Stored before the tap: "zh-cn" appears in the page URL as LANG=cn.
        SPHelper.getInstance(about).put("language", "zh-cn");
        about.findViewById(R.id.rl_about_contact_us).performClick();
        next = AppRun.nextStarted(about, 30000);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.sample-host.example/index/linkus?LANG=cn", loadedUrl(next));

        // the version check asks the update service and stays on the page
        about.findViewById(R.id.rl_about_version_update).performClick();
        // Only checks that running the looper after the tap does not throw; no screen is expected
        // to start.
        AccountScreens.idle();
    }

    @Test
    public void webPagesAskForTheChosenLanguage() throws Exception {
        AboutActivity about = openAbout();
        // "en" is expected in the URL as LANG=en, next to the "zh-cn" to LANG=cn case in the test
        // above.
        SPHelper.getInstance(about).put("language", "en");
        about.findViewById(R.id.rl_about_user_protocol).performClick();
        Intent next = AppRun.nextStarted(about, 30000);
        assertEquals("https://www.sample-host.example/index/policy?LANG=en", loadedUrl(next));
    }
}
