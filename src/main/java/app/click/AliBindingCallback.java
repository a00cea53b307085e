/*
 * Callback for the Ali bind dialog: a non-null auth code from onSuccess is sent to
 * bindingAliToken, with AliTokenCallback handling the reply; onFailure only shows a toast and
 * onClose does nothing.
 */
package app.click;

import app.common.AppHelper;
import app.common.ToastUtils;
import app.dialog.NewUserAliDialog;
import com.client.service.APIRequestManager;

public final class AliBindingCallback extends NewUserAliDialog.BindCallback {

    @Override
    public void onSuccess(String authCode) {
        // A null auth code is dropped silently, with no request and no toast.
        if (authCode != null){
            APIRequestManager.Companion.getInstance().bindingAliToken(authCode, new AliTokenCallback());
        }
    }

    @Override
    public void onFailure() {
        if (AppHelper.isNotEmpty("")) {
            ToastUtils.show("");
        } else {
            ToastUtils.show("网络异常，请稍后再试");
        }
    }

    @Override
    public void onClose() {

    }

}
