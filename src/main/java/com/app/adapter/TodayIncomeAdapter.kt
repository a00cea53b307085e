/*
 * Binds VTodayIncomeInfo rows with the apprentice's name, ecpm rounded to two decimals followed by
 * "元", the video count and the avatar. The avatar is loaded with Glide, cached on disk, and
 * replaced by a default portrait if loading fails.
 */
package com.app.adapter

import android.widget.TextView
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.client.service.model.VTodayIncomeInfo
import com.google.android.material.imageview.ShapeableImageView
import com.selsato.ctds1ds73ru9sa.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 今日收益列表
 */
class TodayIncomeAdapter() : ListBaseAdapter<VTodayIncomeInfo>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_income_today
    }

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {
        val nameTv = viewHolder?.findView<TextView>(R.id.tv_pupil_name)
        val apprenticeIv =  viewHolder?.findView<ShapeableImageView>(R.id.iv_pupil_avatar)
        val incomeTv = viewHolder?.findView<TextView>(R.id.tv_pupil_income)
        val videosTv = viewHolder?.findView<TextView>(R.id.tv_pupil_videos)
        val vo = items[position]
        // A null ecpm is shown as 0, and the rounding then gives "0.0元".
        val income = vo.ecpm?:0.0
        nameTv?.text = vo.apprenticeName
        // BigDecimal takes the exact binary value of the double, so 1.005, stored as slightly
        // less, rounds to 1.0 and shows as "1.0元".
        incomeTv?.text = StringBuffer().append(BigDecimal(income).setScale(2, RoundingMode.HALF_EVEN).toDouble().toString()).append("元").toString()
        // A null video count is shown as "0".
        videosTv?.text = ("${vo.readVideoNum?:0}")
        // The layout must contain both the name view and the avatar view, because both are
        // dereferenced with non-null assertions.
        Glide.with(nameTv!!.context).load(vo.apprenticeImg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.user_portrait).into(apprenticeIv!!)
    }
}
