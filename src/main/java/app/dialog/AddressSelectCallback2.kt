/*
 * Forwards an area picked in the address picker to AddressPickerDialog's static show, together
 * with the dialog it was built with.
 */
package app.dialog

import app.listener.OnAddressPickListener
import com.app.config.storage.model.AddressInfo

class AddressSelectCallback2(private val dialog: AddressPickerDialog) : OnAddressPickListener {

    override fun onAreaPicked(model: AddressInfo) {
        AddressPickerDialog.show(dialog, model)
    }
}
