/*
 * Renders each row of an impact ranking list. Every row shows a region title, a count with the 题
 * suffix, a row background chosen by rank, and up to twenty user avatar slots plus one extra slot
 * for the local user. Each bind first resets every slot to hidden and blank. It then fills one
 * slot per entry of the row's userInfos through bindUser and attaches tap handlers. A tap on an
 * avatar calls showOnlyGroupAt, which shows or hides the matching Group and hides the rest. The 21
 * Group views are collected in a fixed order, and the avatar handlers depend on that order.
 */
package com.app.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.client.service.model.VImpactUser
import com.client.service.model.VProvinceImpact
import com.selsato.ctds1ds73ru9sa.R
import app.common.AppHelper
import image.ImageLoader

/**
 * Adapter over VProvinceImpact items that inflates R.layout.item_impact for every view type. All
 * per-row state lives in the recycled views themselves, so every bind has to overwrite whatever an
 * earlier bind left behind.
 */
class ImpactRankAdapter : ListBaseAdapter<VProvinceImpact>() {
    /**
     * The viewType argument is ignored, so every row uses the same layout and carries the same
     * fixed set of twenty-one slots.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_impact
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: SuperViewHolder?, position: Int) {


        // Reads the row straight from the base adapter's items list, so position must be a valid
        // index into that list.
        val impact: VProvinceImpact = items[position]
        val isEmpty = impact.isEmpty
        // An empty row keeps its space in the list but shows nothing, because INVISIBLE still
        // takes part in layout. Returning here skips every later step, so a recycled empty row
        // keeps the slot contents from its earlier bind underneath the hidden root.
        if (isEmpty) {
            val view = holder?.findView<View>(R.id.item_root)
            view?.visibility = View.INVISIBLE
            return
        } else {
            // Setting VISIBLE again is required because the holder may have been used for an empty
            // row before, which left item_root invisible.
            val view = holder?.findView<View>(R.id.item_root)
            view?.visibility = View.VISIBLE
        }

        // view is the row background. It is the click target that refreshes the row and the view
        // whose background changes with rank further down.
        val view = holder?.findView<View>(R.id.item_bg)
        val item_position = holder?.findView<TextView>(R.id.item_position)
        val item_title = holder?.findView<TextView>(R.id.item_title)
        val item_number = holder?.findView<TextView>(R.id.item_number)
        // 点击背景时刷新该项
        view?.setOnClickListener {
            // notifyItemChanged rebinds this row through bindItem. That rebind hides all 21 groups
            // again, so a tap on the background closes any info group a tap on an avatar opened.
            // The position used is the one captured when this bind ran.
            if (!isEmpty) {
                notifyItemChanged(position)
            }
        }

        // 刷新界面，需要把所有控件都清掉
        val item_user_self_gruop = holder?.findView<Group>(R.id.item_user_self_gruop)
        val item_user_one_gruop = holder?.findView<Group>(R.id.item_user_one_gruop)
        val item_user_two_gruop = holder?.findView<Group>(R.id.item_user_two_gruop)
        val item_user_three_gruop = holder?.findView<Group>(R.id.item_user_three_gruop)
        val item_user_four_gruop = holder?.findView<Group>(R.id.item_user_four_gruop)
        val item_user_five_gruop = holder?.findView<Group>(R.id.item_user_five_gruop)
        val item_user_six_gruop = holder?.findView<Group>(R.id.item_user_six_gruop)
        val item_user_seven_gruop = holder?.findView<Group>(R.id.item_user_seven_gruop)
        val item_user_eight_gruop = holder?.findView<Group>(R.id.item_user_eight_gruop)
        val item_user_nine_gruop = holder?.findView<Group>(R.id.item_user_nine_gruop)
        val item_user_ten_gruop = holder?.findView<Group>(R.id.item_user_ten_gruop)

        // Every group starts hidden on each bind. Without this, a recycled holder would still show
        // the group that was opened while it displayed a different row.
        item_user_self_gruop?.visibility = View.INVISIBLE
        item_user_one_gruop?.visibility = View.INVISIBLE
        item_user_two_gruop?.visibility = View.INVISIBLE
        item_user_three_gruop?.visibility = View.INVISIBLE
        item_user_four_gruop?.visibility = View.INVISIBLE
        item_user_five_gruop?.visibility = View.INVISIBLE
        item_user_six_gruop?.visibility = View.INVISIBLE
        item_user_seven_gruop?.visibility = View.INVISIBLE
        item_user_eight_gruop?.visibility = View.INVISIBLE
        item_user_nine_gruop?.visibility = View.INVISIBLE
        item_user_ten_gruop?.visibility = View.INVISIBLE

        // These are the same lookup and hide steps as above for slots eleven to twenty. Together
        // with self and one to ten they make 21 groups in all.
        val item_user_eleven_gruop = holder?.findView<Group>(R.id.item_user_eleven_gruop)
        val item_user_twelve_gruop = holder?.findView<Group>(R.id.item_user_twelve_gruop)
        val item_user_thirteen_gruop = holder?.findView<Group>(R.id.item_user_thirteen_gruop)
        val item_user_fourteen_gruop = holder?.findView<Group>(R.id.item_user_fourteen_gruop)
        val item_user_fifteen_gruop = holder?.findView<Group>(R.id.item_user_fifteen_gruop)
        val item_user_sixteen_gruop = holder?.findView<Group>(R.id.item_user_sixteen_gruop)
        val item_user_seventeen_gruop = holder?.findView<Group>(R.id.item_user_seventeen_gruop)
        val item_user_eighteen_gruop = holder?.findView<Group>(R.id.item_user_eighteen_gruop)
        val item_user_nineteen_gruop = holder?.findView<Group>(R.id.item_user_nineteen_gruop)
        val item_user_twenty_gruop = holder?.findView<Group>(R.id.item_user_twenty_gruop)

        item_user_eleven_gruop?.visibility = View.INVISIBLE
        item_user_twelve_gruop?.visibility = View.INVISIBLE
        item_user_thirteen_gruop?.visibility = View.INVISIBLE
        item_user_fourteen_gruop?.visibility = View.INVISIBLE
        item_user_fifteen_gruop?.visibility = View.INVISIBLE
        item_user_sixteen_gruop?.visibility = View.INVISIBLE
        item_user_seventeen_gruop?.visibility = View.INVISIBLE
        item_user_eighteen_gruop?.visibility = View.INVISIBLE
        item_user_nineteen_gruop?.visibility = View.INVISIBLE
        item_user_twenty_gruop?.visibility = View.INVISIBLE
        // 最多二十个数据
        // 榜单第一名是自己时，第一个位置用自己的控件显示；自己的分组放在列表最后

        val groupList = mutableListOf<Group?>()

        // The order of additions fixes each group's index: slot one is index 0 and slot twenty is
        // index 19. The avatar click handlers below pass these exact indices to showOnlyGroupAt.
        // The !! operators throw NullPointerException if the layout lacks any of these groups or
        // if holder is null.
        groupList?.add(item_user_one_gruop!!)
        groupList?.add(item_user_two_gruop!!)
        groupList?.add(item_user_three_gruop!!)
        groupList?.add(item_user_four_gruop!!)
        groupList?.add(item_user_five_gruop!!)
        groupList?.add(item_user_six_gruop!!)
        groupList?.add(item_user_seven_gruop!!)
        groupList?.add(item_user_eight_gruop!!)
        groupList?.add(item_user_nine_gruop!!)
        groupList?.add(item_user_ten_gruop!!)
        groupList?.add(item_user_eleven_gruop!!)
        groupList?.add(item_user_twelve_gruop!!)
        groupList?.add(item_user_thirteen_gruop!!)
        groupList?.add(item_user_fourteen_gruop!!)
        groupList?.add(item_user_fifteen_gruop!!)
        groupList?.add(item_user_sixteen_gruop!!)
        groupList?.add(item_user_seventeen_gruop!!)
        groupList?.add(item_user_eighteen_gruop!!)
        groupList?.add(item_user_nineteen_gruop!!)
        groupList?.add(item_user_twenty_gruop!!)
        // The self group is appended last, at index 20. The local user's avatar handler uses index
        // 20 so that it opens this group and not the group of slot one.
        groupList?.add(item_user_self_gruop!!)
        // Each slot has four views: an avatar, a second avatar image drawn as a cover, a name and
        // an address. All lookups use ?., so a missing view only causes that step to be skipped.
        val item_user_self_img = holder?.findView<ImageView>(R.id.item_user_self_img)
        val item_user_self_img_cover = holder?.findView<ImageView>(R.id.item_user_self_img_cover)
        val item_user_self_name = holder?.findView<TextView>(R.id.item_user_self_name)
        val item_user_self_address = holder?.findView<TextView>(R.id.item_user_self_address)

        val item_user_one_img = holder?.findView<ImageView>(R.id.item_user_one_img)
        val item_user_one_img_cover = holder?.findView<ImageView>(R.id.item_user_one_img_cover)
        val item_user_one_name = holder?.findView<TextView>(R.id.item_user_one_name)
        val item_user_one_address = holder?.findView<TextView>(R.id.item_user_one_address)

        val item_user_two_img = holder?.findView<ImageView>(R.id.item_user_two_img)
        val item_user_two_img_cover = holder?.findView<ImageView>(R.id.item_user_two_img_cover)
        val item_user_two_name = holder?.findView<TextView>(R.id.item_user_two_name)
        val item_user_two_address = holder?.findView<TextView>(R.id.item_user_two_address)

        val item_user_three_img = holder?.findView<ImageView>(R.id.item_user_three_img)
        val item_user_three_img_cover = holder?.findView<ImageView>(R.id.item_user_three_img_cover)
        val item_user_three_name = holder?.findView<TextView>(R.id.item_user_three_name)
        val item_user_three_address = holder?.findView<TextView>(R.id.item_user_three_address)

        val item_user_four_img = holder?.findView<ImageView>(R.id.item_user_four_img)
        val item_user_four_img_cover = holder?.findView<ImageView>(R.id.item_user_four_img_cover)
        val item_user_four_name = holder?.findView<TextView>(R.id.item_user_four_name)
        val item_user_four_address = holder?.findView<TextView>(R.id.item_user_four_address)

        val item_user_five_img = holder?.findView<ImageView>(R.id.item_user_five_img)
        val item_user_five_img_cover = holder?.findView<ImageView>(R.id.item_user_five_img_cover)
        val item_user_five_name = holder?.findView<TextView>(R.id.item_user_five_name)
        val item_user_five_address = holder?.findView<TextView>(R.id.item_user_five_address)

        val item_user_six_img = holder?.findView<ImageView>(R.id.item_user_six_img)
        val item_user_six_img_cover = holder?.findView<ImageView>(R.id.item_user_six_img_cover)
        val item_user_six_name = holder?.findView<TextView>(R.id.item_user_six_name)
        val item_user_six_address = holder?.findView<TextView>(R.id.item_user_six_address)

        val item_user_seven_img = holder?.findView<ImageView>(R.id.item_user_seven_img)
        val item_user_seven_img_cover = holder?.findView<ImageView>(R.id.item_user_seven_img_cover)
        val item_user_seven_name = holder?.findView<TextView>(R.id.item_user_seven_name)
        val item_user_seven_address = holder?.findView<TextView>(R.id.item_user_seven_address)

        val item_user_eight_img = holder?.findView<ImageView>(R.id.item_user_eight_img)
        val item_user_eight_img_cover = holder?.findView<ImageView>(R.id.item_user_eight_img_cover)
        val item_user_eight_name = holder?.findView<TextView>(R.id.item_user_eight_name)
        val item_user_eight_address = holder?.findView<TextView>(R.id.item_user_eight_address)

        val item_user_nine_img = holder?.findView<ImageView>(R.id.item_user_nine_img)
        val item_user_nine_img_cover = holder?.findView<ImageView>(R.id.item_user_nine_img_cover)
        val item_user_nine_name = holder?.findView<TextView>(R.id.item_user_nine_name)
        val item_user_nine_address = holder?.findView<TextView>(R.id.item_user_nine_address)

        val item_user_ten_img = holder?.findView<ImageView>(R.id.item_user_ten_img)
        val item_user_ten_img_cover = holder?.findView<ImageView>(R.id.item_user_ten_img_cover)
        val item_user_ten_name = holder?.findView<TextView>(R.id.item_user_ten_name)
        val item_user_ten_address = holder?.findView<TextView>(R.id.item_user_ten_address)

        val item_user_eleven_img = holder?.findView<ImageView>(R.id.item_user_eleven_img)
        val item_user_eleven_img_cover = holder?.findView<ImageView>(R.id.item_user_eleven_img_cover)
        val item_user_eleven_name = holder?.findView<TextView>(R.id.item_user_eleven_name)
        val item_user_eleven_address = holder?.findView<TextView>(R.id.item_user_eleven_address)

        val item_user_twelve_img = holder?.findView<ImageView>(R.id.item_user_twelve_img)
        val item_user_twelve_img_cover = holder?.findView<ImageView>(R.id.item_user_twelve_img_cover)
        val item_user_twelve_name = holder?.findView<TextView>(R.id.item_user_twelve_name)
        val item_user_twelve_address = holder?.findView<TextView>(R.id.item_user_twelve_address)

        val item_user_thirteen_img = holder?.findView<ImageView>(R.id.item_user_thirteen_img)
        val item_user_thirteen_img_cover = holder?.findView<ImageView>(R.id.item_user_thirteen_img_cover)
        val item_user_thirteen_name = holder?.findView<TextView>(R.id.item_user_thirteen_name)
        val item_user_thirteen_address = holder?.findView<TextView>(R.id.item_user_thirteen_address)

        val item_user_fourteen_img = holder?.findView<ImageView>(R.id.item_user_fourteen_img)
        val item_user_fourteen_img_cover = holder?.findView<ImageView>(R.id.item_user_fourteen_img_cover)
        val item_user_fourteen_name = holder?.findView<TextView>(R.id.item_user_fourteen_name)
        val item_user_fourteen_address = holder?.findView<TextView>(R.id.item_user_fourteen_address)

        val item_user_fifteen_img = holder?.findView<ImageView>(R.id.item_user_fifteen_img)
        val item_user_fifteen_img_cover = holder?.findView<ImageView>(R.id.item_user_fifteen_img_cover)
        val item_user_fifteen_name = holder?.findView<TextView>(R.id.item_user_fifteen_name)
        val item_user_fifteen_address = holder?.findView<TextView>(R.id.item_user_fifteen_address)

        val item_user_sixteen_img = holder?.findView<ImageView>(R.id.item_user_sixteen_img)
        val item_user_sixteen_img_cover = holder?.findView<ImageView>(R.id.item_user_sixteen_img_cover)
        val item_user_sixteen_name = holder?.findView<TextView>(R.id.item_user_sixteen_name)
        val item_user_sixteen_address = holder?.findView<TextView>(R.id.item_user_sixteen_address)

        val item_user_seventeen_img = holder?.findView<ImageView>(R.id.item_user_seventeen_img)
        val item_user_seventeen_img_cover = holder?.findView<ImageView>(R.id.item_user_seventeen_img_cover)
        val item_user_seventeen_name = holder?.findView<TextView>(R.id.item_user_seventeen_name)
        val item_user_seventeen_address = holder?.findView<TextView>(R.id.item_user_seventeen_address)

        val item_user_eighteen_img = holder?.findView<ImageView>(R.id.item_user_eighteen_img)
        val item_user_eighteen_img_cover = holder?.findView<ImageView>(R.id.item_user_eighteen_img_cover)
        val item_user_eighteen_name = holder?.findView<TextView>(R.id.item_user_eighteen_name)
        val item_user_eighteen_address = holder?.findView<TextView>(R.id.item_user_eighteen_address)

        val item_user_nineteen_img = holder?.findView<ImageView>(R.id.item_user_nineteen_img)
        val item_user_nineteen_img_cover = holder?.findView<ImageView>(R.id.item_user_nineteen_img_cover)
        val item_user_nineteen_name = holder?.findView<TextView>(R.id.item_user_nineteen_name)
        val item_user_nineteen_address = holder?.findView<TextView>(R.id.item_user_nineteen_address)

        val item_user_twenty_img = holder?.findView<ImageView>(R.id.item_user_twenty_img)
        val item_user_twenty_img_cover = holder?.findView<ImageView>(R.id.item_user_twenty_img_cover)
        val item_user_twenty_name = holder?.findView<TextView>(R.id.item_user_twenty_name)
        val item_user_twenty_address = holder?.findView<TextView>(R.id.item_user_twenty_address)


        // The default title size is applied when adName has four or fewer characters. The value is
        // a dimension resource id, not a size, and it is resolved to pixels below.
        var titleId = R.dimen.qb_px_22;

        // A longer region name gets a smaller font so it fits the title area. A 7-character name
        // gives qb_px_12, a 6-character name qb_px_16, a 5-character name qb_px_18, and a
        // 3-character name keeps qb_px_22. When adName is null this block is skipped, so the text
        // size left by the previous bind of this view stays.
        impact.adName?.run {
            var lengthStr = this
            if (lengthStr.length > 6) {
                titleId = R.dimen.qb_px_12
            } else if (lengthStr.length == 6) {
                titleId = R.dimen.qb_px_16
            } else if (lengthStr.length == 5) {
                titleId = R.dimen.qb_px_18
            }
            // getDimension returns a pixel value, which is why the unit passed is COMPLEX_UNIT_PX
            // and not SP. This call needs AppHelper.appContext to be set and throws
            // NullPointerException if it is null.
            item_title?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AppHelper.appContext!!.resources.getDimension(titleId)
            )
        }
        // setText runs even when adName is null, so the title is always replaced and never keeps
        // the text of a previously bound row.
        item_title?.setText(impact.adName)
        // The count is placed in a string template followed by the 题 suffix. An adNum of 12
        // therefore shows as 12题.
        item_number?.setText("${impact.adNum}题")
        // Every slot starts hidden and empty on each bind; only slots bound below are shown again.
        listOf(
            item_user_self_img, item_user_self_img_cover, item_user_one_img, item_user_one_img_cover,
            item_user_two_img, item_user_two_img_cover, item_user_three_img, item_user_three_img_cover,
            item_user_four_img, item_user_four_img_cover, item_user_five_img, item_user_five_img_cover,
            item_user_six_img, item_user_six_img_cover, item_user_seven_img, item_user_seven_img_cover,
            item_user_eight_img, item_user_eight_img_cover, item_user_nine_img, item_user_nine_img_cover,
            item_user_ten_img, item_user_ten_img_cover, item_user_eleven_img, item_user_eleven_img_cover,
            item_user_twelve_img, item_user_twelve_img_cover, item_user_thirteen_img, item_user_thirteen_img_cover,
            item_user_fourteen_img, item_user_fourteen_img_cover, item_user_fifteen_img, item_user_fifteen_img_cover,
            item_user_sixteen_img, item_user_sixteen_img_cover, item_user_seventeen_img, item_user_seventeen_img_cover,
            item_user_eighteen_img, item_user_eighteen_img_cover, item_user_nineteen_img, item_user_nineteen_img_cover,
            item_user_twenty_img, item_user_twenty_img_cover
        ).forEach { it?.visibility = View.INVISIBLE }
        // Names and addresses are blanked as well. A slot that receives no user below therefore
        // shows no text from an earlier row, even if a group containing it is made visible.
        listOf(
            item_user_self_name, item_user_self_address, item_user_one_name, item_user_one_address,
            item_user_two_name, item_user_two_address, item_user_three_name, item_user_three_address,
            item_user_four_name, item_user_four_address, item_user_five_name, item_user_five_address,
            item_user_six_name, item_user_six_address, item_user_seven_name, item_user_seven_address,
            item_user_eight_name, item_user_eight_address, item_user_nine_name, item_user_nine_address,
            item_user_ten_name, item_user_ten_address, item_user_eleven_name, item_user_eleven_address,
            item_user_twelve_name, item_user_twelve_address, item_user_thirteen_name, item_user_thirteen_address,
            item_user_fourteen_name, item_user_fourteen_address, item_user_fifteen_name, item_user_fifteen_address,
            item_user_sixteen_name, item_user_sixteen_address, item_user_seventeen_name, item_user_seventeen_address,
            item_user_eighteen_name, item_user_eighteen_address, item_user_nineteen_name, item_user_nineteen_address,
            item_user_twenty_name, item_user_twenty_address
        ).forEach { it?.text = "" }
        // With null userInfos no slot is bound, and the row shows only title, count and background
        // with every avatar hidden.
        val userInfos = impact.userInfos
        if(null != userInfos) {


            // The list index decides the slot: entry 0 goes to slot one, or to the self slot, and
            // entry n goes to slot n + 1. Nothing else in the entry affects placement.
            for (index in userInfos.indices) {

                // Writes each entry to standard output on every bind, so a list with many rows and
                // users produces one line per user each time a row is bound.
                println("index = ${index} , value = ${userInfos[index]}")
                when (index) {
                    // Only the first entry is checked for isLocalUser. When the local user ranks
                    // first they are drawn in the self slot and slot one stays hidden. A local
                    // user at any later index is drawn in the ordinary slot for that index.
                    0 -> {
                        // 判断自己是否在第一个位置
                        if (userInfos.get(index).isLocalUser) {
                            // 当前用户在第一位上榜
                            item_user_one_img?.visibility = View.INVISIBLE
                            // bringToFront raises the self avatar above sibling views in the
                            // z-order, so it is not covered by views that overlap the same area.
                            item_user_self_img?.visibility = View.VISIBLE
                            item_user_self_img?.bringToFront()
                            bindUser(
                                item_user_self_img,
                                item_user_self_img_cover,
                                item_user_self_name,
                                item_user_self_address,
                                userInfos.get(index)
                            );
                        } else {
                            // The self avatar is hidden explicitly in this branch as well, so the
                            // self slot appears only when the first entry is the local user.
                            item_user_self_img?.visibility = View.INVISIBLE
                            item_user_one_img?.visibility = View.VISIBLE
                            bindUser(
                                item_user_one_img,
                                item_user_one_img_cover,
                                item_user_one_name,
                                item_user_one_address,
                                userInfos.get(index)
                            )
                        }
                    }

                    // Entries 1 through 19 map one to one onto slots two through twenty. For
                    // example, the entry at index 4 is drawn in slot five.
                    1 -> {
                        bindUser(
                            item_user_two_img,
                            item_user_two_img_cover,
                            item_user_two_name,
                            item_user_two_address,
                            userInfos.get(index)
                        )
                    }
                    2 -> {
                        bindUser(
                            item_user_three_img,
                            item_user_three_img_cover,
                            item_user_three_name,
                            item_user_three_address,
                            userInfos.get(index)
                        )
                    }
                    3 -> {
                        bindUser(
                            item_user_four_img,
                            item_user_four_img_cover,
                            item_user_four_name,
                            item_user_four_address,
                            userInfos.get(index)
                        )
                    }
                    4 -> {
                        bindUser(
                            item_user_five_img,
                            item_user_five_img_cover,
                            item_user_five_name,
                            item_user_five_address,
                            userInfos.get(index)
                        )
                    }
                    5 -> {
                        bindUser(
                            item_user_six_img,
                            item_user_six_img_cover,
                            item_user_six_name,
                            item_user_six_address,
                            userInfos.get(index)
                        )
                    }
                    6 -> {
                        bindUser(
                            item_user_seven_img,
                            item_user_seven_img_cover,
                            item_user_seven_name,
                            item_user_seven_address,
                            userInfos.get(index)
                        )
                    }
                    7 -> {
                        bindUser(
                            item_user_eight_img,
                            item_user_eight_img_cover,
                            item_user_eight_name,
                            item_user_eight_address,
                            userInfos.get(index)
                        )
                    }
                    8 -> {
                        bindUser(
                            item_user_nine_img,
                            item_user_nine_img_cover,
                            item_user_nine_name,
                            item_user_nine_address,
                            userInfos.get(index)
                        )
                    }
                    9 -> {
                        bindUser(
                            item_user_ten_img,
                            item_user_ten_img_cover,
                            item_user_ten_name,
                            item_user_ten_address,
                            userInfos.get(index)
                        )
                    }
                    10 -> {
                        bindUser(
                            item_user_eleven_img,
                            item_user_eleven_img_cover,
                            item_user_eleven_name,
                            item_user_eleven_address,
                            userInfos.get(index)
                        )
                    }
                    11 -> {
                        bindUser(
                            item_user_twelve_img,
                            item_user_twelve_img_cover,
                            item_user_twelve_name,
                            item_user_twelve_address,
                            userInfos.get(index)
                        )
                    }

                    12 -> {
                        bindUser(
                            item_user_thirteen_img,
                            item_user_thirteen_img_cover,
                            item_user_thirteen_name,
                            item_user_thirteen_address,
                            userInfos.get(index)
                        )
                    }
                    13 -> {
                        bindUser(
                            item_user_fourteen_img,
                            item_user_fourteen_img_cover,
                            item_user_fourteen_name,
                            item_user_fourteen_address,
                            userInfos.get(index)
                        )
                    }

                    14 -> {
                        bindUser(
                            item_user_fifteen_img,
                            item_user_fifteen_img_cover,
                            item_user_fifteen_name,
                            item_user_fifteen_address,
                            userInfos.get(index)
                        )
                    }

                    15 -> {
                        bindUser(
                            item_user_sixteen_img,
                            item_user_sixteen_img_cover,
                            item_user_sixteen_name,
                            item_user_sixteen_address,
                            userInfos.get(index)
                        )
                    }
                    16 -> {
                        bindUser(
                            item_user_seventeen_img,
                            item_user_seventeen_img_cover,
                            item_user_seventeen_name,
                            item_user_seventeen_address,
                            userInfos.get(index)
                        )
                    }
                    17 -> {
                        bindUser(
                            item_user_eighteen_img,
                            item_user_eighteen_img_cover,
                            item_user_eighteen_name,
                            item_user_eighteen_address,
                            userInfos.get(index)
                        )
                    }
                    18 -> {
                        bindUser(
                            item_user_nineteen_img,
                            item_user_nineteen_img_cover,
                            item_user_nineteen_name,
                            item_user_nineteen_address,
                            userInfos.get(index)
                        )
                    }
                    // Index 19 is the last slot. Entries at index 20 and above fall into the empty
                    // else branch and are never shown, so a row displays at most twenty users.
                    19 -> {
                        bindUser(
                            item_user_twenty_img,
                            item_user_twenty_img_cover,
                            item_user_twenty_name,
                            item_user_twenty_address,
                            userInfos.get(index)
                        )
                    }

                    else -> {}

                }
            }
        }

        /*
            显示背景和位置
         */
        when (position) {
            // The first three rows each get their own background image, and their rank number is
            // removed with GONE, so the background alone shows the rank.
            0 -> {
                view?.setBackgroundResource(R.mipmap.item_impact_one_bg)
                item_position?.visibility = View.GONE
            }
            1 -> {
                view?.setBackgroundResource(R.mipmap.item_impact_two_bg)
                item_position?.visibility = View.GONE
            }
            2 -> {
                view?.setBackgroundResource(R.mipmap.item_impact_three_bg)
                item_position?.visibility = View.GONE
            }
            else -> {
                // Every row from the fourth on shares one background and shows its 1-based rank as
                // text. Position 3 shows 4, and position 9 shows 10.
                view?.setBackgroundResource(R.mipmap.item_impact_four_bg)
                item_position?.visibility = View.VISIBLE
                item_position?.text = "${position + 1}"

            }
        }

