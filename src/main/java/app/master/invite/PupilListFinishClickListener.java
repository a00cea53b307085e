/*
 * Closes the pupil list screen when its image is tapped. It ignores taps within 800 ms of the
 * previous accepted one on that view, unless the view is Checkable.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.PupilListActivity;

import app.ui.click.ClickThrottle;

public final class PupilListFinishClickListener implements View.OnClickListener {
    public final View view;
    public final PupilListActivity activity;

    public PupilListFinishClickListener(ImageView imageView, PupilListActivity pupilListActivity) {
        this.view = imageView;
        this.activity = pupilListActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last accepted tap was at 100 ms and now is 850, giving 750, so the screen
        // stays open and 100 is kept.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // Only an accepted tap moves the timestamp, so ignored taps never push the window
            // further out.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            this.activity.finish();
        }
    }
}
