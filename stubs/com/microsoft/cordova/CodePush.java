// Stand-in for the CodePush Cordova plugin: only the lookup of the current deployment's folder.
package com.microsoft.cordova;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CodePush {

    /**
     * The current deployment's folder, relative to the files folder and starting with "/", as
     * files/codepush/currentPackage.json records it under "localPath"; null when there is none.
     */
    public static String getCurrentDeploymentPath(Context context) {
        File info = new File(context.getFilesDir(), "codepush/currentPackage.json");
        if (!info.isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
            String localPath = new JSONObject(json).optString("localPath", null);
            return localPath == null || localPath.isEmpty() ? null : localPath;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
