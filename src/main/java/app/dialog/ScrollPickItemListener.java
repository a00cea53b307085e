package app.dialog;

import com.app.config.view.scrollpick.ScrollPickerView;

/**
 * Keeps the address dialog and the picker index it was created for: 0 the province picker, whose
 * pick reloads the cities and their areas, 1 the city picker, whose pick reloads the areas.
 */
public final class ScrollPickItemListener implements ScrollPickerView.OnItemSelectedListener {
    public final int index;
    public final AddressPickerDialog dialog;

    public ScrollPickItemListener(AddressPickerDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onSelected(ScrollPickerView scrollPickerView, int position) {
        if (index == 0) {
            dialog.loadCities(dialog.getProvinceList().get(position));
        }
        // With no cities loaded (the address table not filled yet) there are no areas to load.
        if (dialog.getCityList().isEmpty()) return;
        dialog.loadAreas(dialog.getProvinceList().get(dialog.binding.provincePicker.getSelectedPosition()),
                dialog.getCityList().get(dialog.binding.pickerCity.getSelectedPosition()));
    }
}
