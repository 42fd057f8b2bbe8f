// A stand-in for the Toutiao reward video ad: "plays" to the end and closes; the reward is verified only once a test has set it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private static volatile boolean rewardVerified = false;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    /** Test-only gate: whether a played video reports its reward verified (default false). */
    public static void setRewardVerifiedForTest(boolean verified) {
        rewardVerified = verified;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped in this stub, so no download callback is ever made.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        // The activity is ignored here; the SDK opens its own full-screen player from it, and the
        // callbacks follow real playback and user actions.
        TTAdNative.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(rewardVerified, slot.getRewardAmount(), slot.getRewardName(), 0, "");
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
