/*
 * Confirm-button counterpart of the close handler. It applies the same 800 ms per-view throttle,
 * then calls the callback's onConfirm and dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.click.ClickThrottle;

public final class DebouncedConfirmClickListener implements View.OnClickListener {

    public final View view;
    public final PickAddressConfirmDialog.PickAddressCallback callback;
    public final PickAddressConfirmDialog dialog;

    public DebouncedConfirmClickListener(
            AppCompatTextView confirm,
            MarketUpdateCallback marketUpdateCallback,
            PickAddressConfirmDialog dialog
    ) {
        this.view = confirm;
        this.callback = marketUpdateCallback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The throttle is keyed on the stored confirm view, not on the v argument, so the
        // timestamp stays with that button whichever view triggered the click.
        long lastClickTime = ClickThrottle.getLastClickTime(view);

        // 忽略 800 毫秒内的重复点击，Checkable 视图除外
        boolean shouldIgnore = (currentTime - lastClickTime <= 800L) && !(view instanceof Checkable);
        if (shouldIgnore) {
            return;
        }

        // 更新最后点击时间
        ClickThrottle.setLastClickTime(view, currentTime);

        // 回调
        callback.onConfirm();
        // Dismissal follows the callback, so onConfirm runs while the dialog is still showing.
        dialog.dismiss();
    }
}
