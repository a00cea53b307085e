package app.dialog;

import com.app.config.view.scrollpick.ScrollPickerView;

/**
 * Keeps the address dialog and the picker index it was created for.
 */
public final class ScrollPickItemListener implements ScrollPickerView.OnItemSelectedListener {
    public final int index;
    public final AddressPickerDialog dialog;

    public ScrollPickItemListener(AddressPickerDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }
}
