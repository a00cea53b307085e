/*
 * Handles a tap on the address text by opening an address picker. A throttle check runs first; the
 * picker is then built, stored as owner.loadingListener, filled with provinces and shown. Province
 * rows come from the database only when the dialog's provinceList is empty. The first province is
 * selected and its cities are loaded, then its areas if a city is selected. Scroll, button,
 * confirm and search-text listeners are attached before show().
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.ui.click.ClickThrottle
import com.app.config.storage.utils.SqlOrmLiteUtils

class AddressPickerClickListener(
    private val view: AppCompatTextView,
    private val owner: BillboardListDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(view)
        // ignore repeated clicks within 800 ms
        if ((current - last) > 800 || view is Checkable) {
            // The time is recorded before the dialog is built, so a second tap within the window
            // is dropped even while the dialog is being set up.
            ClickThrottle.setLastClickTime(view, current)

            owner.loadingListener = AddressPickerDialog(owner.activity!!)
            val picker = owner.loadingListener ?: return
            if (picker.isShowing) {
                return
            }
            picker.apply {

                val callback = ProvinceSelectListener(owner)
                val ctx = activity
                // A null activity counts as not finishing, so setup still runs in that case.
                val isFinishing = ctx != null && ctx.isFinishing
                if (!isFinishing) {
                    listener = callback

                    val province = provinceList

                    if (province.size <= 0) {
                        province.clear()
                        province.addAll(SqlOrmLiteUtils.findProvince().toList())
                    }

                    // With ps at 0 the steps below skip all picker data, but the listeners are
                    // still attached and the dialog is still shown.
                    val ps = province.size

                    if (ps != 0) {
                        binding.provincePicker.setData(province.map { it.p_n })
                        binding.provincePicker.setSelectedPosition(0)
                    }

                    // Cities are loaded for whichever province the picker reports, which is
                    // position 0 right after setData.
                    val selectedPosition = binding.provincePicker.selectedPosition
                    if (ps != 0) {
                        loadCities(province[selectedPosition])
                    }

                    val cityPicker = binding.cityPicker
                    // Areas load only when the city picker's position is a valid index into
                    // cityList, as filled by loadCities.
                    if (ps != 0 && cityPicker.selectedPosition in cityList.indices) {
                        loadAreas(province[selectedPosition], cityList[cityPicker.selectedPosition])
                    }


                    // Index 0 tags the province wheel and 1 the city wheel, so one listener type
                    // serves both.
                    binding.provincePicker.setOnSelectedListener(ScrollPickItemListener(picker, 0))
                    cityPicker.setOnSelectedListener(ScrollPickItemListener(picker, 1))

                    // The same listener type serves both buttons, and the integer tells the two
                    // apart.
                    binding.closeButton.setOnClickListener(PickAddressDialogClickListener(picker, 0))
                    binding.confirmButton.setOnClickListener(PickAddressDialogClickListener(picker, 1))
                    binding.actionTv.setOnClickListener(AddressConfirmClickListener(binding.actionTv, picker))

                    binding.addressInput.addTextChangedListener(AddressSearchWatcher(picker))
                }
            }
            picker.show()
        }
    }
}
