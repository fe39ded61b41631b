/*
 * Writes info and error lines to the Android log, all under one fixed tag unless the caller passes
 * its own.
 */
package com.cs.master.utils;

import android.util.Log;

/**
 * SDK log lines under the tag libMaster, or the tag given.
 */
public class LogUtil {
    private static final String TAG = "libMaster";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
