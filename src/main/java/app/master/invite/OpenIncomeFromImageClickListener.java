/*
 * Opens the income screen from an image on master home through IncomeActivity's companion start
 * method. It accepts at most one tap per 800 ms, unless the view is Checkable.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.IncomeActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenIncomeFromImageClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenIncomeFromImageClickListener(ImageView imageView, MasterHomeActivity masterHomeActivity) {
        this.view = imageView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time since the last accepted tap on the stored image view; for example, 300 ms
        // blocks the launch.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            // The intent is built inside the companion start method, which receives the master
            // home activity.
            IncomeActivity.Companion.start(this.activity);
        }
    }
}
