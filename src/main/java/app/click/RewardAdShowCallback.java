/*
 * Listens to one rewarded-video ad from the reward manager. When the ad shows, it logs the event
 * and plays a sound on the background executor. When the ad closes, it posts a toast task to the
 * UI thread. When the reward is granted, it records the ad's eCPM and hands the info to the
 * wrapped function. Show failures, clicks and video end do nothing.
 */
package app.click;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.app.mamager.reward.AdRewardShowCallBack;
import app.common.DalreTiaPacketUtils;
import adlog.AdLogger;
import com.airbnb.lottie.SoundEffect;

import bolts.Task;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function2;

public final class RewardAdShowCallback implements AdRewardShowCallBack {
    /**
     * Receives the ad info and the fixed label "RewardedVideo" on every reward callback.
     */
    public final Function2<ATAdInfo, String, Unit> callback;

    public RewardAdShowCallback(RewardFunction callback) {
        this.callback = callback;
    }

    @Override
    public void onAdShowFailed(AdError adError, ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdShowSuccess(ATAdInfo aTAdInfo) {
        AdLogger.logSurpriseAdEvent(aTAdInfo, 1, "RewardedVideo", null);
        Task.BACKGROUND_EXECUTOR.execute(new SoundEffect(1, "surprise_ad_show.mp3"));
    }

    @Override
    public void onAdClick(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdClose(ATAdInfo aTAdInfo, boolean rewarded) {
        // The close-time rewarded flag goes to the toast task, which runs on the UI thread.
        Task.UI_THREAD_EXECUTOR.execute(new SurpriseRewardToastTask(rewarded));
    }

    @Override
    public void onAdVideoEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdReward(ATAdInfo info) {
        if (info != null) {
            ArrayDeque<Double> rewardEcpms = DalreTiaPacketUtils.rewardEcpms;
            // Each reward appends its eCPM to the shared rewardEcpms list.
            rewardEcpms.addLast(info.getEcpm());
        }
        // Runs even when info is null, so the wrapped function must accept a null ad info.
        callback.invoke(info, "RewardedVideo");
    }
}
