/*
 * Binds a list of image URL strings into grid cells, loading each one through Glide scoped to the
 * fragment and attaching a click listener that carries the position and the item. imageSuffix and
 * imageScale are added to the URL only when both are non-empty. With fragment unset, no image
 * loads but the click listener is still attached.
 */
package com.app.market.adapter

import android.widget.ImageView
import androidx.fragment.app.Fragment
import callback.TextInputCallback
import app.ui.click.RankListItemClickListener
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.selsato.ctds1ds73ru9sa.R
import kotlin.jvm.internal.Ref

class IllustratedMarketAdapter : ListBaseAdapter<String>() {
    /**
     * Scopes Glide requests to this fragment's lifecycle; null skips loading.
     */
    var fragment: Fragment? = null;
    var itemListener: TextInputCallback? = null;

    var imageSuffix: String? = null;
    var imageScale: String? = null;

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_illustrate_market
    }

    override fun bindItem(holder: SuperViewHolder?, position: Int) {
        var imgView = holder?.findView<ImageView>(R.id.item_img)
        val item = items.get(position)

        if (item != null) {
            var loadUrl = item;
            // For example, item "a.jpg" with suffix "_s" and scale "2" loads "a.jpg_s2"; if either
            // is null or empty, the bare item is used.
            if (imageSuffix != null && imageSuffix!!.isNotEmpty() && imageScale != null && imageScale!!.isNotEmpty()) {
                loadUrl = StringBuffer().append(item).append(imageSuffix).append(imageScale).toString()
            }
            if (fragment != null) {
                // Decodes at 300 by 300 pixels and center-crops, whatever the view's size.
                Glide.with(fragment!!).load(loadUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .override(300, 300)
                    .placeholder(R.mipmap.img_normal).into(imgView!!);
            }
        }

        if (imgView != null) {
            // The item is wrapped in an ObjectRef and tagged 2, where MeituMarketAdapter passes 3.
            imgView.setOnClickListener(RankListItemClickListener(this, position, Ref.ObjectRef<String>().apply { element = item }, 2))
        }

    }
}
