/*
 * Handles the withdraw button on the invite withdrawal screen. After a 4 s throttle it reads the
 * activity's selected cash option and current balance. With enough balance and a stored Ali open
 * id, it sends the withdrawal request with an InviteWithdrawalCallback. Otherwise it either shows
 * a not-eligible toast or opens the Ali binding dialog, whose WithdrawalBindingCallback leads to
 * AliTokenCallback saving the open id.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.InviteWithdrawalActivity;
import com.client.service.APIRequestManager;
import com.client.service.model.VWithdrawaConfig;

import app.common.AppHelper;
import app.common.ToastUtils;
import app.dialog.NewUserAliDialog;
import app.prefs.PrefsManager;
import app.ui.click.ClickThrottle;

public final class WithdrawClickListener implements View.OnClickListener {
    public final View view;
    public final InviteWithdrawalActivity activity;

    public WithdrawClickListener(TextView textView, InviteWithdrawalActivity inviteWithdrawalActivity) {
        this.view = textView;
        this.activity = inviteWithdrawalActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The window is 4000 ms. For example, after a tap accepted at 10000, taps up to 14000 are
        // dropped.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 4 s
        if (elapsed > 4000 || this.view instanceof Checkable) {
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            VWithdrawaConfig vWithdrawaConfig = this.activity.selectedConfig;
            // With no option selected, the tap is used up silently, because the timestamp was
            // already updated.
            if (vWithdrawaConfig != null) {
                // A balance equal to the cash amount passes; for example, balance 5 and cash 5
                // allow the withdrawal.
                if (this.activity.currentAmount >= vWithdrawaConfig.getCash()) {
                    String aliOpenId = AppHelper.getAliOpenId();
                    boolean noOpenId = false;
                    // A null open id and an empty one are both treated as not bound.
                    if (aliOpenId == null || aliOpenId.length() == 0) {
                        noOpenId = true;
                    }
                    if (!noOpenId) {
                        APIRequestManager.Companion.getInstance().reportWithdrawa(vWithdrawaConfig.getCash(), vWithdrawaConfig.getWithdrawId(), new InviteWithdrawalCallback(this.activity));
                    } else if (!AppHelper.isPayEnabled()) {
                        ToastUtils.show("当前还不具备提现资格,请继续努力");
                    } else if (PrefsManager.getInstance().getBoolean("app_open_reward_ali", false) && !AppHelper.isNotEmpty(AppHelper.getAliOpenId())) {
                        NewUserAliDialog.BindDialogBuilder bindDialogBuilder = new NewUserAliDialog.BindDialogBuilder(this.activity);
                        // After a successful binding, the callback exchanges the auth token, and
                        // AliTokenCallback stores the new open id, so a later tap takes the
                        // request branch.
                        bindDialogBuilder.params.callback = new WithdrawalBindingCallback(this.activity);
                        bindDialogBuilder.show();
                    }
                } else {
                    ToastUtils.show("当前余额小于提现金额,继续努力");
                }
            }
        }
    }
}
