/*
 * Handles taps on the Alipay icon. Without a stored Alipay open id it opens the bind dialog and
 * reports the click; once bound, it toasts how many more questions are left to the next reward,
 * using the stages BindAliTokenCallback saves.
 */
package app.rank.listener;

import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import app.common.AppHelper;
import app.common.ToastUtils;

import com.app.config.hsreport.ReportEventUtils;
import com.app.rank.fragment.HomeRankFragment;

import app.prefs.PrefsManager;
import app.ui.click.ClickThrottle;

/**
 * Click listener for Zhifubao icon in HomeRankFragment binding bar:
 * - If no ali_open_id: show bind dialog and report event
 * - If has ali_open_id: show toast with stage info
 */
public final class ZfbIconClickListener implements View.OnClickListener {
    public final View view;
    public final HomeRankFragment fragment;

    public ZfbIconClickListener(RelativeLayout view, HomeRankFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if ((now - ClickThrottle.getLastClickTime(view)) > 800L || (view instanceof Checkable)) {
            ClickThrottle.setLastClickTime(view, now);
            RelativeLayout icon = (RelativeLayout) view;
            String aliOpenId = AppHelper.getAliOpenId();
            // Null and empty ids both count as unbound.
            boolean isEmptyAliId = (aliOpenId != null && aliOpenId.length() != 0) ? false : true;
            if (isEmptyAliId) {
                fragment.showBindAliDialog();
                ReportEventUtils.INSTANCE.zfb_icon_click();
            } else {
                // Toast with stage progress info
                int currentStage = PrefsManager.getInstance().getInt("current_stage", -1);
                int targetStage = PrefsManager.getInstance().getInt("target_stage", -1);
                // Calculate remaining questions
                long rightAnswers = AppHelper.getRightAnswerNumber();
                // Right answers past currentStage count toward the target, and fewer count as
                // zero. E.g. stages 10 and 30 with 15 right answers leave 30 − 10 − 5 = 15.
                long remaining = targetStage - currentStage - (rightAnswers - currentStage >= 0 ? rightAnswers - currentStage : 0);
                // Zero, negative or missing stages (both default to -1) fall back to 5.
                if (remaining <= 0) {
                    remaining = 5;
                }
                String msg = "再猜" + remaining + "题，可领最高100元红包";
                ToastUtils.show(msg);
            }
        }
    }
}
