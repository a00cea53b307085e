/*
 * Binds leaderboard rows showing an avatar, a rank number, a user name and a formatted amount.
 * Each row gets a RankListItemClickListener that carries the adapter, the position and the bound
 * item.
 */
package com.app.rank.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.listener.OnRankItemListener
import app.ui.click.RankListItemClickListener
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.client.service.model.VItemRankInfo
import com.selsato.ctds1ds73ru9sa.R
import app.common.AppHelper
import image.ImageLoader
import kotlin.jvm.internal.Ref

class RankAdapter : ListBaseAdapter<VItemRankInfo>() {
    var activity: Activity? = null
    var listener: OnRankItemListener? = null

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_billboard_info
    }

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {
        val item = viewHolder?.findView<View>(R.id.item_root)
        val img = viewHolder?.findView<ImageView>(R.id.img)
        val number = viewHolder?.findView<TextView>(R.id.item_position)
        val nick = viewHolder?.findView<TextView>(R.id.nick)
        val money = viewHolder?.findView<TextView>(R.id.number)
        val gameInfo: VItemRankInfo = items[position]
        val imgUrl = gameInfo.img
        // The image is loaded only once activity is set. img!! throws if the layout lacks that
        // view.
        activity?.let { ImageLoader.load(it, imgUrl, img!!) }
        // Rows are numbered from 4: position 0 shows 4, and position 5 shows 9.
        number?.text = (position + 4).toString()
        nick?.text = gameInfo.userName
        money?.text = AppHelper.formatMoney(gameInfo.iqCount)
        // The bound item is wrapped in a reference holder before it is handed to the listener.
        item?.setOnClickListener(RankListItemClickListener(this, position, Ref.ObjectRef<VItemRankInfo>().apply { element = gameInfo }, 4))
    }
}
