/*
 * Reads the SDK's settings from a properties file in the app's assets, loading the file again on
 * every call, and exposes its game_id value.
 */
package com.cs.master.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK settings from assets/csmaster_config.properties.
 */
public class ConfigUtil {
    private static final String CONFIG_FILE = "csmaster_config.properties";

    /**
     * 游戏ID (game_id)
     */
    public static String getAppgameAppId(Context context) {
        return loadConfig(context).getProperty("game_id");
    }

    /**
     * All the settings; empty when the file is missing.
     */
    public static Properties loadConfig(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.e("没有配置文件:" + CONFIG_FILE);
        }
        return properties;
    }
}
