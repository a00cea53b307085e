/*
 * When an illustrated list item is clicked, builds a RankBigImageDialog showing the model's
 * imgPath, attaches a download callback bound to the fragment, and stores the built dialog in the
 * fragment's stateHolder.
 */
package app.rank.listener

import app.dialog.RankBigImageDialog
import com.app.rank.adapter.NativeIllustratedListAdapter
import com.app.rank.fragment.NoIllustratedRankFragment
import com.client.service.model.IllustratedMarket

class NoIllustratedItemListener(val fragment: NoIllustratedRankFragment) :
    NativeIllustratedListAdapter.ItemClickCallback {

    override fun onItemClick(model: IllustratedMarket) {
        model.toString()

        val dialogBuilder = RankBigImageDialog.Builder(fragment.requireActivity())
        val params = dialogBuilder.params
        params.imageUrl = model.imgPath
        params.callback = NoIllustratedDownloadCallback(fragment)

        fragment.stateHolder = dialogBuilder.build()
    }

}
