/*
 * Keeps the chosen language index in a private shared-preferences file and a current Locale in
 * memory, behind a lazily created shared instance.
 */
package com.renladex.dobi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageManager {

    private final String prefsName = "language_setting";
    private final String keyLanguageSelect = "language_select";
    private final String keySystemLanguage = "system_language";
    private final SharedPreferences prefs;
    /**
     * Held only in memory: it starts as the default locale when the manager is created, and
     * setLocale does not save it.
     */
    private Locale locale = Locale.getDefault();
    private static volatile LanguageManager instance;


    public LanguageManager(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefsName, 0);
    }

    /**
     * Double-checked locking on the volatile field creates the shared instance once; only the
     * first caller's context is used.
     */
    public static LanguageManager getInstance(Context context){
        if(instance == null){
            synchronized(LanguageManager.class){
                if(instance == null){
                    instance = new LanguageManager(context);
                }
            }
        }
        return instance;
    }

    public int getLanguageSelect(){
        // Returns 0 when no index has been saved yet.
        return prefs.getInt(keyLanguageSelect,0);
    }

    public void setLanguageSelect(int language){
        SharedPreferences.Editor editor =prefs.edit();
        editor.putInt(keyLanguageSelect,language);
        // commit writes synchronously, and its success flag is not read.
        editor.commit();
    }

    public void setLocale(Locale locale){
        this.locale = locale;
    }

    public Locale getLocale(){
        return this.locale;
    }

}
