/*
 * Opens the invite withdrawal screen from a text view on master home. The 800 ms per-view throttle
 * keeps rapid taps from stacking several copies of the screen.
 */
package app.master.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.InviteWithdrawalActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenInviteWithdrawalClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenInviteWithdrawalClickListener(TextView textView, MasterHomeActivity masterHomeActivity) {
        this.view = textView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last accepted tap was at 3000 ms and now is 3400. The result is 400, so no
        // screen opens and 3000 is kept.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The time is stamped before startActivity, so the throttle is already set when the
            // new screen launches.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            // Explicit intent with no extras; the withdrawal screen loads its own data.
            Intent intent = new Intent(this.activity, InviteWithdrawalActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
