// Stand-in for HMS Ads' rewarded video: no ad network here. A load succeeds at once; show opens
// the ad, grants one reward and closes it, and the ad must be loaded anew after that.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private boolean loaded;

    public RewardAd(Context context, String adId) {}

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        loaded = true;
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward("reward", 1));
        listener.onRewardAdClosed();
    }
}
