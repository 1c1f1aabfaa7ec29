/*
 * Tests the app's start-up path in Robolectric against the shared stub server: first start through
 * the guide to the main screen, the splash ad fetched on one start and shown on the next, the ad
 * service stopping itself, and tab switching. Robolectric records the activities and services a
 * screen starts but does not run them, so each test takes the recorded Intent and builds the next
 * component from it. Each test installs the content providers first, so the database is open
 * before any screen reads it.
 */
package com.renladex.dobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.app.AdService;
import com.renladex.dobi.signin.SignInThroughApp;
import com.renladex.dobi.ui.activities.GuideActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SplashActivity;
import com.renladex.dobi.ui.fragments.HomeFragment;
import com.renladex.dobi.ui.fragments.MyAccountFragment;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server before any test, so its URLs are already in system properties when
        // each test's App is created.
        AppRun.server();
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        AppRun.installProviders();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // nextStarted idles the main looper and polls every 50 ms, so the splash's requests to the
        // stub server have up to 30 s to finish.
        Intent next = AppRun.nextStarted(splash, 30000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // the server's public key was fetched and stored
        assertTrue(GreenDaoHelper.INSTANCE.getCommonEntity().getRpkey().length() > 0);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidePager);
        // smoothScroll false moves to the last page at once; the idle that follows lets the page
        // change settle before the button is clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btnTryNow).performClick();
        next = AppRun.nextStarted(guide, 30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomContainer).getVisibility());
    }

    @Test
    public void aSplashAdStoredByOneStartShowsOnTheNext() throws Exception {
        StubServer server = AppRun.server();
        // Ad times are in seconds, and the two bounds sit 3600 s (one hour) on each side of now,
        // so the ad is current while the test runs.
        long now = System.currentTimeMillis() / 1000;
        String image = server.url() + "ad.png";
        server.setSplashAd(new StubServer.SplashAd(now, now - 3600, now + 3600, image, image));
        // The server is shared by every test in the JVM, so the finally block clears the ad and
        // later tests start without one.
        try {
            AppRun.installProviders();
            SignInThroughApp.installJsonProvider();
            SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // the splash starts the service that fetches the ad and stores it
            Intent fetch = shadowOf(first).getNextStartedService();
            assertEquals(AdService.class.getName(), fetch.getComponent().getClassName());
            // The recorded service is not run by Robolectric, so the test creates it from the
            // splash's Intent and delivers one start command itself.
            Robolectric.buildService(AdService.class, fetch).create().startCommand(0, 1);
            // Waits up to 10 s for the database to hold a valid ad before the second start.
            assertTrue(SignInThroughApp.waitUntil(() -> GreenDaoHelper.INSTANCE.loadVaildSplashAd() != null, 10000));

            // A second splash in the same test stands for the next start and reads the ad the
            // first one stored.
            SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View ad = next.findViewById(R.id.ivAd);
            assertTrue(ad instanceof ImageView);
            assertTrue(ad.isShown());
            // A positive height shows the ad takes up room on screen, not only that its visibility
            // flag is set.
            assertTrue(ad.getHeight() > 0);
        } finally {
            server.setSplashAd(null);
        }
    }

    @Test
    public void theAdServiceStopsOnceTheAdIsStored() throws Exception {
        StubServer server = AppRun.server();
        long now = System.currentTimeMillis() / 1000;
        String image = server.url() + "ad.png";
        server.setSplashAd(new StubServer.SplashAd(now, now - 3600, now + 3600, image, image));
        try {
            AppRun.installProviders();
            SignInThroughApp.installJsonProvider();
            AdService service = Robolectric.buildService(AdService.class).create().startCommand(0, 1).get();
            assertTrue(SignInThroughApp.waitUntil(() -> GreenDaoHelper.INSTANCE.loadVaildSplashAd() != null, 10000));
            // The service is expected to stop itself once the ad is stored, not to keep running.
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            server.setSplashAd(null);
        }
    }

    @Test
    public void theCheckedTabIsTheTabShownAfterQuickTaps() throws Exception {
        AppRun.installProviders();
        SignInThroughApp.installJsonProvider();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // two taps before the main thread gets to run anything else
        main.findViewById(R.id.rbtMy).performClick();
        main.findViewById(R.id.rbtHome).performClick();
        // The looper runs only after both taps, so any work queued by the My tap runs after the
        // Home tap; the checks below require the last tap to win.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((RadioButton) main.findViewById(R.id.rbtHome)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rbtMy)).isChecked());
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag(HomeFragment.class.getSimpleName()).getView().isShown());
        // The My fragment made by the first tap stays attached but hidden instead of being
        // removed.
        assertNotNull(fm.findFragmentByTag(MyAccountFragment.class.getSimpleName()));
        assertTrue(fm.findFragmentByTag(MyAccountFragment.class.getSimpleName()).isHidden());
    }
}
