/*
 * Reads an integer meta-data value from the application's manifest entry.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CSPermissionUtil {

    /**
     * An int meta-data value of the application, or defaultValue when it has none.
     */
    public static int getMETADATA(Context context, String key, int defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns defaultValue also when the key holds a non-int value, such as
            // a string. A missing cs_outapk_type therefore gives 1 in submitUserInfo.
            return info.metaData == null ? defaultValue : info.metaData.getInt(key, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the app's own package is looked up, so this is not expected; the default is
            // returned.
            return defaultValue;
        }
    }
}
