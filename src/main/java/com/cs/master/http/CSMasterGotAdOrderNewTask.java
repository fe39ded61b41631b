/*
 * Asks the server to create a reward-ad order and returns its details through a CSMasterCallBack.
 * pay checks connectivity, shows a progress dialog whose dismissal cancels the request, and posts
 * the caller's parameter string as JSON to URL_AD_PAY_NEW through a CSMasterAdAsyTask. The
 * response handler closes the dialog and turns a status of "1" into a CSMasterGotAdPayInfo. Every
 * other outcome goes through onFailed, together with a toast where the server answered. doCancel
 * acts on the task held from the latest pay call.
 */
package com.cs.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterGotAdPayInfo;
import com.cs.master.utils.DialogUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 广告订单请求
 **/
public class CSMasterGotAdOrderNewTask {

    private static final String TAG = "ad_task_1";

    /**
     * Replaced on each pay call, so doCancel reaches only the latest request.
     */
    private CSMasterAdAsyTask task;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Holds the order_id from the last successful response, but only when the server sent a
     * non-null one.
     */
    private String orderId;
    private String platform;
    private String msg;

    private CSMasterGotAdOrderNewTask(Context context) {
        this.context = context;
    }

    private CSMasterGotAdOrderNewTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }

    public void doRequest(String parameter, final CSMasterCallBack<CSMasterGotAdPayInfo> callBack) {
        LogUtil.i("准备生成订单号");
        pay(parameter, callBack);
    }

    /**
     * The task is created before the connectivity check, so even after an offline return doCancel
     * has a task to cancel.
     */
    private void pay(String parameter, final CSMasterCallBack<CSMasterGotAdPayInfo> callBack) {
        task = CSMasterAdAsyTask.newInstance();
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            if (callBack != null) {
                // Offline gives code -100000 at once, with no dialog and no request sent.
                callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
            }
            return;
        }
        // Dismissing the dialog, for instance when the user backs out, cancels the request through
        // doCancel.
        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                doCancel();
            }
        });
        LogUtil.e(TAG, "支付参数：" + parameter);
        task.doPost(CSMasterHttp.URL_AD_PAY_NEW, parameter, "application/json; charset=UTF-8", new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String info) {
                LogUtil.e("tag", "支付返回:" + info);
                DialogUtil.dismiss(progressDialog);

                // With a null callBack the response is not parsed at all; only the dialog is
                // closed.
                if (callBack != null) {
                    CSMasterGotAdPayInfo gotPayInfo = new CSMasterGotAdPayInfo();
                    JSONObject json;
                    try {
                        json = new JSONObject(info);
                        LogUtil.e(TAG, "json:" + json);

                        // Success requires status to be exactly the string "1". data is re-parsed
                        // from its string form, so the server may send it as an object or as a
                        // JSON-encoded string. Fields absent from data are left unset on
                        // gotPayInfo, and a JSON null becomes "".
                        if (json.getString("status").equals("1") && json.has("data") && json.get("data") != null) {
                            JSONObject data = new JSONObject(json.getString("data"));
                            if (data.has("order_id")) {
                                if (!data.isNull("order_id")) {
                                    orderId = data.getString("order_id");
                                    gotPayInfo.setOrder_id(data.getString("order_id"));
                                } else {
                                    gotPayInfo.setOrder_id("");
                                }
                            }
                            if (data.has("order_token")) {
                                if (!data.isNull("order_token")) {
                                    gotPayInfo.setOrder_token(data.getString("order_token"));
                                } else {
                                    gotPayInfo.setOrder_token("");
                                }
                            }
                            if (data.has("username")) {
                                if (!data.isNull("username")) {
                                    gotPayInfo.setUsername(data.getString("username"));
                                } else {
                                    gotPayInfo.setUsername("");
                                }
                            }
                            if (data.has("money")) {
                                if (!data.isNull("money")) {
                                    gotPayInfo.setMoney(data.getString("money"));
                                } else {
                                    gotPayInfo.setMoney("");
                                }
                            }
                            if (data.has("jump_ad")) {
                                if (!data.isNull("jump_ad")) {
                                    gotPayInfo.setJump_ad(data.getString("jump_ad"));
                                } else {
                                    gotPayInfo.setJump_ad("");
                                }
                            }

                            callBack.onSuccess(gotPayInfo);

                        } else {
                            // A missing msg makes getString throw, so control goes to the
                            // JSONException branch and the caller gets -100000 instead of -100204.
                            // The same happens when status is missing or the body is not JSON.
                            toast("生成订单失败:" + json.getString("msg"));
                            callBack.onFailed(new CSMasterErrorInfo(-100204, json.getString("msg")));
                        }
                    } catch (JSONException e) {
                        toast("生成订单失败");
                        callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancel or a failed HTTP request closes the dialog and fails as a network error.
                DialogUtil.dismiss(progressDialog);
                if (callBack != null) {
                    callBack.onFailed(new CSMasterErrorInfo(-100000, "网络异常，请检查网络连接"));
                }
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private long getSystemTheTime() {
        // Current time in whole seconds, truncated: 12,345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    public static CSMasterGotAdOrderNewTask newInstance(Context activity) {
        return new CSMasterGotAdOrderNewTask(activity);
    }

    public static CSMasterGotAdOrderNewTask newInstance(Context activity, String platform, String msg) {
        return new CSMasterGotAdOrderNewTask(activity, platform, msg);
    }

    public boolean doCancel() {
        // Returns false when pay has never run; otherwise returns whatever the task's cancel(true)
        // reports.
        return task != null ? task.cancel(true) : false;
    }

}
