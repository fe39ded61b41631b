/*
 * Sends a form through CSMasterAsyTask with one extra field, path, naming the endpoint the form is
 * meant for.
 */
package com.cs.master.http;

import com.cs.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form through the gateway (CSMasterHttp.URL_SWITCH): the form plus the path it is meant
 * for.
 */
public class CSMasterLoginAsyTask extends CSMasterAsyTask {

    public void doPost(String url, Map<String, Object> paramMap, String path, CSMasterHttpCallBack callBack) {
        // The caller's map is copied, so adding path leaves it unchanged. A null map sends only
        // path, and a path key already in the map is overwritten.
        HashMap<String, Object> form = paramMap == null ? new HashMap<String, Object>() : new HashMap<>(paramMap);
        form.put("path", path);
        doPost(url, form, callBack);
    }

    public static CSMasterLoginAsyTask newInstance() {
        return new CSMasterLoginAsyTask();
    }
}
