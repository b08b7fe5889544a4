/*
 * Wraps the HMS Ads SDK for the game's banner, interstitial and rewarded video ads. initAdSdk
 * starts SDK initialisation on a background thread and sets isAdSdkInit, and initAdView attaches a
 * full-size overlay layout to the host FrameLayout. The show and load methods build ads against
 * MainActivity.context and forward their lifecycle events to NativeHelper. initAdSdk must run
 * before any load or show call, and initAdView before showBanner. Each full-screen format keeps an
 * isLoading/isLoaded flag pair, so repeated calls start at most one request and each loaded ad is
 * shown once.
 */
package com.welmero.solitaireiaa.huawei;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class AdManagerChannel {
    /**
     * The three ids without the _prod suffix are used when BuildConfig.DEBUG is true, and the
     * _prod ids are used otherwise, by all three formats.
     */
    private static String huawei_banner = "testw6vs28auh3";
    private static String huawei_interstitial = "testb4znbuh3n2";
    private static String huawei_reward_video = "testx9dtjwj8hp";
    private static String huawei_banner_prod = "YOUR_BANNER_AD_ID";
    private static String huawei_interstitial_prod = "YOUR_INTERSTITIAL_AD_ID";
    private static String huawei_reward_video_prod = "YOUR_REWARD_VIDEO_AD_ID";

    /**
     * Returns at once on a null context. HwAds.init runs on a new thread, so isAdSdkInit only
     * turns true some time after this method returns, and load or show calls made before then
     * return without doing anything.
     */
    public void initAdSdk(Context context) {
        if (context == null) return;
        Log.d("KKK", "initAdSdk");
        new Thread() {
            @Override
            public void run() {
                Log.d("KKK", "initAdSdk");
                //Huawei
                HwAds.init(context);
                isAdSdkInit = true;
                Log.d("KKK", "initAdSdk: 华为广告已初始化");
            }
        }.start();
    }

    private boolean isAdSdkInit = false;
    /**
     * Created by initAdView; showBanner adds its bottom container here, so banners never appear
     * until initAdView has run.
     */
    private RelativeLayout adRootView = null;

    public void initAdView(FrameLayout frameLayout) {
        if (frameLayout == null) return;
        if (frameLayout.getContext() == null) return;

        Log.d("KKK", "initAdView");

        // Only the first call creates and attaches the overlay; later calls, even with a different
        // FrameLayout, keep the first one.
        if (adRootView == null) {
            adRootView = new RelativeLayout(frameLayout.getContext());
            adRootView.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
            frameLayout.addView(adRootView);
        }
    }

    //横幅
    private BannerView adView;

    /**
     * The first successful call builds, loads and places the BannerView; later calls request a
     * fresh ad for the same view and make it visible again.
     */
    public synchronized void showBanner() {
        Log.d("KKK", "showBanner BuildConfig.DEBUG = " + BuildConfig.DEBUG);
        Log.d("KKK", "showBanner isAdSdkInit = " + isAdSdkInit);
        Log.d("KKK", "showBanner MainActivity.context = " + MainActivity.context);
        Log.d("KKK", "showBanner adRootView = " + adRootView);

        if (!isAdSdkInit) return;
        if (MainActivity.context == null) return;
        if (adRootView == null) return;

        if (adView == null) {
            Log.d("KKK", "showBanner adView == null adView.loadAd ");

            adView = new BannerView(MainActivity.context);
            adView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
            // The ad id is fixed here when the view is first built, so it cannot change for this
            // BannerView later.
            if (BuildConfig.DEBUG) {
                adView.setAdId(huawei_banner);
            } else {
                adView.setAdId(huawei_banner_prod);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    super.onAdFailed(errorCode);
                    Log.d("KKK", "loadBanner Failed: " + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("KKK", "loadBanner Success: ");
                }
            });
            // The load result is only logged by the listener above; the view is attached below
            // whether or not the load succeeds.
            AdParam adParam = new AdParam.Builder().build();
            adView.loadAd(adParam);
            Log.d("KKK", "loadBanner: ");

            // A MATCH_PARENT-wide strip aligned to the bottom of the overlay, with its height
            // taken from NativeHelper.getBannerParentHeight(), holds the banner centred inside it.
            RelativeLayout relativeLayout = new RelativeLayout(MainActivity.context);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, NativeHelper.getBannerParentHeight());
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.setLayoutParams(relativeLayoutParams);
            adRootView.addView(relativeLayout);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(adView, layoutParams);
        } else {
            // Every later showBanner call starts a new load on the existing view before making it
            // visible.
            AdParam adParam = new AdParam.Builder().build();
            adView.loadAd(adParam);
            Log.d("kkk", "showBanner adView != null adView.loadAd ");
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the banner attached and its space reserved, so showBanner can reuse the same
     * view.
     */
    public synchronized void hideBanner() {
        if (MainActivity.context == null) return;
        if (adView != null) adView.setVisibility(View.INVISIBLE);
    }

    //插屏
    private boolean interstitialIsLoading = false;
    /**
     * Loading is true from loadAd until onAdLoaded or onAdFailed; loaded is true from onAdLoaded
     * until showInterstitial consumes the ad.
     */
    private boolean interstitialIsLoaded = false;
    private InterstitialAd mInterstitialAd;

    /**
     * Returns while a request is in flight or an ad is already waiting, so repeated calls start at
     * most one request; each request creates a new InterstitialAd.
     */
    public synchronized void loadInterstitial() {
        Log.d("admob", "loadInterstitial ");
        final MainActivity activity = MainActivity.context;
        if (activity == null) return;
        if (!isAdSdkInit) return;

        if (interstitialIsLoading) {
            return;
        }
        if (interstitialIsLoaded) {
            return;
        }

        interstitialIsLoading = true;
        interstitialIsLoaded = false;

        mInterstitialAd = new InterstitialAd(activity);
        String interstitial_id;
        if (BuildConfig.DEBUG) {
            interstitial_id = huawei_interstitial;
        } else {
            interstitial_id = huawei_interstitial_prod;
        }
        mInterstitialAd.setAdId(interstitial_id);
        Log.d("tagsms", "loadInterstitial interstitial_id = " + interstitial_id);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialIsLoading = false;
                interstitialIsLoaded = true;
                NativeHelper.interstitialAdDidLoad();
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                interstitialIsLoading = false;
                interstitialIsLoaded = false;
                // Clearing the ad makes showInterstitial return at its null check without
                // reloading, so after a failure only a direct loadInterstitial call starts a new
                // request.
                mInterstitialAd = null;
                NativeHelper.interstitialAdDidFailToLoad();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                NativeHelper.interstitialAdWillOpen();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeave() {
                super.onAdLeave();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                NativeHelper.interstitialAdDidClose();
                // The reload goes ahead because showInterstitial cleared interstitialIsLoaded
                // before showing, and loading was already false.
                loadInterstitial();
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        mInterstitialAd.loadAd(adParam);
    }

    /**
     * A call with no ad loaded or loading only starts a load, so the caller must call again once
     * interstitialAdDidLoad has fired.
     */
    public synchronized void showInterstitial() {
        Log.d("admob", "showInterstitial ");

        if (MainActivity.context == null) return;
        Log.d("tagsms", "showInterstitial -- mInterstitialAd " + mInterstitialAd);
        if (mInterstitialAd == null) return;
        Log.d("tagsms", "showInterstitial -- interstitialIsLoading " + interstitialIsLoading);
        Log.d("tagsms", "showInterstitial -- interstitialIsLoaded " + interstitialIsLoaded);

        if (!interstitialIsLoading && !interstitialIsLoaded) {
            loadInterstitial();
            Log.d("tagsms", "showInterstitial -- interstitialIsLoaded return");
            return;
        }

        if (interstitialIsLoading) {
            return;
        }

        if (!interstitialIsLoaded) {
            return;
        }

        // Cleared before showing so the same ad is shown at most once and the reload after
        // onAdClosed is not blocked.
        interstitialIsLoaded = false;

        // If the SDK reports the ad not ready, both flags are now false, so loadInterstitial
        // starts a new request instead of returning early.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Log.d("tagsms", "showInterstitial mInterstitialAd.show");
        } else {
            Log.d("tagsms", "showInterstitial mInterstitialAd not loaded yet");
            loadInterstitial();
        }
    }

    //激励视频
    private boolean rewardedIsLoading = false;
    /**
     * Same flag scheme as the interstitial: loading runs from loadAd to a callback, and loaded
     * runs from onRewardedLoaded until showRewardedVideo consumes the ad.
     */
    private boolean rewardedIsLoaded = false;
    private RewardAd mRewardedAd;

    /**
     * Each accepted call builds a new RewardAd with the debug or production id and reports the
     * result to NativeHelper.
     */
    public synchronized void loadRewardedVideo() {
        Log.d("kkk", "loadRewardedVideo ");
        if (MainActivity.context == null) return;
        if (!isAdSdkInit) return;

        if (rewardedIsLoading) {
            return;
        }
        if (rewardedIsLoaded) {
            return;
        }

        rewardedIsLoading = true;
        rewardedIsLoaded = false;

        String rewardVideo_id;
        if (BuildConfig.DEBUG) {
            rewardVideo_id = huawei_reward_video;
        } else {
            rewardVideo_id = huawei_reward_video_prod;
        }
        mRewardedAd = new RewardAd(MainActivity.context, rewardVideo_id);

        AdParam adParam = new AdParam.Builder().build();
        mRewardedAd.loadAd(adParam, new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                rewardedIsLoading = false;
                rewardedIsLoaded = true;
                NativeHelper.rewardedAdDidLoad();
                Log.d("KKK", "Rewarded ad loaded successfully");
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                rewardedIsLoading = false;
                rewardedIsLoaded = false;
                // After a failure, showRewardedVideo sees both flags false and starts a new load
                // instead of showing.
                mRewardedAd = null;
                NativeHelper.rewardedAdDidFailToLoad();
                Log.d("KKK", "Rewarded ad failed to load: " + errorCode);
            }
        });
    }

    public synchronized void showRewardedVideo() {
        Log.d("admob", "showRewardedVideo ");
        if (MainActivity.context == null) return;
        if (!isAdSdkInit) return;

        // With nothing loaded or loading, this call only starts a load and returns; the caller
        // must call again after rewardedAdDidLoad.
        if (!rewardedIsLoading && !rewardedIsLoaded) {
            loadRewardedVideo();
            return;
        }

        if (mRewardedAd == null) return;

        if (!rewardedIsLoaded) {
            return;
        }

        if (rewardedIsLoading) {
            return;
        }

        // Cleared before showing so one loaded ad is shown once and the reload on close or failure
        // can start.
        rewardedIsLoaded = false;

        if (mRewardedAd.isLoaded()) {
            // The reward reaches the game only through onRewarded; a close or a failed show
            // triggers a reload either way.
            mRewardedAd.show(MainActivity.context, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    NativeHelper.rewardedAdDidClose();
                    loadRewardedVideo();
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.d("KKK", "Rewarded ad failed to show: " + errorCode);
                    loadRewardedVideo();
                }

                @Override
                public void onRewardAdOpened() {
                    NativeHelper.rewardedAdWillOpen();
                }

                @Override
                public void onRewarded(Reward reward) {
                    NativeHelper.rewardDidReceive();
                    Log.d("KKK", "User rewarded: " + reward.getAmount() + " " + reward.getName());
                }
            });
        } else {
            Log.d("KKK", "Rewarded ad not loaded yet");
            loadRewardedVideo();
        }
    }

}
