/*
 * Close-button handler for PickAddressConfirmDialog. It throttles repeated taps through
 * ClickThrottle's per-view timestamp, then calls the callback's onClose and dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.click.ClickThrottle;

public final class DebouncedCloseClickListener implements View.OnClickListener{
    public final View view;
    public final PickAddressConfirmDialog.PickAddressCallback callback;
    public final PickAddressConfirmDialog dialog;

    public DebouncedCloseClickListener(
            AppCompatImageView close,
            MarketUpdateCallback marketUpdateCallback,
            PickAddressConfirmDialog dialog
    ) {
        this.view = close;
        this.callback = marketUpdateCallback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Example: a last recorded click at 1000 ms and a current time of 1700 ms give a gap of
        // 700, which is at most 800, so the tap is dropped. At 1801 ms the tap passes. If the
        // clock is set backwards, the gap is negative and the tap is also dropped.
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ClickThrottle.getLastClickTime(view);

        // 忽略 800 毫秒内的重复点击，Checkable 视图除外
        boolean shouldIgnore = (currentTime - lastClickTime <= 800L) && !(view instanceof Checkable);
        if (shouldIgnore) {
            return;
        }

        // 更新最后点击时间
        ClickThrottle.setLastClickTime(view, currentTime);

        // 回调
        callback.onClose();
        dialog.dismiss();
    }
}
