/*
 * Closes the today-income screen when its image is tapped. An 800 ms per-view throttle in
 * ClickThrottle drops repeat taps.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.TodayIncomeActivity;

import app.ui.click.ClickThrottle;

public final class TodayIncomeFinishClickListener implements View.OnClickListener {
    public final View view;
    public final TodayIncomeActivity activity;

    public TodayIncomeFinishClickListener(ImageView imageView, TodayIncomeActivity todayIncomeActivity) {
        this.view = imageView;
        this.activity = todayIncomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with the last accepted tap at 4000 ms, a tap at 4800 gives 800 and is dropped
        // because the test is strictly greater. A tap at 4801 finishes the screen.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The stamp is keyed by the stored image view, not by the onClick argument.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            this.activity.finish();
        }
    }
}
