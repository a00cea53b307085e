/*
 * Bridges the share request result to the poster dialog. Success stores the returned URL on it,
 * and failure shows a toast asking the user to log in and try again. Each result then runs
 * onComplete once.
 */
package app.dialog;

import app.common.ToastUtils;
import com.client.service.callback.RequestShareDwCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareDwCallbackAdapter implements RequestShareDwCallback {
    public final SharePosterDialog owner;
    public final Function0<Unit> onComplete;

    public ShareDwCallbackAdapter(SharePosterDialog owner, Function0<Unit> onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override
    public void onSuccess(String url) {
        this.owner.shareDwUrl = url;
        this.onComplete.invoke();
    }

    @Override
    public void onFail() {
        ToastUtils.show("请登陆后重新尝试");
        this.onComplete.invoke();
    }
}
