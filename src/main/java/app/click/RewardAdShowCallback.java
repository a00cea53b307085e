package app.click;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.app.mamager.reward.AdRewardShowCallBack;
import app.common.DalreTiaPacketUtils;
import app.functions.BiFunction;
import app.lang.VoidResult;
import adlog.AdLogger;
import app.state.StateHolder;
import app.util.AsyncJob;
import com.airbnb.lottie.SoundEffect;
import com.kwad.sdk.utils.bo;

/**
 * Rewarded video callbacks: logs the display, plays sounds, shows the tip on close and records
 * eCPM on reward.
 */
public final class RewardAdShowCallback implements AdRewardShowCallBack {
    public final BiFunction<ATAdInfo, String, VoidResult> callback;

    public RewardAdShowCallback(RewardFunction callback) {
        this.callback = callback;
    }

    @Override
    public void onAdShowFailed(AdError adError, ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdShowSuccess(ATAdInfo aTAdInfo) {
        AdLogger.logSurpriseAdEvent(aTAdInfo, 1, "RewardedVideo", null);
        AsyncJob.execute(new SoundEffect(1, "surprise_ad_show.mp3"));
    }

    @Override
    public void onAdClick(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdClose(ATAdInfo aTAdInfo, boolean rewarded) {
        // The tip runs on the UI thread and appears only when the ad closed without a reward.
        bo.runOnUiThread(new SurpriseRewardToastTask(rewarded));
    }

    @Override
    public void onAdVideoEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdReward(ATAdInfo info) {
        if (info != null) {
            StateHolder<Double> zeroValue = DalreTiaPacketUtils.zeroValue;
            // Each reward appends its eCPM to the shared zeroValue state.
            zeroValue.addLast(info.getEcpm());
        }
        // Called even when info is null, so the callback must accept a null ad info.
        callback.invoke(info, "RewardedVideo");
    }
}
