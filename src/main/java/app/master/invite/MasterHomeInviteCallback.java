/*
 * Receives invite data for the master home screen. On success it hands the data to the activity on
 * its UI thread. On failure it calls the activity's load-failure handler directly.
 */
package app.master.invite;

import com.app.activity.master.MasterHomeActivity;
import com.client.service.callback.RequestInviteCallback;
import com.client.service.model.VIncomeInviteInfo;

public final class MasterHomeInviteCallback implements RequestInviteCallback {
    public final MasterHomeActivity activity;

    public MasterHomeInviteCallback(MasterHomeActivity masterHomeActivity) {
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onSuccess(final VIncomeInviteInfo info) {
        final MasterHomeActivity activity = this.activity;
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so showInviteInfo always runs there.
        activity.runOnUiThread(() -> activity.showInviteInfo(info));
    }

    @Override
    public final void onFail() {
        // There is no thread switch here, so onLoadFailed runs on whichever thread delivers the
        // failure.
        this.activity.onLoadFailed();
    }
}