        // 点击头像切换对应用户信息分组的显示
        if (item_user_one_img != null) {
            // Each handler is set on every bind, whether or not the slot got a user. The index
            // passed is the slot's place in groupList, so slot one opens index 0.
            item_user_one_img.setOnClickListener { showOnlyGroupAt(0, groupList) }
        }
        if (item_user_two_img != null) {
            item_user_two_img.setOnClickListener { showOnlyGroupAt(1, groupList) }
        }
        if (item_user_three_img != null) {
            item_user_three_img.setOnClickListener { showOnlyGroupAt(2, groupList) }
        }
        if (item_user_four_img != null) {
            item_user_four_img.setOnClickListener { showOnlyGroupAt(3, groupList) }
        }
        if (item_user_five_img != null) {
            item_user_five_img.setOnClickListener { showOnlyGroupAt(4, groupList) }
        }
        if (item_user_six_img != null) {
            item_user_six_img.setOnClickListener { showOnlyGroupAt(5, groupList) }
        }
        if (item_user_seven_img != null) {
            item_user_seven_img.setOnClickListener { showOnlyGroupAt(6, groupList) }
        }
        if (item_user_eight_img != null) {
            item_user_eight_img.setOnClickListener { showOnlyGroupAt(7, groupList) }
        }
        if (item_user_nine_img != null) {
            item_user_nine_img.setOnClickListener { showOnlyGroupAt(8, groupList) }
        }
        if (item_user_ten_img != null) {
            item_user_ten_img.setOnClickListener { showOnlyGroupAt(9, groupList) }
        }
        if (item_user_eleven_img != null) {
            item_user_eleven_img.setOnClickListener { showOnlyGroupAt(10, groupList) }
        }
        if (item_user_twelve_img != null) {
            item_user_twelve_img.setOnClickListener { showOnlyGroupAt(11, groupList) }
        }
        if (item_user_thirteen_img != null) {
            item_user_thirteen_img.setOnClickListener { showOnlyGroupAt(12, groupList) }
        }
        if (item_user_fourteen_img != null) {
            item_user_fourteen_img.setOnClickListener { showOnlyGroupAt(13, groupList) }
        }
        if (item_user_fifteen_img != null) {
            item_user_fifteen_img.setOnClickListener { showOnlyGroupAt(14, groupList) }
        }
        if (item_user_sixteen_img != null) {
            item_user_sixteen_img.setOnClickListener { showOnlyGroupAt(15, groupList) }
        }
        if (item_user_seventeen_img != null) {
            item_user_seventeen_img.setOnClickListener { showOnlyGroupAt(16, groupList) }
        }
        if (item_user_eighteen_img != null) {
            item_user_eighteen_img.setOnClickListener { showOnlyGroupAt(17, groupList) }
        }
        if (item_user_nineteen_img != null) {
            item_user_nineteen_img.setOnClickListener { showOnlyGroupAt(18, groupList) }
        }
        if (item_user_twenty_img != null) {
            item_user_twenty_img.setOnClickListener { showOnlyGroupAt(19, groupList) }
        }
        if (item_user_self_img != null) {
            // The self avatar uses index 20, which is where the self group was added, so tapping
            // the local user's avatar toggles the self group.
            item_user_self_img.setOnClickListener { showOnlyGroupAt(20, groupList) }
        }
    }

    // 切换指定位置分组的显示状态，其余分组全部隐藏
    fun showOnlyGroupAt(index: Int, viewGroups: List<Group?>) {
        // The method walks every entry of viewGroups. It toggles the one at index and forces all
        // others INVISIBLE, so at most one group is ever left visible. If index is outside the
        // list, no entry matches and every group ends hidden. Null entries are skipped by the ?.
        // calls.
        viewGroups.forEachIndexed { i, g ->
            if (i == index) {
                // The state is read before the write, so a second tap on the same avatar closes
                // its group. For example, tapping slot four when group 3 is hidden makes it
                // VISIBLE and hides the others. Tapping it again makes it INVISIBLE.
                g?.visibility = if (g?.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            } else {
                g?.visibility = View.INVISIBLE
            }
        }

    }

    /*
        绑定用户的信息
         */
    fun bindUser(
        item_user_img: ImageView?,
        item_user_img_cover: ImageView?,
        item_user_name: TextView?,
        item_user_address: TextView?,
        mUser: VImpactUser?
    ) {
        // A null user changes nothing, so the slot keeps the hidden, blank state set earlier in
        // bindItem.
        if (mUser != null) {

            item_user_img?.run {
                // Loads the user's avatar into the main image and then makes the image visible.
                // This reverses the reset to INVISIBLE done earlier in bindItem.
                ImageLoader.load(
                    AppHelper.appContext,
                    mUser.avatar, this
                )
                visibility = View.VISIBLE
                // The cover image is only loaded and shown from inside the main image's block. If
                // the main avatar view is missing, the cover stays hidden even when a user is
                // present.
                item_user_img_cover?.run {
                    ImageLoader.load(
                        AppHelper.appContext,
                        mUser.avatar, this
                    )
                    visibility = View.VISIBLE
                }
            }
            item_user_name?.run { text = mUser.name }
            // maxEms 6 limits the name view's width to about six characters, so long names cannot
            // push into neighbouring slots.
            item_user_name?.maxEms = 6
            // The address is built from province, city and area in that order. Any null or empty
            // part is left out. Province and city are followed by a space, area is not. So
            // province A, city B and area C give "A B C", and province A with city B and no area
            // gives "A B ".
            var str = ""
            if (mUser.provinceName?.isNotEmpty() == true) {
                str += "${mUser.provinceName} "
            }
            if (mUser.cityName?.isNotEmpty() == true) {
                str += "${mUser.cityName} "
            }
            if (mUser.areaName?.isNotEmpty() == true) {
                str += "${mUser.areaName}"
            }
            // The address is always assigned, even when empty. A user with no location parts
            // therefore gets a blank address and not the text from an earlier bind.
            item_user_address?.run { text = str }


        }
    }
}
