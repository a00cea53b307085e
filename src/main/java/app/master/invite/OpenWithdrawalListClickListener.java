/*
 * Opens the withdrawal record list from a text view on the invite withdrawal screen. Repeat taps
 * within 800 ms of the last accepted tap are dropped, so the list is not opened twice.
 */
package app.master.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.InviteWithdrawalActivity;
import com.app.activity.master.WithdrawalListActivity;

import app.ui.click.ClickThrottle;

public final class OpenWithdrawalListClickListener implements View.OnClickListener {
    public final View view;
    public final InviteWithdrawalActivity activity;

    public OpenWithdrawalListClickListener(TextView textView, InviteWithdrawalActivity inviteWithdrawalActivity) {
        this.view = textView;
        this.activity = inviteWithdrawalActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last accepted tap was at 7000 ms and now is 7500, giving 500, so the tap is
        // ignored. A tap at 7900 passes.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The stamp comes first, so the throttle is set before the list screen starts.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            // Explicit intent with no extras; the list screen opens over the withdrawal screen.
            Intent intent = new Intent(this.activity, WithdrawalListActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
