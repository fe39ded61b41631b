/*
 * Process-wide singleton over one private SharedPreferences file named cs_master.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences; CSMasterApplication initialises it.
 */
public class AppPreference {
    private static final AppPreference appPreference = new AppPreference();
    /**
     * Null until init runs, so putString before init throws NullPointerException.
     */
    private SharedPreferences preferences;

    public static void init(Context context) {
        appPreference.preferences = context.getSharedPreferences("cs_master", Context.MODE_PRIVATE);
    }

    public static AppPreference instance() {
        return appPreference;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background and returns at once; reads from the same
        // preferences see the new value straight away.
        preferences.edit().putString(key, value).apply();
    }
}
