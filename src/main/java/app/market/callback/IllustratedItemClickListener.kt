/*
 * Opens a large-image dialog for a tapped gallery item, with a save callback attached.
 */
package app.market.callback

import app.dialog.BigImageDialog
import app.market.listener.IllustratedItemCallback
import com.app.market.fragment.MeituMarketFragment
import com.client.service.model.IllustratedMarket

class IllustratedItemClickListener(private val fragment: MeituMarketFragment) :
    IllustratedItemCallback {

    override fun onItemClick(illustratedMarket: IllustratedMarket) {
        illustratedMarket.toString()

        val builder = BigImageDialog.BigImageBuilder(fragment.requireActivity())
        val imageUrl = illustratedMarket.imgPath
        val params = builder.params
        params.imageUrl = imageUrl
        params.callback = ImageSaveCallback(fragment)

        // The dialog is kept on the fragment so ImageSaveCallback can dismiss it after a download
        // starts.
        fragment.helper = builder.build()
    }
}
