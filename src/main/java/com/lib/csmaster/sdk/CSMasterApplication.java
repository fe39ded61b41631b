/*
 * Initialises AppPreference when the process starts and keeps one global time gate that lets at
 * most one call through per second.
 */
package com.lib.csmaster.sdk;

import android.app.Application;

import com.cs.master.utils.AppPreference;

/**
 * The app's Application.
 */
public class CSMasterApplication extends Application {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreference.init(this);
    }

    /**
     * True, and the call is taken, when the last call taken is at least a second old.
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call always passes; a refused call leaves it
        // unchanged. For example, a call taken at 5000 ms means one at 5999 is refused and one at
        // 6000 passes.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
