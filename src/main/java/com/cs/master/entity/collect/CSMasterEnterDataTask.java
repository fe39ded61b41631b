/*
 * Sends activity statistics built from a CSMasterEnterDataChannel over HTTP and only logs the
 * outcome, giving callers no result. There are two routes: doRequest posts to the URL_ENTER_DATA
 * endpoint, while doEnterDataRequest posts to URL_SWITCH with an extra path argument through the
 * login task class.
 */
package com.cs.master.entity.collect;

import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.http.CSMasterLoginAsyTask;

public class CSMasterEnterDataTask {

    private CSMasterAsyTask task;

    public void doRequest(CSMasterEnterDataChannel enterDataChannel) {
        task = CSMasterAsyTask.newInstance();
        // The request body is whatever enterDataChannel.build() returns; success and cancellation
        // both end in a single log line, and a failed report is not sent again.
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_ENTER_DATA, enterDataChannel.build(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                Log.e("tag", "活跃统计数据成功：" + result);
            }

            @Override
            public void onCancel() {
                Log.e("tag", "活跃统计数据失败");
            }
        });
    }

    public void doEnterDataRequest(CSMasterEnterDataChannel enterDataChannel) {
        Log.e("tag", "中转服活跃");
        task = CSMasterAsyTask.newInstance();
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, enterDataChannel.build(),"/api/tj.php", new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                Log.e("tag", "活跃统计数据成功：" + result);
            }

            @Override
            public void onCancel() {
                Log.e("tag", "活跃统计数据失败");
            }
        });
    }

    public static CSMasterEnterDataTask newInstance() {
        return new CSMasterEnterDataTask();
    }
}
