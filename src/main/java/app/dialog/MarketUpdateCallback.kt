/*
 * Connects the address confirmation dialog's buttons: confirming sends the chosen user area
 * through updateAddressInfo with an AddressSelectCallback bound to the picker, while closing only
 * dismisses the picker.
 */
package app.dialog

import com.client.service.APIRequestManager
import com.client.service.model.MarketUpdateUserAreaVo

class MarketUpdateCallback(private val dialog: AddressPickerDialog, private val userAreaVo: MarketUpdateUserAreaVo) :  PickAddressConfirmDialog.PickAddressCallback{

    override fun onConfirm() {
        APIRequestManager.getInstance().updateAddressInfo(userAreaVo, AddressSelectCallback(dialog))
    }

    override fun onClose() {
        dialog.dismiss()
    }
}
