package com.dpteam.utility.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, set up once at start with init.
 */
public class DPSharedPreferences {
    private static DPSharedPreferences instance;
    private final SharedPreferences preferences;

    private DPSharedPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new DPSharedPreferences(context.getApplicationContext());
    }

    public static DPSharedPreferences getInstance() {
        return instance;
    }

    /** The stored string, or null when the key is unset. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
