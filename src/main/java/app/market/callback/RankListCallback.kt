package app.market.callback

import app.dialog.BillboardListDialog
import app.dialog.RankListDialog
import com.app.market.fragment.HomeMarketFragment

/**
 * After the "you are on the rank list" dialog: on the early questions of page one the location flow
 * starts; closing it opens the rank board instead.
 */
class RankListCallback(val fragment: HomeMarketFragment) : RankListDialog.RankListCallback() {

    override fun onConfirm() {
        askLocationEarly()
    }

    override fun onCancel() {
        val builder = BillboardListDialog.Builder(fragment.hostActivity!!)
        builder.params.callback = object : BillboardListDialog.Callback2() {
            override fun run() {
                askLocationEarly()
            }
        }
        fragment.dialog = builder.build()
    }

    private fun askLocationEarly() {
        if (fragment.contentPage == 1L && fragment.currentIndex == fragment.preloadLimit) {
            fragment.checkLocationPermission()
        }
    }
}
