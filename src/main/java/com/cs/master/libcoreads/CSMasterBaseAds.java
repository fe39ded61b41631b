/*
 * Contract for a channel's rewarded-video ads: init with parameters, load, request an ad with a
 * result callback, and destroy.
 */
package com.cs.master.libcoreads;

import android.content.Context;

import java.util.Map;

/**
 * Base of a channel's rewarded-video ads.
 */
public abstract class CSMasterBaseAds {

    public abstract void init(Context context, Map<String, Object> params);

    public abstract void loadAds();

    public abstract void destroyAds();

    /**
     * The outcome comes back through adCallback rather than a return value.
     */
    public abstract void requestAd(Context context, Map<String, Object> params, IRewardVideoAdCallback adCallback);

    /**
     * type 100 means the video was watched to the end.
     */
    public interface IRewardVideoAdCallback {
        void appRewardVideoAd(boolean b, int type, Map<String, Object> map);
    }
}
