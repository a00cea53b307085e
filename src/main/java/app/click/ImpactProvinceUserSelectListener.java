/*
 * Selection handler for ImpactProvinceListActivity rows: picking another user swaps the activity's
 * open user dialog for a new SimulationUserDialog built with that user.
 */
package app.click;

import android.app.Dialog;

import app.common.AppHelper;
import app.dialog.SimulationUserDialog;
import app.ui.click.UserSelectListener;
import com.app.activity.ImpactProvinceListActivity;
import com.client.service.model.VImpactUser;

/**
 * 省级模拟用户选中回调：点击非自身用户时关闭旧对话框并打开新的 SimulationUserDialog
 */
public final class ImpactProvinceUserSelectListener implements UserSelectListener {
    public final ImpactProvinceListActivity activity;

    public ImpactProvinceUserSelectListener(ImpactProvinceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(VImpactUser user) {
        // Picking your own entry is ignored, so no dialog is closed or opened.
        if (user.getUserId() == AppHelper.getUserId()) {
            return;
        }
        // A dialog that exists but is already hidden is not dismissed again. The dialog returned
        // by show() replaces the field, so later selections close this one.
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
