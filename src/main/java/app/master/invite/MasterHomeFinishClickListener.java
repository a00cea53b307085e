/*
 * Closes the master home screen when its image is tapped. A per-view timestamp kept by
 * ClickThrottle limits this to one accepted tap every 800 ms.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class MasterHomeFinishClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public MasterHomeFinishClickListener(ImageView imageView, MasterHomeActivity masterHomeActivity) {
        this.view = imageView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // Only accepted taps move the timestamp. For example, after a tap accepted at 0 ms, a
            // tap at 800 is still dropped because the test is strictly greater than 800, and a tap
            // at 801 passes.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            this.activity.finish();
        }
    }
}
