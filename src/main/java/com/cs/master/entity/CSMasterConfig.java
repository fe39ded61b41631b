/*
 * Serializable settings object carrying the debug and screen-orientation flags, the player-data
 * authorisation switch (on by default) and a map of channel SDK parameters. Setters store values
 * directly and getters return them; only isDebug has a side effect.
 */
package com.cs.master.entity;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSMasterConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isDebug;
    private boolean isLandscape;
    private boolean openAccredit = true;//是否启动玩家个人数据授权，默认启动
    // 渠道参数: getConfigKeys() 的每个键对应配置文件中的值
    private Map<String, Object> sdkConfigMap = new HashMap<>();

    public Map<String, Object> getSdkConfigMap() {
        return sdkConfigMap;
    }

    public void setSdkConfigMap(Map<String, Object> sdkConfigMap) {
        // Replaces the map reference instead of merging into it, so a null argument makes
        // getSdkConfigMap return null afterwards.
        this.sdkConfigMap = sdkConfigMap;
    }

    public void setOpenAccredit(boolean openAccredit) {
        this.openAccredit = openAccredit;
    }

    public void setLandscape(boolean landscape) {
        this.isLandscape = landscape;
    }

    /**
     * Returns the field written by setDebug, and logs at error level on every call.
     */
    public boolean isDebug() {
        Log.e("tag", "返回debug:" + isDebug);
        return isDebug;
    }

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    public boolean isLandscape() {
        return this.isLandscape;
    }

    public boolean isOpenAccredit() {
        return openAccredit;
    }

    @Override
    public String toString() {
        // Leaves out sdkConfigMap and reads isDebug as a field, so it shows only the three flags
        // and does not trigger the logging in isDebug().
        return "显示模式:" + (isLandscape ? "横屏" : "竖屏")
                + " isDebug:" + isDebug
                + " openAccredit:" + openAccredit;
    }
}
