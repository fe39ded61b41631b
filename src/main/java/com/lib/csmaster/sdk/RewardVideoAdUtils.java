/*
 * Fills the CSMasterBaseAds contract with methods that only write a debug log line. Callers can
 * init, load, request and destroy reward video ads, but requestAd never invokes the callback it is
 * given.
 */
package com.lib.csmaster.sdk;

import android.content.Context;
import android.util.Log;

import com.cs.master.libcoreads.CSMasterBaseAds;

import java.util.Map;

public class RewardVideoAdUtils extends CSMasterBaseAds {
    private static volatile RewardVideoAdUtils adUtils;
    private static final String TAG = RewardVideoAdUtils.class.getSimpleName();

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static RewardVideoAdUtils getInstance() {
        if (adUtils == null) {
            synchronized (RewardVideoAdUtils.class) {
                adUtils = new RewardVideoAdUtils();
            }
        }
        return adUtils;
    }

    @Override
    public void init(Context context, Map<String, Object> params) {
        Log.d(TAG, "no reward ads init");
    }

    @Override
    public void loadAds() {
        Log.d(TAG, "no reward ads loadAds");
    }

    public static void destroyVideo(){
        Log.d(TAG, "no reward ads destroyVideo");
    }

    @Override
    public void destroyAds() {
        Log.d(TAG, "no reward ads destroyAds");
    }

    @Override
    public void requestAd(Context context, final Map<String,Object> params, IRewardVideoAdCallback adCallback) {
        Log.d(TAG, "no reward ads requestAd");
    }
}
