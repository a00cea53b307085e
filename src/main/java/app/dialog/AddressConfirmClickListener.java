package app.dialog;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.ui.click.ClickThrottle;

/**
 * Confirms the area under the area picker, with clicks throttled per view to 800 ms.
 */
public final class AddressConfirmClickListener implements View.OnClickListener {
    public final View view;
    public final AddressPickerDialog dialog;

    public AddressConfirmClickListener(TextView view, AddressPickerDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long lastClick = ClickThrottle.getLastClickTime(view);
        // Ignore repeated clicks within 800 ms.
        if (now - lastClick > 800 || view instanceof Checkable) {
            ClickThrottle.setLastClickTime(view, now);

            // The picker position indexes areaList directly, and the entry must be an AddressInfo.
            // With no areas loaded (the address table not filled yet) the tap does nothing.
            if (!dialog.areaList.isEmpty())
                AddressPickerDialog.show(dialog, dialog.areaList.get(dialog.binding.districtPicker.getSelectedPosition()));
        }
    }
}
