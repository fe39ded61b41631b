/*
 * Converts dp to pixels using the screen density, and reads the status bar height from the system
 * resources.
 */
package com.lib.csmaster.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 11 dp at
        // density 1.5 is 16.5, plus 0.5 is 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The system's status bar height in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
