/*
 * Builds the big-image dialog for a tapped item, with a title, the item's image path and a
 * MeituDownloadCallback. The built dialog is kept in the fragment's stateHolder so that the
 * callback can dismiss it after a download.
 */
package app.rank.listener

import com.app.rank.adapter.NativeMeituListAdapter
import com.app.rank.fragment.MeituRankFragment
import com.client.service.model.IllustratedMarket
import app.dialog.RankBigImageDialog

class MeituItemClickListener(
    private val fragment: MeituRankFragment,
) : NativeMeituListAdapter.MeituItemClickCallback {

    override fun onItemClick(model: IllustratedMarket) {
        model.toString()
        val builder = RankBigImageDialog.Builder(fragment.requireActivity())
        val params = builder.params
        params.title = "美图"
        params.imageUrl = model.imgPath
        params.callback = MeituDownloadCallback(fragment)
        fragment.stateHolder = builder.build()
    }
}
