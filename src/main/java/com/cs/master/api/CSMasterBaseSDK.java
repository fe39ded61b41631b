/*
 * Holds the shared half of a channel adapter. setUp loads the channel's config keys from the
 * packaged properties and registers the SDK broadcast receiver; after that, login verification,
 * order creation and role reports post forms to the platform server. Login and order answers pass
 * through ServerCallBack, which unwraps the server's status and data and turns each answer into an
 * onSuccess or onFailed call. A verified login stores the user and its jwt_token in this instance.
 * The token then goes out with role reports, and the stored user makes onResume and onPause show
 * or hide the float view. The game forwards its activity lifecycle to the hook methods and calls
 * destroySDK before quitting.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterInitCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterAdOrderInfo;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.collect.CSMasterEnterDataChannel;
import com.cs.master.entity.collect.CSMasterEnterDataTask;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotAdPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.pay.CSMasterPayChannel;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterGotAdOrderNewTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.BroadCastUtils;
import com.cs.master.utils.CSPermissionUtil;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.widget.CSFloatViewManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Base of a channel adapter: init, login verification, orders and the role reports against the
 * platform server, and the lifecycle hooks the game forwards.
 */
public abstract class CSMasterBaseSDK {
    /**
     * Code and message a subclass can pass to CSMasterInitCallBack.onInitSucces.
     */
    public static final int CSCODE_INIT_SUCCESS = 1;
    public static final String CSMSG_INIT_SUCCESS = "初始化成功";

    /**
     * The game activity given to initGameActivity; null until then, and onResume shows the float
     * view on it.
     */
    protected Activity mActivity;
    /**
     * Replaced by each setUp call; its sdk config map holds one entry per key of getConfigKeys.
     */
    protected CSMasterConfig configInfo;
    /**
     * Set by login and read by subclasses; each login call replaces the callback stored before.
     */
    protected CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    protected CSMasterCallBack<Bundle> payCallBack;
    /**
     * Token of the last verified login, set while the server's answer is parsed; null before any
     * login succeeds, and sent as is with every role report.
     */
    protected String jwt_token;
    /**
     * The last verified user; while it is null, onResume and onPause leave the float view alone.
     */
    private CSMasterGotUserInfo gotUserInfo;

    /**
     * Same set-up as the two-argument form, for a caller that wants no init result.
     */
    public void initGameActivity(Activity activity) {
        setUp(activity);
    }

    /**
     * The subclass reports the init result to initCallBack.
     */
    public void initGameActivity(Activity activity, CSMasterInitCallBack initCallBack) {
        setUp(activity);
    }

    /**
     * Must run before anything reads mActivity or configInfo. A key missing from the properties is
     * put with the null that getProperty returns for it. Calling it again replaces the config and
     * registers the receiver afresh, because registerReceiver unregisters first.
     */
    private void setUp(Activity activity) {
        mActivity = activity;
        configInfo = new CSMasterConfig();
        Properties config = ConfigUtil.loadConfig(activity);
        for (String key : getConfigKeys()) {
            configInfo.getSdkConfigMap().put(key, config.getProperty(key));
        }
        BroadCastUtils.registerReceiver(activity);
    }

