/*
 * Binds a ranking list in which each card shows a rank, a name, a count and a cluster of user
 * avatars scattered over a FrameLayout. bindItem styles the card by its position and rebuilds the
 * avatar cluster on every bind. For each user it calls addUserView, which inflates a left or right
 * layout, places the view at random margins remembered on the user object and wires taps on the
 * avatar. A tapped avatar becomes the selected one: it carries selfTag and is raised above the
 * others. Card taps go to clickListener and avatar taps go to selectListener.
 */
package com.app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import listener.ImpactRankItemClickListener
import app.ui.click.UserSelectListener
import com.anythink.nativead.api.ATNativeEventListener
import com.app.config.base.BaseActivity
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.client.service.model.VImpactUser
import com.client.service.model.VProvinceImpact
import com.selsato.ctds1ds73ru9sa.R
import app.common.AppHelper
import app.common.DensityUtils
import image.ImageLoader

class ImpactRankAdapter2(activity: BaseActivity) :
    ListBaseAdapter<VProvinceImpact>() {

    var clickListener: ImpactRankItemClickListener? = null
    var selectListener: UserSelectListener? = null
    var nativeEventListener: ATNativeEventListener? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_impact2
    }

    private val context: Context = activity
    /**
     * Widths of a user view in pixels: the wide one when the name and address show, the narrow one
     * for the avatar alone.
     */
    val hiddenWidth: Int = DensityUtils.dpToPx(37f)
    val visibleWidth: Int = DensityUtils.dpToPx(144f)
    private val selfTag = "self_tag"

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {
        val item = items[position]
        val isEmpty = item.isEmpty
        val root = viewHolder?.findView<View>(R.id.item_root)

        // Empty entries keep their slot but are hidden, and nothing else in the row is bound for
        // them.
        if (isEmpty) {
            root?.visibility = View.INVISIBLE
            return
        } else {
            root?.visibility = View.VISIBLE
        }

        val bg = viewHolder?.findView<View>(R.id.item_bg)
        val positionTv: TextView? = viewHolder?.findView(R.id.item_position)
        val title = viewHolder?.findView<TextView>(R.id.item_title)
        val number = viewHolder?.findView<TextView>(R.id.item_number)

        bg?.setOnClickListener {
            if (!isEmpty) {
                clickListener?.onItemClick(position, item)
            }
        }

        // The first three positions get their own backgrounds and no rank number; from the fourth
        // position on, a shared background and a 1-based number are used, so position 3 shows "4".
        when (position) {
            0 -> {
                bg?.setBackgroundResource(R.mipmap.item_impact_one_bg)
                positionTv?.visibility = View.GONE
            }

            1 -> {
                bg?.setBackgroundResource(R.mipmap.item_impact_two_bg)
                positionTv?.visibility = View.GONE
            }

            2 -> {
                bg?.setBackgroundResource(R.mipmap.item_impact_three_bg)
                positionTv?.visibility = View.GONE
            }

            else -> {
                bg?.setBackgroundResource(R.mipmap.item_impact_four_bg)
                positionTv?.visibility = View.VISIBLE
                positionTv?.text = (position + 1).toString()
            }
        }

        val container = viewHolder?.findView<FrameLayout>(R.id.fl_left)

        //设置文字
        item?.adName?.let {
            // Longer names get smaller text: 7 or more characters use qb_px_12, exactly 5 use
            // qb_px_18, and 4 or fewer use qb_px_22. getDimension returns pixels, so the size is
            // applied in px to avoid scaling it again.
            val textSize = when {
                it.length >6 -> R.dimen.qb_px_12
                it.length == 6 -> R.dimen.qb_px_16
                it.length == 5 -> R.dimen.qb_px_18
                else -> R.dimen.qb_px_22
            }

            title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.appContext!!.resources.getDimension(textSize))
        }

        title?.text = item?.adName

        number?.text = "${item?.adNum}题"

        val userInfos = item?.userInfos
        if (userInfos != null && userInfos.size > 0) {
            //动态添加 用户
            container?.removeAllViews()

            userInfos.mapIndexed { index, userInfo ->
                // the first half of the users goes to the left, the rest to the right
                if (index < userInfos.size / 2) {
                    // init Left View
                    val view = LayoutInflater.from(context).inflate(R.layout.item_impact_user_left, null)
                    addUserView(view, container!!, true, userInfo)
                } else {
                    // init Right View
                    val view = LayoutInflater.from(context)
                                .inflate(R.layout.item_impact_user_right, null)
                    addUserView(view, container!!, false, userInfo)
                }
            }

            // Raises the view tagged as selected, if one is found, above the rest of the cluster.
            val selfView = container?.findViewWithTag<View>(selfTag)
            selfView?.bringToFront()

        } else {
            container?.removeAllViews()
        }
    }

    /**
     * Fills one inflated user view, gives it layout params and adds it to container; the avatar
     * view is used without a null check, so the view must come from one of the two user layouts.
     */
    fun addUserView(view: View, container: FrameLayout, isLeft: Boolean, userInfo: VImpactUser) {

        val avatarIv = view.findViewById<ImageView>(R.id.item_user_img)
        val bgIv = view.findViewById<ImageView>(R.id.item_user_img_self_bg)

        val nickTv = view.findViewById<TextView>(R.id.item_user_name)
        val addressTv = view.findViewById<TextView>(R.id.item_user_address)

        if (avatarIv != null) {
            ImageLoader.load(AppHelper.appContext, userInfo.avatar, avatarIv)
            bgIv.visibility = View.GONE
        }

        nickTv?.text = userInfo.name
        nickTv?.maxEms = 6

        // Joins province, city and area with spaces and skips empty parts; province "A" with area
        // "C" gives "A C".
        val address = StringBuffer("")

        if (!userInfo.provinceName.isNullOrEmpty()) {
            address.append(userInfo.provinceName)
            address.append(" ")
        }

        if (!userInfo.cityName.isNullOrEmpty()) {
            address.append(userInfo.cityName)
            address.append(" ")
        }

        if (!userInfo.areaName.isNullOrEmpty()) {
            address.append(userInfo.areaName)
        }

        addressTv?.text = address.toString()

        val width: Int
        // The name's visibility as inflated decides the width: if it is visible, visibleWidth is
        // used, otherwise the name and address are hidden and hiddenWidth is used.
        if (nickTv.visibility == View.VISIBLE) {
            nickTv.visibility = View.VISIBLE
            addressTv?.visibility = View.VISIBLE
            width = visibleWidth
        } else {
            nickTv.visibility = View.GONE
            addressTv?.visibility = View.GONE
            width = hiddenWidth
        }
        // The view was inflated without a parent and so has no layout params of its own; these
        // FrameLayout params set its size and place.
        val params = FrameLayout.LayoutParams(
            width,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        //设置随机父视图的位置
        if (isLeft) {
            // Zero means no margin has been chosen yet: a random value from 50 to 249 px is drawn
            // once and stored on the user, so later binds place the view at the same spot. The
            // ranges exclude 0, so a stored margin is never redrawn. The right side follows the
            // same rule, and both sides share topMargin.
            if (userInfo.leftMargin == 0) {
                val margin = (50..249).random()
                userInfo.leftMargin = margin
            }

            if (userInfo.topMargin == 0) {
                userInfo.topMargin = (100..349).random()
            }

            params.leftMargin = userInfo.leftMargin
            params.topMargin = userInfo.topMargin
            params.gravity = Gravity.START
        } else {

            if (userInfo.rightMargin == 0) {
                val margin = (50..249).random()

                userInfo.rightMargin = margin
            }

            if (userInfo.topMargin == 0) {
                userInfo.topMargin = (100..349).random()
            }

            params.rightMargin = userInfo.rightMargin
            params.topMargin = userInfo.topMargin
            params.gravity = Gravity.END
        }
        view.layoutParams = params
        view.tag = ""

        container.addView(view)

        // Moves the selected tag from the previously tapped view in this container to this one,
        // raises this view and reports its user.
        avatarIv.setOnClickListener {
            container.findViewWithTag<View>(selfTag)?.tag = ""
            view.tag = selfTag
            view.bringToFront()
            selectListener?.onSelect(userInfo)
        }
    }
}
