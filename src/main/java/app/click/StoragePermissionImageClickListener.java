/*
 * Click handler for an image in ImpactAreaListActivity that runs ImpactAreaShareAction once
 * storage write permission is available. Clicks are throttled per view with ClickThrottle. If
 * permission is already granted, the action runs directly; otherwise XXPermissions asks for it and
 * PermissionResultCallback forwards the outcome to the action.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import app.common.AppHelper;
import app.common.PermissionResultCallback;
import app.ui.click.ClickThrottle;
import com.app.activity.ImpactAreaListActivity;
import com.hjq.permissions.XXPermissions;

/**
 * 图片点击监听器：防抖后检查 WRITE_EXTERNAL_STORAGE 权限，已授权直接执行，否则先申请权限
 */
public final class StoragePermissionImageClickListener implements View.OnClickListener {
    public final View view;
    public final ImpactAreaListActivity activity;

    public StoragePermissionImageClickListener(ImageView view, ImpactAreaListActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long onClickTimestamp = System.currentTimeMillis();
        // Throttling uses the stored view, not the argument v. A click 800 ms or less after the
        // last accepted one is ignored; for example, clicks at 2000 and 2800 ms keep only the
        // first. Checkable views bypass this.
        if (onClickTimestamp - ClickThrottle.getLastClickTime(view) <= 800L && !(view instanceof android.widget.Checkable)) {
            return;
        }
        // Only accepted clicks update the stored time, so ignored clicks do not extend the window.
        ClickThrottle.setLastClickTime(view, onClickTimestamp);
        ImpactAreaShareAction action = new ImpactAreaShareAction(activity);
        // The permission check uses the application context, while the request below needs the
        // activity.
        boolean granted = XXPermissions.isGranted(
                AppHelper.appContext,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (granted) {
            action.invoke(true, false);
            return;
        }
        XXPermissions.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new PermissionResultCallback(action));
    }
}
