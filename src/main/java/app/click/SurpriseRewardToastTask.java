/*
 * UI-thread task run when a rewarded ad closes. If no reward was earned, it builds a long,
 * centered custom toast with two lines urging the user to watch the whole ad to get the red
 * packet, then plays a tip sound on the background executor. If a reward was earned, it does
 * nothing.
 */
package app.click;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.AppHelper;
import com.airbnb.lottie.SoundEffect;
import com.selsato.ctds1ds73ru9sa.R;

import bolts.Task;

/**
 * 奖励提示 Toast 任务：未获得奖励时弹出"完整观看广告"引导并播放提示音
 */
public final class SurpriseRewardToastTask implements Runnable {
    public final boolean showReward;

    public SurpriseRewardToastTask(boolean showReward) {
        this.showReward = showReward;
    }

    @Override
    public void run() {
        if (!showReward) {
            // Any exception while inflating or showing the toast is swallowed, so the sound below
            // still plays.
            try {
                LayoutInflater inflater = LayoutInflater.from(AppHelper.appContext);
                Toast toast = new Toast(AppHelper.appContext);
                View view = inflater.inflate(R.layout.center_toast_layout2, null);
                // The toast is shown only when the layout and both text views are found; if any is
                // missing, no toast appears but the sound still plays.
                if (view != null) {
                    TextView toastTv = (TextView) view.findViewById(R.id.toast_tv);
                    TextView toastTv1 = (TextView) view.findViewById(R.id.toast_tv1);
                    if (toastTv != null && toastTv1 != null) {
                        // The font tag colours only the first phrase of the first line;
                        // Html.fromHtml turns the markup into styled text.
                        toastTv.setText(Html.fromHtml("<font color= #fcf37e>完整观看</font>广告"));
                        toastTv1.setText(Html.fromHtml("才能获得红包哦！"));
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            } catch (Exception e) {
            }
            // Runs outside the try block on the background executor, so audio playback does not
            // wait on the UI work.
            Task.BACKGROUND_EXECUTOR.execute(new SoundEffect(1, "surprise_red_reward_tips.mp3"));
        }
    }
}
