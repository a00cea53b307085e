/*
 * Row selection handler for ImpactAreaListActivity: choosing another user replaces the activity's
 * user dialog with a new SimulationUserDialog for that user, and choosing yourself does nothing.
 */
package app.click;

import android.app.Dialog;

import app.common.AppHelper;
import app.dialog.SimulationUserDialog;
import app.ui.click.UserSelectListener;
import com.app.activity.ImpactAreaListActivity;
import com.client.service.model.VImpactUser;

/**
 * 模拟用户对话框选中回调：点击非自身用户时关闭旧对话框并打开新的 SimulationUserDialog
 */
public final class ImpactAreaUserSelectListener implements UserSelectListener {
    public final ImpactAreaListActivity activity;

    public ImpactAreaUserSelectListener(ImpactAreaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(VImpactUser user) {
        // Selecting the current user's own row returns early and leaves any open dialog as it is.
        if (user.getUserId() == AppHelper.getUserId()) {
            return;
        }
        // Only a dialog that is still showing is dismissed. The new one is stored back in
        // activity.userDialog, so the activity tracks a single dialog at a time.
        if (activity.userDialog != null && activity.userDialog.isShowing()) {
            Dialog oldDialog = activity.userDialog;
            if (oldDialog != null) {
                oldDialog.dismiss();
            }
        }
        SimulationUserDialog.UserDialogBuilder builder = new SimulationUserDialog.UserDialogBuilder(activity);
        builder.params.user = user;
        activity.userDialog = builder.show();
    }
}
