package net.lanvarex.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.lanvarex.cssdk.CSSdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: the page calls the plugin through Cordova's bridge (the prompt the page's cordova.js
 * uses), PluginManager finds it through res/xml/config.xml, and the answer comes back encoded for
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GamePluginTest {
    private Activity activity;
    private WebView webView;
    private String secret;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(CSSdkActivity.class).setup().get();
        webView = activity.findViewById(100);
        secret = prompt("", "gap_init:0");
    }

    private String prompt(String message, String defaultValue) {
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        JsPromptResult result = new JsPromptResult(r -> { });
        client.onJsPrompt(webView, "file:///data/www/index.html", message, defaultValue, result);
        return result.getStringResult();
    }

    /** The encoded answer: status, keep-callback flag, callback id and payload. */
    private String exec(String action) {
        return prompt("[]", "gap:[" + secret + ",\"H5GamePlugin\",\"" + action + "\",\"H5GamePlugin1\"]");
    }

    @Test
    public void answersFromTheDeviceState() {
        activity.getApplicationContext().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf((TelephonyManager) activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 734003200L;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);

        assertTrue(exec("getBatteryLevel").endsWith("S01 H5GamePlugin1 n90"));
        assertTrue(exec("getSimOperator").endsWith("S01 H5GamePlugin1 s46000"));
        assertTrue(exec("getFreeMemory").endsWith("S01 H5GamePlugin1 s734003200"));
        // Without per-app traffic counters the received total counts as 0 KB.
        assertTrue(exec("getNetSpeed").endsWith("S01 H5GamePlugin1 s0"));
    }

    @Test
    public void netSpeedAnswersCallsInTheSameMillisecond() {
        for (int i = 0; i < 1000; i++) {
            assertTrue(exec("getNetSpeed").endsWith("S01 H5GamePlugin1 s0"));
        }
    }

    @Test
    public void anotherActionIsRefused() {
        assertEquals("F07 H5GamePlugin1 sInvalid action", exec("vibrate").replaceFirst("^\\d+ ", ""));
    }
}
