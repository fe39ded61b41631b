/*
 * Gives each test a fresh SDK session and the helpers the tests share: pay and login shortcuts, a
 * fixed pay order, and reflection setters for private fields. It also provides await, which pumps
 * the main looper until a Result callback has answered. What reached the server is read back from
 * server.getLog().
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.lib.csmaster.utils.FloatView;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import net.lanvarex.cssdk.CSSdkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Starts the platform server stand-in on 127.0.0.1, points CSMasterHttp at it, and starts
 * CSSdkActivity as a fresh app process would: the SDK's singletons new, this app on top of the
 * running task.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * startApp rebuilds all four of these before each test.
     */
    protected PlatformServer server;
    protected ActivityController<CSSdkActivity> controller;
    protected CSSdkActivity activity;
    protected CSMasterSDK sdk;

    /**
     * Passed to PlatformServer.start as its second argument; a subclass overrides it to start the
     * server the other way.
     */
    protected boolean jumpAd() {
        return true;
    }

    @Before
    public void startApp() throws Exception {
        // Nulling these statics makes the next getInstance build new objects, as in a new process.
        // Setting lastClickTime to 0 lets the first pay pass the one-second gate.
        setStatic(CSMasterSDK.class, "masterSDK", null);
        setStatic(FloatView.class, "floatView", null);
        setStatic(CSMasterApplication.class, "lastClickTime", 0L);
        MiCommplatform.setLoginResult(0, null);
        // The defaults: login answers code 0 with no account, and billing stays cancelled until a
        // test sets code 0.
        MiCommplatform.setPayCode(MiCommplatform.PAY_CANCEL);
        // Port 0 lets the system pick a free port.
        server = PlatformServer.start(0, jumpAd());
        CSMasterHttp.NEW_URL = server.getUrl();
        // An empty urlMap means there is no standby host unless a test adds one.
        CSMasterHttp.urlMap.clear();
        CSMasterHttp.URL_SWITCH = server.getUrl() + "api/gateway/android/cgi";
        CSMasterHttp.URL_Report_Role = server.getUrl() + "api.php?m=game&c=ReportRole&a=push";
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(CSSdkActivity.class).setup();
        activity = controller.get();
        // Reporting this activity as the top activity of the running task lets code that checks
        // the foreground see the app in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, CSSdkActivity.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // It is read after the activity starts, so it is the instance held in masterSDK at that
        // point.
        sdk = CSMasterSDK.getInstance();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        setField(type, null, name, value);
    }

    static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on type itself, not inherited ones, so
        // callers name the declaring class, e.g. CSMasterSDK for rewardVideoADPosID.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * As the tests show, amount "6" gets the order accepted and "0" gets it refused; terminalId
     * "ad" picks the ad path and null picks the billing path.
     */
    protected static CSMasterCpPayInfo payInfo(String amount, String terminalId) {
        CSMasterCpUserInfo user = new CSMasterCpUserInfo();
        user.setUserName("xiaomi_2000123");
        user.setRoleId("r1");
        user.setRoleName("勇者");
        user.setBalance("10");
        user.setVipLevel("1");
        user.setGameLevel("2");
        CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
        payInfo.setCpUserInfo(user);
        payInfo.setAmount(amount);
        payInfo.setProductId("p60");
        payInfo.setZoneId("s1");
        payInfo.setZoneName("一服");
        payInfo.setTerminalId(terminalId);
        payInfo.setExtraData("cp-order-7");
        return payInfo;
    }

    protected Result<Bundle> pay(CSMasterCpPayInfo payInfo) {
        Result<Bundle> result = new Result<>();
        sdk.doPayBySDK(activity, payInfo, result);
        return result;
    }

    /** The manifest's meta-data cs_outapk_type, as a build of the other package type has it. */
    protected void setOutApkType(int type) {
        // Edits the installed package info in place, so the manifest must already carry a
        // meta-data bundle, or metaData is null here.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt("cs_outapk_type", type);
    }

    /** Runs the main looper until done holds; requests run on AsyncTask's threads meanwhile. */
    protected static void await(BooleanSupplier done) {
        // The default limit is fifteen seconds; a test that expects read timeouts passes a longer
        // one.
        await(done, 15000);
    }

    protected static void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Idling runs the callbacks that background requests posted to the main looper, and the 5
        // ms sleep gives those threads time without spinning.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish, for a check that nothing was answered. */
    protected static void settle() {
        // The deadline is fixed before the call, so the lambda compares against one instant 500 ms
        // ahead.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    protected CSMasterGotUserInfo login() {
        Result<CSMasterGotUserInfo> result = new Result<>();
        sdk.login(activity, result);
        await(result::done);
        // This is null when the login failed, since only onSuccess sets value.
        return result.value;
    }

    protected LinearLayout floatView() throws Exception {
        Field field = FloatView.class.getDeclaredField("view");
        field.setAccessible(true);
        // This is null once the float view has been removed.
        return (LinearLayout) field.get(FloatView.getInstance(activity));
    }

    /** Records the one answer of a request. */
    protected static class Result<T> implements CSMasterCallBack<T> {
        /**
         * calls counts answers of both kinds, so done turns true on the first one; a second answer
         * overwrites value or error and makes calls 2.
         */
        T value;
        CSMasterErrorInfo error;
        int calls;

        boolean done() {
            return calls > 0;
        }

        @Override
        public void onSuccess(T t) {
            value = t;
            calls++;
        }

        @Override
        public void onFailed(CSMasterErrorInfo errorInfo) {
            error = errorInfo;
            calls++;
        }
    }
}
