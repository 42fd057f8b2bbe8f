/*
 * Handles the result of a Toutiao reward-video load for an AdCallback. An error shows a toast and
 * reports failure. A loaded ad is shown at once on the stored activity. It is then given a
 * RewardInteractionListener that reports success on close only if a reward was verified.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.core.ToastUtils;

public final class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public final AdCallback callback;
    public final Activity activity;
    /**
     * Set by RewardInteractionListener on reward verification and read when the ad closes; starts
     * false for each new listener.
     */
    public boolean rewarded;

    public RewardVideoListener(AdCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
        this.rewarded = false;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showCompactToastOnUi("加载头条视频出错" + code + "错误信息" + msg);
        callback.onFailure();
    }

    @Override
    public void onRewardVideoCached() {
        Log.e("adf", "加载头条视频  缓存成功");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.e("ad_toutiao", "加载头条视频  下载成功");
        ad.showRewardVideoAd(activity);
        // Passes this instance so the interaction listener reads and writes the same rewarded flag
        // and callback.
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this));
        // Download events of app-install ads are accepted and ignored.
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
    }
}
