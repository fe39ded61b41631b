/*
 * Checks the request rules the SDK jobs rely on: the pay form's encoding, the debug switch between
 * URL sets, and retry on the standby host in urlMap after a refused or stalled connection. It also
 * covers cancellation when every try fails, the ad notify refusal, and the empty sign parameters
 * here.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.http.CSMasterAdNotifyTask;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** Job 11: the request rules the jobs rest on. */
public class RequestRulesTest extends SdkTestBase {

    @Test
    public void payChannelSplitsExtraParamsAndEncodesTheRest() {
        Map<String, Object> sdkParam = new HashMap<>();
        sdkParam.put("a", "1");
        sdkParam.put("extra_params", "x=y");
        // build takes extra_params out of the caller's own map, so only the remaining {"a":"1"} is
        // JSON-encoded and then URL-encoded into data.
        Map<String, Object> form = new CSMasterPayChannel(activity, "xiaomi", payInfo("6", null), sdkParam).build();
        assertEquals("%7B%22a%22%3A%221%22%7D", form.get("data"));
        // x=y is URL-encoded as x%3Dy, with = becoming %3D.
        assertEquals("x%3Dy", form.get("extra_params"));
        assertFalse(sdkParam.containsKey("extra_params"));
        assertEquals("1001", form.get("game_id"));
        assertEquals("CSSdk", form.get("channel_app_name"));

        // With the longer constructor, an empty map yields {} encoded as %7B%7D and no
        // extra_params key, and the last argument becomes jwt_token.
        form = new CSMasterPayChannel(activity, "xiaomi", payInfo("6", null), new HashMap<>(), "app1", "jwt1").build();
        assertEquals("%7B%7D", form.get("data"));
        assertFalse(form.containsKey("extra_params"));
        assertEquals("jwt1", form.get("jwt_token"));
    }

    @Test
    public void debugSwitchPicksTheTestUrls() {
        CSMasterHttp.URL_TEST_LOGIN_VERIFY = "http://test/login";
        CSMasterHttp.URL_TEST_PAY = "http://test/pay";
        try {
            // false selects the URL_TEST_* addresses and true the normal ones; the finally block
            // restores true so other tests see the URLs they expect.
            CSMasterHttp.setIsDebug(false);
            assertEquals("http://test/login", CSMasterHttp.getUrlLoginVerifyNew());
            assertEquals("http://test/pay", CSMasterHttp.getUrlPay());
        } finally {
            CSMasterHttp.setIsDebug(true);
        }
        assertEquals(CSMasterHttp.URL_LOGIN_VERIFY_NEW, CSMasterHttp.getUrlLoginVerifyNew());
        assertEquals(CSMasterHttp.URL_PAY, CSMasterHttp.getUrlPay());
    }

    private String[] post() {
        // A one-element array lets the anonymous callback store its answer for the waiting loop.
        String[] answer = new String[1];
        HashMap<String, Object> form = new HashMap<>();
        form.put("game_id", "1001");
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ENTER_DATA, form, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                answer[0] = result;
            }

            @Override
            public void onCancel() {
                answer[0] = "cancel";
            }
        });
        // A stalled answer takes the 30 s read timeout before the next try.
        await(() -> answer[0] != null, 45000);
        return answer;
    }

    @Test
    public void failedRequestRetriesOnTheStandbyHost() {
        CSMasterHttp.NEW_URL = "http://127.0.0.1:1/";
        // NEW_URL refuses the connection, the standby host under key "1" answers, and NEW_URL is
        // left pointing at that host for later requests.
        CSMasterHttp.urlMap.put("1", server.getUrl());
        assertTrue(post()[0].startsWith("{\"status\":\"0\""));
        assertEquals(server.getUrl(), CSMasterHttp.NEW_URL);
    }

    @Test
    public void stalledAnswerTimesOutAndRetriesOnTheStandbyHost() throws Exception {
        // A socket that listens but is never read leaves the request waiting for an answer until
        // its read timeout.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CSMasterHttp.NEW_URL = "http://127.0.0.1:" + stalled.getLocalPort() + "/";
            CSMasterHttp.urlMap.put("1", server.getUrl());
            assertTrue(post()[0].startsWith("{\"status\":\"0\""));
        }
    }

    @Test
    public void requestFailingEveryTryIsCancelled() {
        // With urlMap empty there is no standby host, so the callback gets onCancel.
        CSMasterHttp.NEW_URL = "http://127.0.0.1:1/";
        assertEquals("cancel", post()[0]);
    }

    @Test
    public void adNotifyOfAnOrderTheServerDidNotIssueFails() {
        Result<Boolean> result = new Result<>();
        // A forged sign for an order the server never issued gives ad_notify 0 and -100201.
        CSMasterAdNotifyTask.newInstance(activity).doRequest("AD9", "forged", "", "xiaomi", new HashMap<>(), result);
        await(result::done);
        assertEquals(-100201, result.error.getCode());
        assertEquals("[ad_notify 0]", server.getLog().toString());
    }

    @Test
    public void signParamsAreEmptyWithoutTheSignLibrary() {
        // In these tests, rqParams yields the empty string.
        assertEquals("", CsGameSoRefl.getInstance().rqParams(activity, "did"));
    }
}
