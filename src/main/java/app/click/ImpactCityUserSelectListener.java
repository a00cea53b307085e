/*
 * Selection handler for ImpactCityListActivity rows: choosing a user other than yourself closes
 * the showing user dialog and opens a SimulationUserDialog for the chosen user.
 */
package app.click;

import android.app.Dialog;

import app.common.AppHelper;
import app.dialog.SimulationUserDialog;
import app.ui.click.UserSelectListener;
import com.app.activity.ImpactCityListActivity;
import com.client.service.model.VImpactUser;

/**
 * 市级模拟用户选中回调：点击非自身用户时关闭旧对话框并打开新的 SimulationUserDialog
 */
public final class ImpactCityUserSelectListener implements UserSelectListener {
    public final ImpactCityListActivity activity;

    public ImpactCityUserSelectListener(ImpactCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(VImpactUser user) {
        // Choosing the signed-in user's own entry returns early and changes nothing.
        if (user.getUserId() == AppHelper.getUserId()) {
            return;
        }
        // Dismisses only a dialog that exists and is showing. Storing the result of show() in
        // activity.userDialog lets the next selection find and close this dialog.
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
