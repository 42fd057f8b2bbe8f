/*
 * Requests Toutiao ads through the shared SDK manager, which throws unless ToutiaoAdSdk has been
 * initialized. loadAd maps a package id to an ad type. For splash it shows the ad in a container
 * of a SplashActivity and hands control back to that activity on skip or timeout. For reward video
 * it delegates to loadRewardVideo. The two loadRewardVideo overloads build nearly the same slot:
 * the AdCallback one shows the ad itself via RewardVideoListener, while the RewardCallback one
 * wires listeners and hands the loaded ad to the caller.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vallelor.voicechanger.activity.SplashActivity;
import com.vallelor.voicechanger.bean.AdPackageBean;

import app.core.StringUtils;
import app.util.AppUtils;

public class ToutiaoAdLoader {

    /**
     * Replaced by every loadAd call, before any check, with a native loader bound to that call's
     * activity; only the splash path uses it.
     */
    public static TTAdNative mTTAdNative;
    //信息流
    public static final String FEED_TYPE = "toutiao_feed";
    //模板信息流
    public static final String FEED_NATIVE_EXPRESS_TYPE = "toutiao_feed_native_express";
    //模板Banner
    public static final String BANNER_EXPRESS_TYPE = "toutiao_banner_express";
    //插屏
    public static final String INTERACTION_TYPE = "toutiao_interaction";
    //开屏
    public static final String SPLASH_TYPE = "toutiao_splash";
    //模板信息流
    public static final String FEED_NATIVE_EXPRESS_MULTI_TYPE = "toutiao_feed_native_express_multi";
    //激励视频
    public static final String REWARD_VIDEO_TYPE = "toutiao_reward_video";

    /**
     * Both early exits report onFailure: a blank position id, or a package id outside 79, 70, 58,
     * 71, 56, 74, 43 and 81.
     */
    public static void loadAd(Activity act, AdCallback callback, AdPackageBean pkg, FrameLayout container) {
        // ToutiaoAdSdk.getAdManager throws a RuntimeException here when the SDK was never
        // initialized.
        mTTAdNative = ToutiaoAdSdk.getAdManager().createAdNative(act);
        String adType = INTERACTION_TYPE;
        long packageId = pkg.getPkgId();

        // Double negation: continues only when the position id is non-blank.
        if (!StringUtils.isNotBlank(pkg.getPositionId())) {
            callback.onFailure();
            return;
        }

        String positionId = pkg.getPositionId();

        // For example, package 81 selects reward video and 43 the multi-ad feed type, while 99
        // reports failure and returns.
        if (packageId == 79L) {
            adType = SPLASH_TYPE;
        } else if (packageId == 70L || packageId == 58L || packageId == 71L) {
            //banner
            adType = BANNER_EXPRESS_TYPE;
        } else if (packageId == 56L || packageId == 74L) {
            //插屏
            adType = INTERACTION_TYPE;
        } else if (packageId == 43L) {
            //瀑布流(信息流)
            adType = FEED_NATIVE_EXPRESS_MULTI_TYPE;
        } else if (packageId == 81L) {
            //激励视频
            adType = REWARD_VIDEO_TYPE;
        } else {
            callback.onFailure();
            return;
        }

        DisplayMetrics displayMetrics = AppUtils.getScreenMetrics(act);
        int screenWidth = displayMetrics.widthPixels;
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true) //是否支持DeepLink
                .setAdCount(1); //请求广告数量
        // The splash path casts act to SplashActivity, so any other activity throws
        // ClassCastException here.
        if (TextUtils.equals(adType, SPLASH_TYPE)) {
            final SplashActivity splashActivity = (SplashActivity) act;
            AdSlot splashSlot;
            // Only a scale exactly equal to 1.76 asks for 1080x1920 images; any other value, such
            // as 1.5, asks for 1242x1863.
            if (splashActivity.getScale() == 1.76) {
                splashSlot = adSlot.setImageAcceptedSize(1080, 1920).build();
            } else {
                splashSlot = adSlot.setImageAcceptedSize(1242, 1863).build();
            }
            // The final 3000 is the load timeout in milliseconds; exceeding it ends in onTimeout.
            mTTAdNative.loadSplashAd(splashSlot, new TTAdNative.SplashAdListener() {
                @Override
                @MainThread
                public void onError(int code, String message) {
                    Log.e("ad_toutiao", "广告头条 , 加载广告失败" + code + ",失败信息" + message);
                    callback.onFailure();
                }

                @Override
                @MainThread
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad != null) {
                        Log.e("ad_toutiao", "广告头条 , 加载广告成功");
                        View splashView = ad.getSplashView();

                        // onSuccess runs before the view is added. With no container or a
                        // finishing activity, the loaded ad counts as a failure, yet its
                        // interaction listener below is still set.
                        if (container != null && !splashActivity.isFinishing()) {
                            callback.onSuccess();
                            container.removeAllViews();
                            container.addView(splashView);
                        } else {
                            callback.onFailure();
                        }

                        // Click and show only log; skip and countdown end both send the splash
                        // activity on to its main screen.
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d("ad_toutiao", "onAdClicked开屏广告点击");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d("ad_toutiao", "onAdShow开屏广告展示");

                            }

                            @Override
                            public void onAdSkip() {
                                Log.d("ad_toutiao", "onAdSkip开屏广告跳过");
                                splashActivity.jumpToMain();
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d("ad_toutiao", "onAdTimeOver开屏广告倒计时结束");
                                splashActivity.jumpToMain();
                            }
                        });

                    } else {
                        Log.e("ad", "广告头条 , 加载广告失败");
                        callback.onFailure();
                    }
                }

                @Override
                @MainThread
                public void onTimeout() {
                    Log.e("ad_toutiao", "广告头条 , 加载广告超时");
                    //开屏广告加载超时回调
                    callback.onFailure();
                }
            }, 3000);

        } else if (TextUtils.equals(adType, REWARD_VIDEO_TYPE)) {
            // Reward video uses a fixed reward of 1 金币 and orientation 1, routed through the
            // AdCallback overload.
            loadRewardVideo(act, positionId, "金币", 1, 1, callback);
        } else {
            AdSlot nativeSlot = adSlot.build();
        }
    }

    /**
     * Builds a new native loader per call from the shared manager rather than reusing mTTAdNative;
     * the listener shows the ad as soon as it loads and reports through callback.
     */
    public static void loadRewardVideo(Activity act, String adId, String reward, int amount, int orientation, AdCallback callback) {
        // Image size 1080x1920 and the media extra are fixed; reward name, amount and orientation
        // come from the arguments.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardAmount(amount)
                .setRewardName(reward)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        TTAdManager manager = ToutiaoAdSdk.getAdManager();
        TTAdNative adNative = manager.createAdNative(act);
        // RewardVideoListener keeps act so it can show the ad on that activity once loaded.
        adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(callback, act));
    }

    /**
     * Unlike the AdCallback overload, this one never shows the ad. The caller receives it through
     * onLoaded and must show it. callback must be non-null, because onError and onLoaded are
     * called without a check.
     */
    public static void loadRewardVideo(Activity act, String adId, String reward, int amount, int orientation, RewardCallback callback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardAmount(amount)
                .setRewardName(reward)
                .setUserID("")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        TTAdManager manager = ToutiaoAdSdk.getAdManager();
        TTAdNative adNative = manager.createAdNative(act);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are forwarded as they are, with no toast, unlike the AdCallback path.
                callback.onError(code, message);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // onReward forwards every verification, false included, and onClose fires on each
                // close whether or not a reward came; the caller decides what counts as success.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) callback.onClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        if (callback != null) callback.onReward(rewardVerify, rewardAmount, rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                });
                // Download events of app-install ads are ignored.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // Called last, after both listeners are set, so showing the ad inside onLoaded
                // still delivers onReward and onClose.
                callback.onLoaded(ad);
            }
        });
    }

    /**
     * Receives a reward-video load made by the RewardCallback overload: onError or onLoaded for
     * the load, then onReward and onClose from playback once the caller shows the ad.
     */
    public interface RewardCallback {
        void onError(int code, String msg);

        void onReward(boolean verify, int amount, String name);

        void onClose();

        void onLoaded(TTRewardVideoAd ad);
    }
}
