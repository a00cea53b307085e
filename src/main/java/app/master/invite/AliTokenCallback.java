/*
 * Handles the reply to an Ali token binding request made from the invite withdrawal screen. For a
 * non-null token it may show the Ali money dialog, saves stage progress and the Ali open id to
 * preferences, and then posts a login-success event on the default EventBus. A failed request does
 * nothing.
 */
package app.master.invite;

import com.app.activity.master.InviteWithdrawalActivity;
import com.app.event.ALiLoginSucessEvent;
import com.client.service.callback.RequestALiTokenCallback;
import com.client.service.model.VALiToken;

import org.greenrobot.eventbus.EventBus;

import app.common.AppHelper;
import app.dialog.AliMoneyDialog;
import app.prefs.PrefsManager;

public final class AliTokenCallback implements RequestALiTokenCallback {
    public final InviteWithdrawalActivity activity;

    public AliTokenCallback(InviteWithdrawalActivity inviteWithdrawalActivity) {
        this.activity = inviteWithdrawalActivity;
    }

    @Override
    public final void onSuccess(VALiToken token) {
        if (token != null) {
            Integer isPay = token.isPay();
            int targetStage = token.getTargetStage();
            int currentStage = token.getCurrentStage();
            // Stages still left before the target. For example, target 5 and current 2 give 3,
            // which the dialog receives as its amount while the pay amount goes in as text.
            int remainingStages = targetStage - currentStage;
            // The dialog is considered only when isPay is exactly 1; a null isPay is checked
            // first, so it is never unboxed.
            if (isPay != null && isPay.intValue() == 1) {
                String payAmount = String.valueOf(token.getPayAmount());
                Integer remaining = Integer.valueOf(remainingStages);
                InviteWithdrawalActivity inviteWithdrawalActivity = this.activity;
                // Even when isPay is 1, no dialog appears unless payment is enabled app-wide.
                if (AppHelper.isPayEnabled()) {
                    AliMoneyDialog.AliMoneyBuilder aliMoneyBuilder = new AliMoneyDialog.AliMoneyBuilder(inviteWithdrawalActivity);
                    aliMoneyBuilder.params.amountText = payAmount;
                    aliMoneyBuilder.params.amount = remaining;
                    aliMoneyBuilder.params.callback = new DialogDismissCallback();
                    aliMoneyBuilder.show();
                }
            }
            // Stages are saved only for a positive target, so a zero target leaves earlier stored
            // values untouched.
            if (targetStage > 0) {
                PrefsManager.getInstance().putInt(currentStage, "current_stage");
                PrefsManager.getInstance().putInt(targetStage, "target_stage");
            }
            String aliOpenid = token.getAliOpenid();
            // Saved before the event is posted, so preferences already hold the new open id when
            // the event goes out.
            PrefsManager.getInstance().putString(aliOpenid, "app_ali_open_id");
            EventBus.getDefault().post(new ALiLoginSucessEvent());
        }
    }

    /**
     * A failure shows no message, writes no preferences and posts no event.
     */
    @Override
    public final void onFail() {
    }
}
