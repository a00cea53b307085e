/*
 * Handles a click in the address picker: click type 0 dismisses the dialog, and any other type
 * clears the search field.
 */
package app.dialog

import android.view.View

class PickAddressDialogClickListener(
    private val owner: AddressPickerDialog,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                owner.dismiss()
            }

            else -> {
                owner.binding.etPickSearch.setText("")
            }
        }

    }
}
