/*
 * Sends the result of an ad for an order to the server as JSON and turns the reply into a Boolean
 * callback. The fixed fields go in first, then every entry of map. An entry whose key matches a
 * fixed field, such as order_id, therefore replaces that field's value.
 */
package com.cs.master.http;

import android.content.Context;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 广告结果回调: tells the server how the ad of an order went. Status "1" is onSuccess(true);
 * anything else, a cancel or a failed request is onFailed.
 */
public class CSMasterAdNotifyTask {

    public static CSMasterAdNotifyTask newInstance(Context context) {
        return new CSMasterAdNotifyTask();
    }

    /**
     * map must not be null, as its entries are iterated; the context passed to newInstance is not
     * used here.
     */
    public void doRequest(String orderId, String orderToken, String platform, String channel,
                          Map<String, Object> map, final CSMasterCallBack<Boolean> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("order_token", orderToken);
            json.put("platform", platform);
            json.put("channel_code", channel);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // JSONObject.put throws for a null key or a non-finite number such as NaN; the request
            // is then never sent and the callback fails with -100201.
            callBack.onFailed(new CSMasterErrorInfo(-100201, "参数错误"));
            return;
        }
        LogUtil.e("ad_notify", "参数：" + json);
        CSMasterAdAsyTask.newInstance().doPost(CSMasterHttp.URL_AD_NOTIFY_NEW, json.toString(), "application/json; charset=UTF-8", new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject answer = new JSONObject(result);
                    // Only status "1" succeeds, and the reply's data part is not read; a refusal
                    // keeps code -100201 with the server's msg.
                    if ("1".equals(answer.optString("status"))) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFailed(new CSMasterErrorInfo(-100201, answer.optString("msg")));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is reported like a failed request, with -100000.
                    callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
            }
        });
    }
}
