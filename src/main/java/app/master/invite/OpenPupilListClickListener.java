/*
 * Opens the pupil list screen when a layout row on master home is tapped. Taps within 800 ms of
 * the last accepted one on that row are ignored, unless the row is Checkable.
 */
package app.master.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.app.activity.master.MasterHomeActivity;
import com.app.activity.master.PupilListActivity;

import app.ui.click.ClickThrottle;

public final class OpenPupilListClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenPupilListClickListener(LinearLayout linearLayout, MasterHomeActivity masterHomeActivity) {
        this.view = linearLayout;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Measured from the stored layout, not the onClick argument; 1000 ms since the last
        // accepted tap lets the launch through.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The time is recorded before launching, so a second tap during the launch falls
            // inside the window.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            // Explicit intent with no extras, launched over master home.
            Intent intent = new Intent(this.activity, PupilListActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
