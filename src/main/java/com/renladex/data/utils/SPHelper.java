package com.renladex.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide SharedPreferences helper. Values are stored with the type they are put with, and
 * getSharedPreference reads them back with the type of the default value.
 */
public class SPHelper {

    private static final String FILE_NAME = "share_data";

    private static SPHelper instance;

    private final SharedPreferences sharedPreferences;

    private SPHelper(Context context) {
        // The application context is kept, so the singleton holds no activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls cannot create two helpers. Contexts passed on later calls
     * are ignored.
     */
    public static synchronized SPHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SPHelper(context);
        }
        return instance;
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long; any other object is stored as its
     * toString().
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, and null, is stored as text, so null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background; the new value can be read from memory at once.
        editor.apply();
    }

    /**
     * Reads key with the type of defaultObject and returns defaultObject when the key is absent.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // The default's type picks the getter. Reading a key with a type other than the one stored
        // throws ClassCastException.
        if (defaultObject instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            // A null or unknown default type reads a String, with null when the key is absent.
            return sharedPreferences.getString(key, null);
        }
    }
}
