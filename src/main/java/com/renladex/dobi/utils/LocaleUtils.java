package com.renladex.dobi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Keeps the language the user chose (through LanguageManager) and applies it to contexts and
 * resources.
 */
public class LocaleUtils {

    /** No choice saved: the system language is used. */
    private static final int LANGUAGE_SYSTEM = 0;
    /**
     * Values saved as LanguageManager's language select; changing them changes how saved choices
     * read back.
     */
    private static final int LANGUAGE_CHINESE = 1;
    private static final int LANGUAGE_ENGLISH = 2;

    /** Loads the saved choice into LanguageManager's current locale. */
    public static void initLocale(Context context) {
        LanguageManager manager = LanguageManager.getInstance(context);
        manager.setLocale(localeOf(manager.getLanguageSelect()));
    }

    public static Locale getLocale(Context context) {
        LanguageManager manager = LanguageManager.getInstance(context);
        return manager.getLocale();
    }

    /** Applies the current locale to the context's resources. */
    public static void applyLocale(Context context) {
        Locale locale = getLocale(context);
        // Locale.setDefault also changes default-locale formatting, such as String.format, across
        // the app.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Changes these Resources in place, so every context sharing them sees the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Applies the current locale again, e.g. after the system changed the configuration. */
    public static void updateLocale(Context context) {
        applyLocale(context);
    }

    /**
     * Saves the chosen locale and applies it to the application. The screens restarted after it
     * wrap theirs (wrapContext); changing the calling screen's resources would change the shared
     * resources of its configuration, which a later screen in the old language would reuse.
     */
    public static void updateLocale(Context context, Locale locale) {
        LanguageManager manager = LanguageManager.getInstance(context);
        // Any locale whose language contains "zh" is saved as Chinese, every other one as English.
        manager.setLanguageSelect(selectOf(locale));
        manager.setLocale(locale);
        applyLocale(context.getApplicationContext());
    }

    public static void changeLocale(Activity activity, Locale locale) {
        updateLocale(activity, locale);
    }

    /** Applies the saved language to the application's resources. */
    public static void setLanguage(Context context) {
        // Loads the saved choice first, so the applied locale is the stored one, not a leftover in
        // memory.
        initLocale(context);
        applyLocale(context.getApplicationContext());
    }

    /** Returns a context whose configuration carries the current locale. */
    public static Context wrapContext(Context base) {
        Locale locale = getLocale(base);
        Locale.setDefault(locale);
        // From N on, a new configuration context carries the locale and base's shared resources
        // stay untouched; older versions change base's resources and return base itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A copy, so base's own configuration is left as it was.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(locale);
            return base.createConfigurationContext(configuration);
        }
        applyLocale(base);
        return base;
    }

    private static Locale localeOf(int select) {
        switch (select) {
            case LANGUAGE_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            case LANGUAGE_ENGLISH:
                return Locale.ENGLISH;
            default:
                // The system and any unknown value fall back to Resources.getSystem(), which
                // follows the device language, not the app's choice.
                return Resources.getSystem().getConfiguration().locale;
        }
    }

    private static int selectOf(Locale locale) {
        if (locale == null) {
            return LANGUAGE_SYSTEM;
        }
        // Matches the language only, so "zh" with any region is saved as Chinese and read back as
        // Traditional Chinese.
        return locale.getLanguage().toUpperCase().contains("ZH") ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
    }
}
