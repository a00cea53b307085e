/*
 * Income-screen launcher for an image on master home. It delegates the launch to IncomeActivity's
 * companion start method and drops repeat taps within 800 ms.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.app.activity.master.IncomeActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenIncomeImageClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenIncomeImageClickListener(ImageView imageView, MasterHomeActivity masterHomeActivity) {
        this.view = imageView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with the last accepted tap at 5000 ms, a tap at 5500 is dropped and a tap
        // at 5801 launches.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The time is stamped before starting, so a double tap during the launch falls inside
            // the window.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            IncomeActivity.Companion.start(this.activity);
        }
    }
}
