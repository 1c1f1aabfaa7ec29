package com.renladex.dobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.dobi.ui.activities.GuideActivity;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        AppRun.installProviders();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.nextStarted(splash, 30000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // the server's public key was fetched and stored
        assertTrue(GreenDaoHelper.INSTANCE.getCommonEntity().getRpkey().length() > 0);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidePager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btnTryNow).performClick();
        next = AppRun.nextStarted(guide, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomContainer).getVisibility());
    }
}
