/*
 * Current Unix time in whole seconds, as a string, for request forms.
 */
package com.cs.master.utils;

public class CSMasterUtil {

    /**
     * 当前时间戳(秒)
     */
    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
