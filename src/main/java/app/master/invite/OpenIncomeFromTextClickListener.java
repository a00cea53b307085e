/*
 * Opens the income screen from a text view on master home through IncomeActivity's companion
 * starter. Taps within 800 ms of the previous accepted tap on that view are ignored.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.IncomeActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenIncomeFromTextClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenIncomeFromTextClickListener(TextView textView, MasterHomeActivity masterHomeActivity) {
        this.view = textView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The value is computed from the stored view, not the onClick argument; 900 ms since the
        // last accepted tap lets this tap through.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // Only an accepted tap updates the time, so ignored taps do not extend the window.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            IncomeActivity.Companion.start(this.activity);
        }
    }
}
