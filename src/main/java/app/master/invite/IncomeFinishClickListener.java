/*
 * Closes the income screen when its image is tapped. Taps that come within 800 ms of the last
 * accepted tap on the same view are dropped.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.IncomeActivity;

import app.ui.click.ClickThrottle;

public final class IncomeFinishClickListener implements View.OnClickListener {
    public final View view;
    public final IncomeActivity activity;

    public IncomeFinishClickListener(ImageView imageView, IncomeActivity incomeActivity) {
        this.view = imageView;
        this.activity = incomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a tap is accepted at 1000 ms. A tap at 1700 gives 700 and is ignored without
        // updating the stored time, so a tap at 1850 (850) passes.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // Only accepted clicks update the time, and it is keyed by the stored view rather than
            // by the onClick argument.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            this.activity.finish();
        }
    }
}
