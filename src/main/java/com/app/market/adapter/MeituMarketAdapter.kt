/*
 * Shows a mixed list in which IllustratedMarket items get the image layout and any other object
 * gets the ad layout, chosen through getItemViewType (0 or 1) and then getLayoutId. For image
 * items, bindItem sets the cell height from the item, shows the like group only when liveState is
 * 1, loads the URL with its optional suffix and scale, and attaches a click listener tagged 3.
 * Items of any other type are not bound here.
 */
package com.app.market.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.market.listener.IllustratedItemCallback
import app.ui.click.RankListItemClickListener
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.client.service.model.IllustratedMarket
import com.selsato.ctds1ds73ru9sa.R
import kotlin.jvm.internal.Ref

class MeituMarketAdapter : ListBaseAdapter<Any>() {
    var fragment: Fragment? = null;
    var itemListener: IllustratedItemCallback? = null;

    var imageSuffix: String? = null;
    var imageScale: String? = null;

    /**
     * Any type other than 0 gets the ad layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        if (viewType == 0) {
            return R.layout.item_meitu_market
        } else {
            return R.layout.item_meitu_ad
        }
    }

    override fun bindItem(holder: SuperViewHolder?, position: Int) {
        var item = items.get(position)
        if (item is IllustratedMarket) {
            val item = item
            val imgView = holder?.findView<ImageView?>(R.id.item_img)
            val group = holder?.findView<Group?>(R.id.item_like)

            var lp: ViewGroup.LayoutParams? = null
            if (imgView != null) {
                lp = imgView!!.getLayoutParams()
            }

            var loadUrl = item.imgPath
            // The item's height is applied as the view's height in pixels, so cells differ in
            // height while the width keeps its layout value.
            val w = item.height

            if (lp != null) {
                lp.height = w;
            }

            if (imgView != null) {
                // Reassigning the layout params triggers a new layout, so a recycled view drops
                // the previous item's height.
                imgView.setLayoutParams(lp)
            }

            if (group != null) {
                // Visibility is set in both directions because a recycled holder may still show
                // the last item's state.
                group.setVisibility(
                    if (item.liveState == 1) View.VISIBLE else View.GONE)
            }

            if (fragment != null) {
                // The suffix and scale are appended only when both are non-empty, for example
                // "p.png" with "_s" and "2" becomes "p.png_s2".
                if (imageSuffix != null && imageSuffix!!.isNotEmpty() && imageScale != null && imageScale!!.isNotEmpty()) {
                    loadUrl = StringBuffer().append(loadUrl).append(imageSuffix).append(imageScale)
                        .toString()
                }
                // No override size is given, so Glide sizes the decode to the image view.
                Glide.with(fragment!!).load(loadUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(RequestOptions.bitmapTransform(CenterCrop()))
                    .placeholder(R.mipmap.img_normal).into(imgView!!);
            }

            if (imgView != null) {
                imgView.setOnClickListener(
                    RankListItemClickListener(
                        this,
                        position,
                        Ref.ObjectRef<IllustratedMarket>().apply { element = item },
                        3
                    )
                )
            }
        }
    }

    /**
     * Returns 0 for IllustratedMarket and 1 for every other object, which decides the layout in
     * getLayoutId.
     */
    override fun getItemViewType(position: Int): Int {
        val item: Any = this.items.get(position)
        if (item is IllustratedMarket) {
            return 0
        } else {
            return 1
        }
    }
}
