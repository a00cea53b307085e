/*
 * Handles billboard tab clicks by click type. Types 0 and 1 forward to a click on the default tab,
 * while 2, 3 and any other value load rank type 1, 2 or 3 with the province, city or area code
 * respectively.
 */
package app.dialog

import android.view.View
import app.common.AppHelper

class TabClickListener(private val owner: BillboardListDialog, private val clickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                owner.binding.defaultTab.performClick()
            }

            1 -> {
                owner.binding.defaultTab.performClick()
            }

            2 -> {
                // Reloads and restyles the tabs only when this rank type is not already selected
                // and its code is non-empty, so tapping the current tab does nothing.
                if (owner.rankType != 1 && AppHelper.isNotEmpty(owner.provinceCode)) {
                    owner.loadBillboard(1, owner.provinceCode!!)
                    owner.updateTabBackgrounds(1)
                }
            }

            3 -> {
                if (owner.rankType != 2 && AppHelper.isNotEmpty(owner.cityCode)) {
                    owner.loadBillboard(2, owner.cityCode!!)
                    owner.updateTabBackgrounds(2)
                }
            }

            else -> {
                if (owner.rankType != 3 && AppHelper.isNotEmpty(owner.areaCode)) {
                    owner.loadBillboard(3, owner.areaCode!!)
                    owner.updateTabBackgrounds(3)
                }
            }
        }
    }
}