    /**
     * The base only stores the callback; starting the channel login is left to an override.
     */
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        loginCallBack = callBack;
    }

    /**
     * The base only stores the callback; starting the channel payment is left to an override.
     */
    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        payCallBack = callBack;
    }

    /**
     * 登录验证: the channel's login data is verified by the platform server.
     */
    public void onGotUserInfo(Activity activity, String channel, Map<String, String> data, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // Failures reach callBack with code -100103, or -100000 when the request fails or the
        // answer is not JSON.
        verifyLogin(CSMasterHttp.getUrlLoginVerify(), loginForm(activity, channel, data), callBack);
    }

    /**
     * Same verification against the newer endpoint, with the channel's app id added to the form as
     * channel_app_id.
     */
    public void onGotUserInfoNewChannel(Activity activity, String channel, Map<String, String> data, String appId, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        HashMap<String, Object> form = loginForm(activity, channel, data);
        form.put("channel_app_id", appId);
        verifyLogin(CSMasterHttp.getUrlLoginVerifyNew(), form, callBack);
    }

    /**
     * Builds the form shared by both verification calls. The channel's data map becomes one JSON
     * object, which is then URL-encoded, so its own & and = characters cannot split a form body.
     * For example {"uid":"7"} is sent as %7B%22uid%22%3A%227%22%7D.
     */
    private HashMap<String, Object> loginForm(Activity activity, String channel, Map<String, String> data) {
        HashMap<String, Object> form = new HashMap<>();
        form.put("cp", channel);
        form.put("game_id", ConfigUtil.getAppgameAppId(activity));
        try {
            form.put("data", URLEncoder.encode(new JSONObject(data).toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; the
            // exception is rethrown unchecked rather than dropped.
            throw new IllegalStateException(e);
        }
        return form;
    }

    /**
     * The parse step saves the token and user into this instance before the caller's onSuccess
     * runs. That lets onResume show the float view and lets later role reports carry the token.
     */
    private void verifyLogin(String url, HashMap<String, Object> form, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        CSMasterAsyTask.newInstance().doPost(url, form, new ServerCallBack<CSMasterGotUserInfo>(callBack, -100103) {
            @Override
            CSMasterGotUserInfo parse(JSONObject data) {
                CSMasterGotUserInfo userInfo = new CSMasterGotUserInfo();
                userInfo.setUserName(data.optString("username"));
                userInfo.setTimestamp(data.optString("timestamp"));
                userInfo.setRegister_time(data.optString("register_time"));
                // optInt gives 0 when pay_times is missing or not a number.
                userInfo.setPay_times(data.optInt("pay_times"));
                userInfo.setJwt_token(data.optString("jwt_token"));
                // Stored before the result is returned, so the token is already in place when the
                // caller's onSuccess runs.
                jwt_token = userInfo.getJwt_token();
                gotUserInfo = userInfo;
                return userInfo;
            }
        });
    }

    /**
     * 下单: the platform server makes the order the channel then charges.
     */
    public void onGotOrderInfo(Activity activity, String channel, CSMasterCpPayInfo payInfo, Map<String, Object> sdkParam, CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        // Failures use code -100204; CSMasterPayChannel.build turns the arguments into the order
        // form.
        requestOrder(CSMasterHttp.getUrlPay(), new CSMasterPayChannel(activity, channel, payInfo, sdkParam), callBack);
    }

    public void onGotOrderInfoNewChannel(Activity activity, String channel, CSMasterCpPayInfo payInfo, Map<String, Object> sdkParam, String appId, String jwtToken, CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        // Newer endpoint; the channel app id and the login's jwt token also go into the form
        // builder.
        requestOrder(CSMasterHttp.getUrlPayNew(), new CSMasterPayChannel(activity, channel, payInfo, sdkParam, appId, jwtToken), callBack);
    }

    /**
     * Shares ServerCallBack with login, so a status other than 1 or a missing data object fails
     * with -100204 and the server's msg.
     */
    private void requestOrder(String url, CSMasterPayChannel payChannel, CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        CSMasterAsyTask.newInstance().doPost(url, payChannel.build(), new ServerCallBack<CSMasterGotPayInfo>(callBack, -100204) {
            @Override
            CSMasterGotPayInfo parse(JSONObject data) {
                CSMasterGotPayInfo payInfo = new CSMasterGotPayInfo();
                payInfo.setOrderId(data.optString("order_id"));
                payInfo.setAmount(data.optString("amount"));
                payInfo.setExt(data.optString("ext"));
                payInfo.setExtra(data.optString("extra"));
                payInfo.setNotify_url(data.optString("notify_url"));
                payInfo.setCoin(data.optString("coin"));
                payInfo.setOrder_token(data.optString("order_token"));
                return payInfo;
            }
        });
    }

    /**
     * 广告订单: the order is sent as a JSON object of its fields.
     */
    public void onGotOrderInfoOfAdPay(Context context, CSMasterAdOrderInfo adOrderInfo, CSMasterCallBack<CSMasterGotAdPayInfo> callBack) {
        // Copies the ad order's fields under the names the server reads, such as _server_id and
        // productId. They go into one JSON body, which is handed with the caller's callback to
        // CSMasterGotAdOrderNewTask.
        Map<String, Object> order = new HashMap<>();
        order.put("username", adOrderInfo.getUsername());
        order.put("game_id", adOrderInfo.getGame_id());
        order.put("extra_info", adOrderInfo.getExtra_info());
        order.put("channel_code", adOrderInfo.getChannel_code());
        order.put("_server_id", adOrderInfo.get_server_id());
        order.put("_server_name", adOrderInfo.get_server_name());
        order.put("role_id", adOrderInfo.getRole_id());
        order.put("role_name", adOrderInfo.getRole_name());
        order.put("ad_channel", adOrderInfo.getAd_channel());
        order.put("money", adOrderInfo.getMoney());
        order.put("productId", adOrderInfo.getProductId());
        CSMasterGotAdOrderNewTask.newInstance(context).doRequest(new JSONObject(order).toString(), callBack);
    }

    /**
     * 上报角色数据: the activity statistics for every action, and the role report for a new role
     * or a level up.
     */
    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo subUserInfo) {
        // One form builder serves both the statistics request and the role report below.
        CSMasterEnterDataChannel enterDataChannel = new CSMasterEnterDataChannel(context, getChannelName(), action, subUserInfo);
        // The meta-data cs_outapk_type picks the statistics request: 2 uses doEnterDataRequest,
        // and any other value, or no such meta-data (default 1), uses doRequest.
        if (CSPermissionUtil.getMETADATA(context, "cs_outapk_type", 1) == 2) {
            CSMasterEnterDataTask.newInstance().doEnterDataRequest(enterDataChannel);
        } else {
            CSMasterEnterDataTask.newInstance().doRequest(enterDataChannel);
        }
        // Entering a server is only counted in the statistics; creating a role or levelling up
        // also posts the role to URL_Report_Role.
        if (action == CSMasterGameAction.CREATE_ROLE || action == CSMasterGameAction.UPGRADE) {
            HashMap<String, Object> role = enterDataChannel.build();
            // build returns a fresh map, so adding the token here changes no other request's form.
            // The token is null if no login has been verified on this instance.
            role.put("jwt_token", jwt_token);
            CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_Report_Role, role, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String result) {
                    // The role report's answer is only logged; nothing is passed back to the game
                    // either way.
                    LogUtil.i("角色上报：" + result);
                }

                @Override
                public void onCancel() {
                    LogUtil.e("角色上报失败");
                }
            });
        }
    }

    public void onCreate(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onRestart(Context context) {
    }

    /**
     * Shown only after a login has been verified in this instance.
     */
    public void onResume(Context context) {
        if (gotUserInfo != null) {
            CSFloatViewManager.getInstance().showFloatView(mActivity);
        }
    }

    public void onPause(Context context) {
        if (gotUserInfo != null) {
            CSFloatViewManager.getInstance().hideFloatView();
        }
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Removes the float view and the broadcast receiver; the game quits after this.
     */
    public void destroySDK(Activity activity) {
        // After the receiver is unregistered, setUp must run again before broadcasts reach the
        // SDK.
        CSFloatViewManager.getInstance().removeFloatView();
        BroadCastUtils.unregisterReceiver();
    }

    public abstract void quit(Context context, CSMasterQuitCallBack quitCallBack);

    public abstract String getChannelName();

    /**
     * Names the keys setUp copies from the packaged properties into configInfo.
     */
    public abstract String[] getConfigKeys();

    public abstract String getPlatformVersion();

    public abstract boolean hadPlatformQuitUI();

    /**
     * Reads the server's answer {"status":"1","data":{…}}; any other answer fails with failCode
     * and the server's msg, a failed request with -100000.
     */
    private abstract static class ServerCallBack<T> implements CSMasterHttpCallBack {
        /**
         * failCode tells login answers (-100103) apart from order answers (-100204); callBack gets
         * one call per answer or cancel.
         */
        private final CSMasterCallBack<T> callBack;
        private final int failCode;

        ServerCallBack(CSMasterCallBack<T> callBack, int failCode) {
            this.callBack = callBack;
            this.failCode = failCode;
        }

        /**
         * Called only when status is "1" and data is an object; it builds the result from that
         * object and may store state in the outer instance.
         */
        abstract T parse(JSONObject data);

        @Override
        public void onResponse(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // Both checks are needed: a status of 1 with no data object fails with failCode
                // and whatever msg the server sent. A numeric status 1 also matches, since
                // optString turns it into "1". For example {"status":"1","data":{"order_id":"9"}}
                // succeeds, while {"status":"0","msg":"x"} fails with failCode and msg x.
                if ("1".equals(json.optString("status")) && json.optJSONObject("data") != null) {
                    callBack.onSuccess(parse(json.getJSONObject("data")));
                } else {
                    callBack.onFailed(new CSMasterErrorInfo(failCode, json.optString("msg")));
                }
            } catch (JSONException e) {
                // A body that is not JSON is treated like a failed request, with code -100000.
                callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
            }
        }

        @Override
        public void onCancel() {
            callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
        }
    }
}
