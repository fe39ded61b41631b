/*
 * Sends one POST on a background thread with the body and content type the caller gives, and
 * delivers the result on the main thread. CSAsyncTaskUtil.replaceUrl first rewrites the url to the
 * host currently chosen. A non-200 status and an IOException both end in onCancel. The callback is
 * cleared after its first use, so it fires at most once per task.
 */
package com.cs.master.http;

import android.os.AsyncTask;
import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.CSAsyncTaskUtil;
import com.cs.master.utils.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a body of the given content type (the ad requests' JSON) once; the answer goes to
 * onResponse, a failed request to onCancel.
 */
public class CSMasterAdAsyTask extends AsyncTask<String, Void, String> {
    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIME_OUT = 30000;
    private CSMasterHttpCallBack callBack;

    public void doPost(String url, String body, String contentType, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        // An AsyncTask can execute only once and must be started on the main thread, so each
        // request needs a fresh instance from newInstance.
        execute(url, body, contentType);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String url = CSAsyncTaskUtil.replaceUrl(params[0]);
            LogUtil.i("请求域名路径：" + url);
            HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
            urlConn.setConnectTimeout(TIME_OUT);
            urlConn.setReadTimeout(TIME_OUT);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");
            // params holds the url, body and content type in that order, as doPost passes them.
            urlConn.setRequestProperty("Content-Type", params[2]);
            try (OutputStream out = urlConn.getOutputStream()) {
                out.write(params[1].getBytes("UTF-8"));
            }
            // Any status other than 200, other 2xx codes included, counts as failure.
            if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("请求失败:" + urlConn.getResponseCode());
                return null;
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            return new String(CSMasterAsyTask.readStream(urlConn.getInputStream()), "UTF-8");
        } catch (IOException e) {
            Log.e("libMaster", "CSMasterAdAsyTask-IOException:" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callBack != null) {
            if (result != null) {
                callBack.onResponse(result);
            } else {
                callBack.onCancel();
            }
            callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        if (callBack != null) {
            callBack.onCancel();
            callBack = null;
        }
    }

    public static CSMasterAdAsyTask newInstance() {
        return new CSMasterAdAsyTask();
    }
}
