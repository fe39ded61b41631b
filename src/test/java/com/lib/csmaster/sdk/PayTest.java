/*
 * Tests the plain pay path: the SDK first creates an order on the server, which accepts amount "6"
 * and refuses "0", then asks MiCommplatform to bill it. The base sets the billing result to
 * cancelled, so a test that wants a paid order sets code 0 first.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.cs.master.contacts.Constant;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

/** Jobs 4 and 5: pre-order on the server, then Xiaomi's billing; the broadcast pays again. */
public class PayTest extends SdkTestBase {

    @Test
    public void paidOrderAnswersTheServersOrderId() {
        MiCommplatform.setPayCode(0);
        Result<Bundle> result = pay(payInfo("6", null));
        await(result::done);
        assertNull(result.error);
        // The server numbers its orders, so the first paid order comes back as CS1 and the next as
        // CS2.
        assertEquals("CS1", result.value.getString(Constant.KEY_ORDER_ID));
        assertEquals("[pay 1]", server.getLog().toString());
    }

    @Test
    public void unpaidIsCancelled() {
        Result<Bundle> result = pay(payInfo("6", null));
        await(result::done);
        // Leaving the billing code at cancelled gives -100200.
        assertEquals(-100200, result.error.getCode());
    }

    @Test
    public void refusedOrderFailsBeforeXiaomi() {
        MiCommplatform.setPayCode(0);
        Result<Bundle> result = pay(payInfo("0", null));
        await(result::done);
        assertEquals(-100204, result.error.getCode());
        assertEquals("[pay 0]", server.getLog().toString());
    }

    @Test
    public void secondPayWithinASecondIsDropped() {
        Result<Bundle> first = pay(payInfo("6", null));
        // Sent at once, this pay falls inside the one-second gate and is dropped without any
        // answer.
        Result<Bundle> second = pay(payInfo("6", null));
        await(first::done);
        settle();
        assertEquals(0, second.calls);
        assertEquals("[pay 1]", server.getLog().toString());
    }

    @Test
    public void newChannelOrderCarriesTheLoginsJwtToken() {
        setOutApkType(2);
        MiCommplatform.setPayCode(0);
        login();
        Result<Bundle> result = pay(payInfo("6", null));
        await(result::done);
        assertNull(result.error);
        assertEquals("[login_new 1, pay_new 1]", server.getLog().toString());
    }

    @Test
    public void broadcastPaysTheLastOrderAgain() {
        Result<Bundle> result = pay(payInfo("6", null));
        await(result::done);
        MiCommplatform.setPayCode(0);
        // Zeroing calls makes await wait for the broadcast's answer, which the same Result
        // receives for a fresh order, CS2.
        result.calls = 0;
        // setPackage confines the broadcast to this app.
        activity.sendBroadcast(new Intent(Constant.CS_MASTER_BROADCAST).setPackage(activity.getPackageName()));
        await(result::done);
        assertEquals("CS2", result.value.getString(Constant.KEY_ORDER_ID));
        assertEquals("[pay 1, pay 1]", server.getLog().toString());
    }
}
