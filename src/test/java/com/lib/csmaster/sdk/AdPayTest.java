/*
 * Drives the rewarded-video pay path, doPayBySDK with terminalId "ad", against the local
 * PlatformServer. The server's log records each endpoint hit, with 1 for accepted and 0 for
 * refused. Amount "6" gets the ad order accepted and "0" gets it refused, and every failure on
 * this path surfaces as code -100201.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.http.CSMasterHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Job 6: terminalId "ad" pays by a rewarded video: ad order, then the ad notify. */
public class AdPayTest extends SdkTestBase {

    @Test
    public void skippedAdDeliversThroughTheNotify() {
        Result<Bundle> result = pay(payInfo("6", "ad"));
        await(result::done);
        assertNull(result.error);
        // A paid ad returns an empty order id, while the terminal id and the game's extra data
        // come back unchanged.
        assertEquals("", result.value.getString("key_order_id"));
        assertEquals("ad", result.value.getString("terminalId"));
        assertEquals("cp-order-7", result.value.getString("extraData"));
        assertEquals("[ad_order 1, ad_notify 1]", server.getLog().toString());
    }

    @Test
    public void refusedAdOrderFails() {
        Result<Bundle> result = pay(payInfo("0", "ad"));
        await(result::done);
        assertEquals(-100201, result.error.getCode());
        assertEquals("[ad_order 0]", server.getLog().toString());
    }

    @Test
    public void adOrderWithoutNetworkOrAnswerFails() throws Exception {
        // Port 1 on loopback refuses the connection, and the base clears urlMap, so no standby
        // host can answer either.
        CSMasterHttp.NEW_URL = "http://127.0.0.1:1/";
        Result<Bundle> result = pay(payInfo("6", "ad"));
        await(result::done);
        assertEquals(-100201, result.error.getCode());

        // With no active network, and the gate reset so this second pay is not dropped, the pay
        // fails at once with a toast, so no await is needed.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        setStatic(CSMasterApplication.class, "lastClickTime", 0L);
        result = pay(payInfo("6", "ad"));
        assertEquals(-100201, result.error.getCode());
        assertTrue(ShadowToast.showedToast("没有网络,请检查网络设置"));
    }

    @Test
    public void adsTurnedOffOrUnconfiguredFailAtOnce() throws Exception {
        // configInfo is private to CSMasterBaseSDK, so it is reached by reflection and its map is
        // edited in place.
        Field configInfo = CSMasterBaseSDK.class.getDeclaredField("configInfo");
        configInfo.setAccessible(true);
        ((CSMasterConfig) configInfo.get(sdk)).getSdkConfigMap().put("miAdOpen", "false");
        Result<Bundle> result = pay(payInfo("6", "ad"));
        assertEquals(-100201, result.error.getCode());
        assertTrue(ShadowToast.showedToast("未开启广告观看配置"));

        ((CSMasterConfig) configInfo.get(sdk)).getSdkConfigMap().put("miAdOpen", "true");
        setField(CSMasterSDK.class, sdk, "rewardVideoADPosID", null);
        setStatic(CSMasterApplication.class, "lastClickTime", 0L);
        result = pay(payInfo("6", "ad"));
        assertEquals(-100201, result.error.getCode());
        // An empty log shows that a missing position id fails the pay before any ad order is sent.
        assertTrue(server.getLog().isEmpty());
    }
}
