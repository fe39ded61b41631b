/*
 * Both methods work on the static CSMasterHttp.NEW_URL: replaceUrl reads it for every request, and
 * updateHost moves it when a request fails.
 */
package com.cs.master.utils;

import android.text.TextUtils;

import com.cs.master.http.CSMasterHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes requests to CSMasterHttp.NEW_URL, the host actually in use, and moves it to a standby
 * host of CSMasterHttp.urlMap when a request fails.
 */
public class CSAsyncTaskUtil {

    /**
     * With NEW_URL set, a url that starts with BASE_URL gets NEW_URL in its place; any other url
     * is returned unchanged.
     */
    public static String replaceUrl(String url) {
        // With BASE_URL B and NEW_URL N, B + "/pay" becomes N + "/pay"; with NEW_URL null or empty
        // the url is kept.
        if (!TextUtils.isEmpty(CSMasterHttp.NEW_URL) && url.startsWith(CSMasterHttp.BASE_URL)) {
            return CSMasterHttp.NEW_URL + url.substring(CSMasterHttp.BASE_URL.length());
        }
        return url;
    }

    /**
     * Moves NEW_URL to the host after it among urlMap's hosts (the first when NEW_URL is none of
     * them); at the last host it stays.
     */
    public static synchronized void updateHost() {
        List<String> hosts = new ArrayList<>(CSMasterHttp.urlMap.values());
        // With hosts [A, B, C], a NEW_URL of B gives index 1, so next is 2 and NEW_URL becomes C.
        // At C, next is 3 and nothing changes. A NEW_URL not in the list gives -1, so next is 0
        // and NEW_URL becomes A.
        int next = hosts.indexOf(CSMasterHttp.NEW_URL) + 1;
        if (next < hosts.size()) {
            CSMasterHttp.NEW_URL = hosts.get(next);
        }
    }
}
