/*
 * Income-screen launcher for a text view on master home. It starts IncomeActivity through its
 * companion and ignores taps within 800 ms of the last accepted one.
 */
package app.master.invite;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.IncomeActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class OpenIncomeTextClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public OpenIncomeTextClickListener(TextView textView, MasterHomeActivity masterHomeActivity) {
        this.view = textView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The time is measured from the stored view's last accepted tap, so this depends on
        // ClickThrottle keeping one timestamp per view.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // Checkable views pass even within the window, and each pass refreshes the stored
            // time.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            IncomeActivity.Companion.start(this.activity);
        }
    }
}
