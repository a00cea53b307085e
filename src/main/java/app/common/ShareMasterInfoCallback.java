/*
 * Handles the master-share-info request. On success it stores the info in
 * AppHelper.masterShareInfo, and on failure it shows a share-failed toast; in both cases it then
 * runs the supplied onDone action once.
 */
package app.common;

import com.client.service.callback.RequestShareMasterInfoCallback;
import com.client.service.model.VMasterShareInfo;

public final class ShareMasterInfoCallback implements RequestShareMasterInfoCallback {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDone;

    public ShareMasterInfoCallback(final MasterShareAction function0) {
        this.onDone = function0;
    }

    @Override
    public final void onFail() {
        ToastUtils.showToast("分享失败");
        this.onDone.invoke();
    }

    @Override
    public final void onSuccess(final VMasterShareInfo masterShareInfo) {
        AppHelper.masterShareInfo = masterShareInfo;
        this.onDone.invoke();
    }
}
