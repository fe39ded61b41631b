/*
 * Tests login: MiCommplatform's sign-in result is set first, then the SDK verifies the account
 * with the server and answers the callback. Success builds a user named "xiaomi_" plus the channel
 * uid, and the float view appears.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;

/** Job 3: login through Xiaomi's sign-in and the platform server's verification. */
public class LoginTest extends SdkTestBase {

    @Test
    public void loginVerifiesTheXiaomiAccountAndShowsTheFloatView() throws Exception {
        MiCommplatform.setLoginResult(0, new MiAccountInfo("2000123", "session-1", "nick"));
        CSMasterGotUserInfo user = login();
        assertEquals("xiaomi_2000123", user.getUserName());
        assertEquals("2000123", user.getChanenelUid());
        // The token has the shape MD5.getMD5 produces: 32 lower-case hex characters.
        assertTrue(user.getJwt_token().matches("[0-9a-f]{32}"));
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertEquals(View.VISIBLE, floatView().getVisibility());
        assertEquals("[login 1]", server.getLog().toString());
    }

    @Test
    public void newChannelBuildVerifiesThroughTheNewApi() {
        // Package type 2 sends verification to the login_new endpoint instead of login.
        setOutApkType(2);
        assertEquals("xiaomi_", login().getUserName().substring(0, 7));
        assertEquals("[login_new 1]", server.getLog().toString());
    }

    private Result<CSMasterGotUserInfo> loginAnswering(int code, MiAccountInfo account) {
        MiCommplatform.setLoginResult(code, account);
        Result<CSMasterGotUserInfo> result = new Result<>();
        sdk.login(activity, result);
        // This uses settle rather than await, since some codes never answer the callback.
        settle();
        return result;
    }

    @Test
    public void xiaomiCodesMapToTheSdkCodes() {
        // MiCommplatform code -12 maps to -100101, and -102 and -1 both map to -100103. Code
        // -18006 produces no answer at all, and none of these codes reaches the server.
        assertEquals(-100101, loginAnswering(-12, null).error.getCode());
        assertEquals(-100103, loginAnswering(-102, null).error.getCode());
        assertEquals(-100103, loginAnswering(-1, null).error.getCode());
        assertEquals(0, loginAnswering(-18006, null).calls);
        assertTrue(server.getLog().isEmpty());
    }

    @Test
    public void refusedVerificationFailsTheLogin() {
        // An empty session id makes the server refuse, and the callback gets exactly one failure.
        Result<CSMasterGotUserInfo> result = loginAnswering(0, new MiAccountInfo("2000123", "", "nick"));
        assertEquals(1, result.calls);
        assertNull(result.value);
        assertEquals(-100103, result.error.getCode());
        assertEquals("[login 0]", server.getLog().toString());
    }
}
