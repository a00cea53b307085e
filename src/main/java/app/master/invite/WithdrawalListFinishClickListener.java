/*
 * Closes the withdrawal record list when its image is tapped. Taps within 800 ms of the last
 * accepted tap on that view are dropped, unless the view is Checkable.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.WithdrawalListActivity;

import app.ui.click.ClickThrottle;

public final class WithdrawalListFinishClickListener implements View.OnClickListener {
    public final View view;
    public final WithdrawalListActivity activity;

    public WithdrawalListFinishClickListener(ImageView imageView, WithdrawalListActivity withdrawalListActivity) {
        this.view = imageView;
        this.activity = withdrawalListActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last accepted tap was at 6000 ms and now is 6300, giving 300, so the screen
        // stays open and 6000 is kept.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The timestamp is keyed by the stored image view and changes only on accepted taps.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            this.activity.finish();
        }
    }
}
