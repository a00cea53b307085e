/*
 * Text-view version of the add-master launcher. Tapping the text on master home opens the
 * add-master screen, and repeat taps within 800 ms of the last accepted one are ignored.
 */
package app.master.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.AddMasterActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenAddMasterTextClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenAddMasterTextClickListener(TextView textView, MasterHomeActivity masterHomeActivity) {
        this.view = textView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last accepted tap was at 2000 ms and now is 2600, giving 600. The tap is
        // dropped and 2000 stays stored.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The stamp is taken before the launch, so the 800 ms window covers the time the new
            // screen takes to appear.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            Intent intent = new Intent(this.activity, AddMasterActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
