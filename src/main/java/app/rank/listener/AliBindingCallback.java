/*
 * Bridges the Alipay bind dialog to the server: a successful bind hands the token to
 * bindingAliToken, whose reply goes to BindAliTokenCallback for the same fragment, which stores
 * stage data and refreshes the reward banner. Closing the dialog reports to the fragment instead.
 */
package app.rank.listener;

import app.common.AppHelper;
import app.common.ToastUtils;
import app.dialog.NewUserAliDialog;

import com.app.rank.fragment.HomeRankFragment;
import com.client.service.APIRequestManager;

/**
 * Callback for Alipay binding dialog success/failure/close events:
 * - onSuccess(String token): calls APIRequestManager.bindingAliToken(token, BindAliTokenCallback)
 * - onClose(): calls fragment.reportFirstCorrect()
 * - onFailure(): shows error toast
 */
public final class AliBindingCallback extends NewUserAliDialog.BindCallback {
    public final HomeRankFragment fragment;

    public AliBindingCallback(HomeRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String token) {
        // A null token skips the request, so no response callback runs.
        if (token != null) {
            APIRequestManager.Companion.getInstance().bindingAliToken(token, new BindAliTokenCallback(fragment));
        }
    }

    @Override
    public void onFailure() {
        String msg = "";
        if (AppHelper.isNotEmpty("")) {
            ToastUtils.show(msg);
        } else {
            ToastUtils.show("网络异常，请稍后再试");
        }
    }

    @Override
    public void onClose() {
        fragment.reportFirstCorrect();
    }
}
