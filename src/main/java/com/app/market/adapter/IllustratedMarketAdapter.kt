package com.app.market.adapter

import android.widget.ImageView
import androidx.fragment.app.Fragment
import cache.CacheMode
import callback.TextInputCallback
import app.ui.click.RankListItemClickListener
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.bumptech.glide.c_2
import com.selsato.ctds1ds73ru9sa.R
import options.ImageOptions
import transform.ImageTransformation

/**
 * Binds a list of image URL strings, one per row.
 */
class IllustratedMarketAdapter : ListBaseAdapter<String>() {
    var fragment: Fragment? = null;
    var itemListener: TextInputCallback? = null;

    var imageSuffix: String? = null;
    var imageScale: String? = null;

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_illustrate_market
    }

    override fun bindItem(holder: SuperViewHolder?, position: Int) {
        var imgView = holder?.findView<ImageView>(R.id.item_img)
        val item = mDataList.get(position)

        if (item != null) {
            var loadUrl = item;
            // Suffix and scale are appended only when both are non-empty. For example, "p" + "s" +
            // "k" gives "psk".
            if (imageSuffix != null && imageSuffix!!.isNotEmpty() && imageScale != null && imageScale!!.isNotEmpty()) {
                loadUrl = StringBuffer().append(item).append(imageSuffix).append(imageScale).toString()
            }
            // Without a fragment no image request is made.
            if (fragment != null) {
                c_2.f(fragment!!).m(loadUrl).c().f(CacheMode.DEFAULT)
                    .D_2(ImageOptions.withTransformation(ImageTransformation()))
                    .q(300, 300)
                    .r(R.mipmap.img_normal).H(imgView!!);
            }
        }

        // The click listener is attached even when item is null.
        if (imgView != null) {
            imgView.setOnClickListener(RankListItemClickListener(this, position, item))
        }

    }
}
