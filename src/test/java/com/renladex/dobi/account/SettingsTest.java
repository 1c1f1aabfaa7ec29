/*
 * Exercises the settings screen reached from the My tab: choosing a language and the app restart
 * it causes, the title bar's back control, the valuation currency, the night mode switch and
 * clearing the cache. openSettings and chooseLanguage hold the shared navigation, and each screen
 * is built from the intent the previous one started. Results are read from shared preferences, the
 * local database's current user, the resources' configuration and the latest toast.
 */
package com.renladex.dobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.R;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.dobi.ui.activities.SetActivity;
import com.renladex.dobi.ui.activities.WebActivity;
import com.renladex.dobi.ui.my.about.AboutActivity;
import com.renladex.dobi.ui.my.setup.LangueSetupActivity;
import com.renladex.dobi.ui.my.setup.ValuationActivity;
import com.renladex.dobi.utils.LocaleUtils;
import com.renladex.stub.server.AccountApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    /**
     * Installs providers, then builds SetActivity from the intent AccountScreens.fromMyTab returns
     * for the Settings row.
     */
    private static SetActivity openSettings() throws Exception {
        AppRun.installProviders();
        Intent next = AccountScreens.fromMyTab("Settings");
        return Robolectric.buildActivity(SetActivity.class, next).setup().get();
    }

    @Test
    public void chineseChosenInSettingsShowsTheAppInChineseAndEnglishBringsItBack() throws Exception {
        try {
            // The Chinese row text is taken from the stub server's LANGUAGES table under the key
            // cn.
            MainActivity main = chooseLanguage(openSettings(), AccountApi.LANGUAGES.get("cn"));
            // The choice is saved in the language preference as zh-cn, and the restarted main
            // screen shows the Chinese tab label.
            assertEquals("zh-cn", SPHelper.getInstance(main).getSharedPreference("language", ""));
            RecyclerView list = AccountScreens.openMyTab(main);
            assertEquals("我的", ((TextView) main.findViewById(R.id.rbtMy)).getText().toString());
            // In Chinese the settings row has to be found by its Chinese label, since row text
            // follows the locale.
            AccountScreens.row(list, "設定").performClick();

            SetActivity set = Robolectric.buildActivity(SetActivity.class, AppRun.nextStarted(main, 30000)).setup().get();
            main = chooseLanguage(set, "English");
            assertEquals("en", SPHelper.getInstance(main).getSharedPreference("language", ""));
            // Switching back must change the application's configuration locale to English, not
            // only the saved preference.
            assertEquals(Locale.ENGLISH, main.getApplicationContext().getResources().getConfiguration().locale);
            AccountScreens.openMyTab(main);
            assertEquals("Me", ((TextView) main.findViewById(R.id.rbtMy)).getText().toString());
        } finally {
            // the choice outlives this test's app (LanguageManager keeps it): the next tests run in English
            LocaleUtils.updateLocale(RuntimeEnvironment.getApplication(), Locale.ENGLISH);
        }
    }

    /** Settings -> Language -> the row; gives back the main screen the app restarts with. */
    private static MainActivity chooseLanguage(SetActivity set, String language) throws Exception {
        set.findViewById(R.id.setLanguage).performClick();
        Intent next = AppRun.nextStarted(set, 30000);
        assertEquals(LangueSetupActivity.class.getName(), next.getComponent().getClassName());

        LangueSetupActivity languages = Robolectric.buildActivity(LangueSetupActivity.class, next).setup().get();
        RecyclerView list = languages.findViewById(R.id.rv_list);
        // waitForRow returns the row once it appears, so the click does not run before the list is
        // filled.
        AccountScreens.waitForRow(list, language).performClick();

        next = AppRun.nextStarted(languages, 30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the old screens are dropped
        // and a single main screen is built in the new language.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void settingsAndWebPagesShowTheirNameAndABackControlThatClosesThem() throws Exception {
        SetActivity set = openSettings();
        View bar = set.findViewById(R.id.titleView);
        // Both screens share the titleView bar, where tvCenter holds the screen name and tvLeft is
        // the back control.
        assertEquals("Settings", ((TextView) bar.findViewById(R.id.tvCenter)).getText().toString());
        AppRun.tapVisible(set, bar.findViewById(R.id.tvLeft));
        assertTrue(set.isFinishing());

        // About is opened from the My tab. Its user protocol row starts the WebActivity whose
        // title must equal the protocol string resource.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AccountScreens.fromMyTab("About")).setup().get();
        about.findViewById(R.id.rl_about_user_protocol).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, AppRun.nextStarted(about, 30000)).setup().get();
        View webBar = web.findViewById(R.id.titleView);
        assertEquals(web.getString(R.string.register_agree_user_protocol3), ((TextView) webBar.findViewById(R.id.tvCenter)).getText().toString());
        AppRun.tapVisible(web, webBar.findViewById(R.id.tvLeft));
        assertTrue(web.isFinishing());
    }

    @Test
    public void valuationChoiceIsSavedForTheUser() throws Exception {
        SetActivity set = openSettings();
        set.findViewById(R.id.setValuation).performClick();
        Intent next = AppRun.nextStarted(set, 30000);
        assertEquals(ValuationActivity.class.getName(), next.getComponent().getClassName());

        ValuationActivity valuation = Robolectric.buildActivity(ValuationActivity.class, next).setup().get();
        RecyclerView list = valuation.findViewById(R.id.rv_list);
        // Waiting for the CNY row first makes sure the list is filled before USD is clicked.
        AccountScreens.waitForRow(list, "CNY");
        AccountScreens.row(list, "USD").performClick();

        // The choice is stored in lowercase both on the database's current user and in the
        // currency preference, and the valuation screen closes itself.
        assertEquals("usd", GreenDaoHelper.getCurrentUser().getPriceUnitCode());
        assertEquals("usd", SPHelper.getInstance(valuation).getSharedPreference("currency", ""));
        assertTrue(valuation.isFinishing());
    }

    @Test
    public void nightModeSwitchRestartsTheMainScreenInNightMode() throws Exception {
        AppRun.installProviders();
        Intent next = AccountScreens.fromMyTab("Settings");
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class, next).setup();
        controller.get().findViewById(R.id.setNightMode).performClick();
        // Idling lets the switch take effect before the global default night mode and the
        // THEME_MODE_NIGHT preference are checked.
        AccountScreens.idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SPHelper.getInstance(controller.get()).getSharedPreference("THEME_MODE_NIGHT", 0));
        SetActivity set = controller.get();
        // The settings screen is finished by hand, and the next intent it started must then be the
        // main screen.
        set.finish();
        next = AppRun.nextStarted(set, 30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the restarted main screen follows the mode: a dark theme
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TypedValue light = new TypedValue();
        // resolveAttribute with resolveRefs true must find isLightTheme on the new main screen's
        // theme; data 0 means false.
        assertTrue(main.getTheme().resolveAttribute(R.attr.isLightTheme, light, true));
        assertEquals(0, light.data);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAndReportsItsSuccess() throws Exception {
        SetActivity set = openSettings();
        // A 2048-byte file is written in an image_cache folder under the cache directory, so the
        // clear has a nested file to remove.
        File cached = new File(set.getCacheDir(), "image_cache/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        set.findViewById(R.id.setClearCache).performClick();
        AccountScreens.idle();
        assertFalse(cached.exists());
        // Success must also be reported with the setup_clean_cache_success toast.
        assertEquals(set.getString(R.string.setup_clean_cache_success), AccountScreens.latestToast());
    }
}
