/*
 * Opens the add-master screen when an image on master home is tapped. It accepts at most one tap
 * per 800 ms for that view, and Checkable views skip the limit.
 */
package app.master.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.AddMasterActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenAddMasterImageClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenAddMasterImageClickListener(ImageView imageView, MasterHomeActivity masterHomeActivity) {
        this.view = imageView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The elapsed time is measured from the last accepted click on the stored view; the
        // onClick argument is not used.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The time is written before startActivity, so a fast double tap cannot open the
            // add-master screen twice.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            // This is an explicit intent with no extras or flags; the new screen opens on top of
            // master home.
            Intent intent = new Intent(this.activity, AddMasterActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
