/*
 * Runs one HTTP request on an AsyncTask background thread and hands the response body to a
 * CSMasterHttpCallBack. doPost or doGET stores the callback and starts execute with the URL, the
 * parameter map and, for GET only, a third argument. doInBackground picks the method from that
 * argument count and makes up to three attempts. It collects Set-Cookie headers into a
 * CookieManager shared by every instance. onPostExecute or onCancelled then fires the callback
 * once and clears it.
 */
package com.cs.master.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.CSAsyncTaskUtil;
import com.cs.master.utils.LogUtil;
import com.cs.master.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行http请求(POST/GET)，失败时重试
 **/
public class CSMasterAsyTask extends AsyncTask<Object, Void, String> {

    private static final String TAG = "task";
    private CSMasterHttpCallBack callBack;
    private int retryCount;
    private static final String SERVLET_POST = "POST";
    private static final int TIME_OUT = 30000;
    private static final int MAX_RETRY_TIME = 3;

    private static final int BUFFER_SIZE = 8192;


    static final String COOKIES_HEADER = "Set-Cookie";
    /**
     * Static, so cookies received by any task are kept for the process lifetime and are later sent
     * by any task posting to the role-report URL.
     */
    static CookieManager msCookieManager = new CookieManager();

    public CSMasterAsyTask() {

    }

    //post
    public void doPost(String url, Map<String, Object> paramMap, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        // Passes exactly two arguments, which is what makes doInBackground choose POST; a null map
        // becomes an empty HashMap so the later cast and parameter encoding still have a map.
        execute(url, paramMap == null ? new HashMap<String, String>() : paramMap);

    }

    //get
    public void doGET(String url, Map<String, Object> paramMap, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        // The extra "GET" makes three arguments; doInBackground only checks the count, not this
        // string.
        execute(url, paramMap == null ? new HashMap<String, String>() : paramMap, "GET");

    }

    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        int urlCode = 0;
        // Repeats until a 200 body is read or three attempts are used, and retryCount grows after
        // every attempt whatever failed. Example: an IOException, then a 500, then a 200 gives
        // three attempts and returns the body; three failures return null.
        while (result == null && urlCode != HttpURLConnection.HTTP_OK && retryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Rebuilt on each attempt, so a host changed by CSAsyncTaskUtil.updateHost after
                // an IOException is used on the next try.
                String url = CSAsyncTaskUtil.replaceUrl((String) params[0]);
                URL httpURL = new URL(url);

                // 打开一个HttpURL连接
                HttpURLConnection urlConn = (HttpURLConnection) httpURL.openConnection();
                // 设置连接超时时间
                urlConn.setConnectTimeout(TIME_OUT);
                urlConn.setReadTimeout(TIME_OUT);


                // Two arguments mean POST with the parameters in the body; three mean GET with no
                // body.
                if (params.length <= 2) {
                    // 设置是否向HttpURLConnection输出，因为这个是post请求，参数要放在http正文内，因此需要设为true
                    urlConn.setDoOutput(true);
                    // Post 请求不能使用缓存
                    urlConn.setUseCaches(false);
                    // 设置请求方式
                    urlConn.setRequestMethod(SERVLET_POST);
                    // 设置重定向
                    urlConn.setInstanceFollowRedirects(true);
                    // 设置请求编码
                    urlConn.setRequestProperty("Charset", "UTF-8");

                    // Stored cookies and a CSRFAUTH header are sent only when the rewritten URL
                    // equals the role-report constant exactly. The params map must be a HashMap
                    // holding jwt_token; otherwise the cast or toString throws, the general
                    // handler catches it, and the attempt counts toward the three.
                    if (CSMasterHttp.URL_Report_Role.equals(url)) {
                        if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                            //While joining the cookies, use ',' or ';' as needed. Most of the servers are using ';'
                            urlConn.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                        }
                        String jwt_token = ((HashMap<?, ?>) params[1]).get("jwt_token").toString();
                        LogUtil.i("CSRFAUTH");
                        // The header is an MD5 of the token, the current milliseconds and a random
                        // number below 100, so it differs on each attempt.
                        urlConn.setRequestProperty("CSRFAUTH", MD5.getMD5(jwt_token + System.currentTimeMillis() + Math.random() * 100.0));
                    }

                    urlConn.connect();

                    // 获得请求参数字符串
                    LogUtil.i("请求参数arg0[1]：" + params[1].toString());
                    // The body is written after connect() and is the UTF-8 bytes of the string
                    // CSHttpUtil.prepareParam builds.
                    String paramStr = CSHttpUtil.prepareParam((HashMap<?, ?>) params[1]);
                    LogUtil.i("请求参数：" + paramStr);
                    LogUtil.i("请求域名路径：" + url);
                    // 创建字符数据输出流
                    DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    // 将参数输出到连接
                    dos.write(paramStr.getBytes("UTF-8"));
                    // 输出完成后刷新并关闭流
                    dos.flush();
                    dos.close();

                } else {
                    urlConn.setUseCaches(false);
                    urlConn.setRequestMethod("GET");
                    urlConn.setRequestProperty("Charset", "UTF-8");
                    urlConn.connect();
                }
                // Only the first cookie of each Set-Cookie header is kept, stored with no URI, so
                // it is not tied to the host that sent it.
                List<String> cookiesHeader = urlConn.getHeaderFields().get(COOKIES_HEADER);
                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
                // Any status other than 200 leaves result null, so the loop tries again while
                // attempts remain.
                urlCode = urlConn.getResponseCode();
                if (urlCode == HttpURLConnection.HTTP_OK) {
                    byte[] data = readStream(urlConn.getInputStream());
                    result = new String(data, "UTF-8");
                } else {
                    LogUtil.e("请求失败:" + urlCode);
                }
            } catch (ProtocolException e) {
                Log.e("libMaster", "CSMasterAsyTask-ProtocolException");
                result = null;
            } catch (IOException e) {
                Log.e("libMaster", "CSMasterAsyTask-IOException:" + e.toString());
                // Only I/O failures make CSAsyncTaskUtil switch host; protocol and other errors
                // retry the same URL.
                CSAsyncTaskUtil.updateHost();
            } catch (Exception ex) {
                result = null;
                Log.e("libMaster", "CSMasterAsyTask-Exception" + ex.toString());
            }
            retryCount++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A null result after all attempts is reported through onCancel, the same path a cancel
        // takes; clearing callBack keeps it from being called twice.
        if (callBack != null) {
            if (!isCancelled()) {
                LogUtil.i("Execute：" + result);
                if (result != null) {
                    callBack.onResponse(result);
                } else {
                    callBack.onCancel();
                }
                callBack = null;
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (callBack != null) {
            Log.e("libMaster", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }


    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks and closes the input stream; a
     * zero-byte body gives an empty array.
     */
    static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        inputStream.close();
        baos.close();
        return data;
    }

    private void setCookie(HttpURLConnection urlConnection) {

    }

    /**
     * 登录验证请求时，将cookie拼接后保存
     */
    private void responseUpdateCookieHttpURL(CookieStore msCookieManager, String urlpath) {
        List<HttpCookie> cookies = msCookieManager.getCookies();
        String key, value;
        StringBuffer sb = null;
        if (urlpath.startsWith(CSMasterHttp.URL_LOGIN_VERIFY)) {
            if (sb == null) {
                sb = new StringBuffer();
            }
            for (HttpCookie cookie : cookies) {
                key = cookie.getName();
                value = cookie.getValue();
                sb.append(key + "=" + value + ";");
            }
        }
        if (sb != null) {
            AppPreference.instance().putString("login_verify", sb.toString());
        }

    }

}
