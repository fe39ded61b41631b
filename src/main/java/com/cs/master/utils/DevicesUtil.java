/*
 * Looks up the label of an installed package through the PackageManager.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DevicesUtil {

    /**
     * The label of the installed package, or "" when it is not installed.
     */
    public String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks for no extra data; a package that is not installed throws
            // NameNotFoundException, which the catch turns into the empty label.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
