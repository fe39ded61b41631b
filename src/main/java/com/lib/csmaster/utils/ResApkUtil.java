/*
 * Decodes an image from the app's assets into a Bitmap, and the try-with-resources closes the
 * stream whatever happens.
 */
package com.lib.csmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResApkUtil {

    /**
     * The image in assets/fileName, or null when there is none.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream also returns null when the bytes are not an image it can decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
