/*
 * Click handler that dismisses the dialog, ignoring clicks on its view that arrive within 800 ms
 * of the last accepted one unless the view is Checkable.
 */
package app.dialog;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.click.ClickThrottle;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final View view;
    public final DalreTiaDialog dialog;

    public CloseDialogClickListener(AppCompatTextView view, DalreTiaDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long lastClick = ClickThrottle.getLastClickTime(view);
        // Ignore repeated clicks within 800 ms.
        if (now - lastClick > 800 || view instanceof Checkable) {
            // The time is recorded before dismissing, so a quick second click on the same view
            // falls inside the window and is dropped.
            ClickThrottle.setLastClickTime(view, now);

            dialog.dismiss();
        }
    }
}
