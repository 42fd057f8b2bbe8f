/*
 * Relays reward-video playback events to the load listener that created it, sharing that
 * listener's callback and rewarded flag. Only reward verification and close act; the other events
 * log or do nothing.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoListener outer;

    public RewardInteractionListener(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {
        Log.e("ad_toutiao", "onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {
        // A close with no verified reward calls neither onSuccess nor onFailure.
        if (outer.rewarded) outer.callback.onSuccess();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Overwritten on each call, so the last verification decides what the close does.
        outer.rewarded = rewardVerify;
        Log.e("ad_toutiao", "头条视频 奖励确认" + rewardVerify + "奖励数量" + rewardAmount + "奖励的名称" + rewardName);
    }

    @Override
    public void onSkippedVideo() {
        Log.e("ad_toutiao", "头条视频 跳过视频");
    }
}
