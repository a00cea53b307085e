/*
 * Click handler for an image in ImpactCityListActivity that runs ImpactCityShareAction once
 * storage write permission is in place. Clicks are throttled per view through ClickThrottle. If
 * permission is already granted, the action runs at once; otherwise XXPermissions requests it and
 * PermissionResultCallback passes the result to the action.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import app.common.AppHelper;
import app.common.PermissionResultCallback;
import app.ui.click.ClickThrottle;
import com.app.activity.ImpactCityListActivity;
import com.hjq.permissions.XXPermissions;

/**
 * 市级列表图片点击监听器：防抖后检查 WRITE_EXTERNAL_STORAGE 权限，已授权直接执行，否则先申请权限
 */
public final class ImpactCityStoragePermissionClickListener implements View.OnClickListener {
    public final View view;
    public final ImpactCityListActivity activity;

    public ImpactCityStoragePermissionClickListener(ImageView view, ImpactCityListActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long onClickTimestamp = System.currentTimeMillis();
        // A click within 800 ms of the last accepted click on the stored view is dropped. For
        // example, with clicks at 1000 and 1700 ms only the first runs. Checkable views are never
        // throttled.
        if (onClickTimestamp - ClickThrottle.getLastClickTime(view) <= 800L && !(view instanceof android.widget.Checkable)) {
            return;
        }
        // The time is saved only for accepted clicks, so dropped clicks do not extend the window.
        ClickThrottle.setLastClickTime(view, onClickTimestamp);
        ImpactCityShareAction action = new ImpactCityShareAction(activity);
        if (XXPermissions.isGranted(AppHelper.appContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            action.invoke(true, false);
            return;
        }
        XXPermissions.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new PermissionResultCallback(action));
    }
}
