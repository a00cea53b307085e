/*
 * Reports the result of binding a master account. On success it shows a toast, posts a sticky
 * success event and closes the add-master screen. On failure it shows either a fixed network-error
 * toast or the message from the server's error object.
 */
package app.master.invite;

import com.app.activity.master.AddMasterActivity;
import com.app.event.BindMasterSuccessEvent;
import com.client.service.callback.RequestMasterApprenticenCallback;
import com.client.service.result.IObject;

import org.greenrobot.eventbus.EventBus;

import app.common.ToastUtils;

public final class BindMasterCallback implements RequestMasterApprenticenCallback {
    public final AddMasterActivity activity;

    public BindMasterCallback(AddMasterActivity addMasterActivity) {
        this.activity = addMasterActivity;
    }

    @Override
    public final void onSuccess() {
        ToastUtils.show("绑定师傅成功");
        // Keep the event sticky, then post it
        EventBus.getDefault().postSticky(new BindMasterSuccessEvent());
        // The activity can finish right after posting because a sticky event stays on the bus for
        // subscribers that register later.
        this.activity.finish();
    }

    @Override
    public final void onFail() {
        ToastUtils.show("网络异常，请稍后再试");
    }

    @Override
    public final void onShowFail(IObject object) {
        // A null error object shows no toast.
        if (object != null) {
            ToastUtils.show(object.getMessage());
        }
    }
}
