/*
 * Opens the income introduction screen from the master home screen. Taps within 800 ms of the last
 * accepted tap on the same text view are ignored, unless the view is Checkable.
 */
package app.master.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.activity.master.IncomeIntroduceActivity;
import com.app.activity.master.MasterHomeActivity;

import app.ui.click.ClickThrottle;

public final class IncomeIntroduceClickListener implements View.OnClickListener {
    public final View view;
    public final MasterHomeActivity activity;

    public IncomeIntroduceClickListener(TextView textView, MasterHomeActivity masterHomeActivity) {
        this.view = textView;
        this.activity = masterHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The window is measured against the stored view, not the view argument that onClick
        // receives.
        long elapsed = currentTimeMillis - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms
        if (elapsed > 800 || this.view instanceof Checkable) {
            // The time is stamped before the launch, so a second tap during the launch falls
            // inside the window.
            ClickThrottle.setLastClickTime(this.view, currentTimeMillis);
            Intent intent = new Intent(this.activity, IncomeIntroduceActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
