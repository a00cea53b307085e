/*
 * Callback for the new-user Ali binding dialog. A non-null auth token is sent to the server for
 * binding, and AliTokenCallback handles the reply for the same withdrawal screen. Closing the
 * dialog does nothing.
 */
package app.master.invite;

import com.app.activity.master.InviteWithdrawalActivity;
import com.client.service.APIRequestManager;

import app.common.AppHelper;
import app.common.ToastUtils;
import app.dialog.NewUserAliDialog;

public final class WithdrawalBindingCallback extends NewUserAliDialog.BindCallback {
    public final InviteWithdrawalActivity activity;

    public WithdrawalBindingCallback(InviteWithdrawalActivity inviteWithdrawalActivity) {
        this.activity = inviteWithdrawalActivity;
    }

    @Override
    public final void onSuccess(String authToken) {
        // A null token sends no request and gives the user no feedback.
        if (authToken != null) {
            // The open id reaches preferences only through AliTokenCallback, after the server
            // replies.
            APIRequestManager.Companion.getInstance().bindingAliToken(authToken, new AliTokenCallback(this.activity));
        }
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onFailure() {
        if (AppHelper.isNotEmpty("")) {
            ToastUtils.show("");
        } else {
            ToastUtils.show("网络异常，请稍后再试");
        }
    }
}
