package app.rank.listener;

import com.app.rank.fragment.HomeRankFragment;
import com.client.service.callback.RequestALiTokenCallback;
import com.client.service.model.VALiToken;

import app.prefs.PrefsManager;

/**
 * Callback for bindAliToken API response:
 * - Parses VALiToken fields: isPay, targetStage, currentStage, aliOpenid
 * - If isPay==1: fragment.showWithdrawDialog(payAmount, stageCount)
 * - If targetStage>0: store stages in PrefsManager
 * - Store aliOpenid to PrefsManager
 * - Refresh reward banner
 * - On fail: do nothing
 */
public final class BindAliTokenCallback implements RequestALiTokenCallback {
    public final HomeRankFragment fragment;

    public BindAliTokenCallback(HomeRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VALiToken data) {
        // Null data leaves prefs and UI untouched.
        if (data != null) {
            Integer isPay = data.isPay();
            int targetStage = data.getTargetStage();
            int currentStage = data.getCurrentStage();
            // Example: target 10, current 3 passes 7 to the withdraw dialog.
            int stageDiff = targetStage - currentStage;
            // A null isPay counts as not paid.
            if (isPay != null && isPay.intValue() == 1) {
                fragment.showWithdrawDialog(String.valueOf(data.getPayAmount()), stageDiff);
            }
            // Stages are written only when targetStage is positive; otherwise earlier stored
            // values remain.
            if (targetStage > 0) {
                PrefsManager.getInstance().putInt(currentStage, "current_stage");
                PrefsManager.getInstance().putInt(targetStage, "target_stage");
            }
            String aliOpenId = data.getAliOpenid();
            // Stored on every success, whatever value came back.
            PrefsManager.getInstance().putString(aliOpenId, "app_ali_open_id");
            // Runs after the stage and open id are stored.
            fragment.refreshRewardBanner(false);
        }
    }

    @Override
    public void onFail() {
        // no-op
    }
}
