/*
 * Binds the withdrawal amount options, each shown as its cash value followed by "元". The option
 * whose isSelect is set is drawn in a highlight color and the others in black. A tap passes the
 * option to the listener, which handles the selection.
 */
package com.app.adapter

import android.widget.TextView
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.client.service.model.VWithdrawaConfig
import com.selsato.ctds1ds73ru9sa.R
import app.common.AppHelper
import app.adapter.OnWithdrawConfigSelectListener

/**
 * 提现配置
 */
class WithdrawConfigAdapter() : ListBaseAdapter<VWithdrawaConfig>() {

    /**
     * While this is null, taps on an option do nothing.
     */
    var listener: OnWithdrawConfigSelectListener? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_withdrawl_config
    }

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {

        val title = viewHolder?.findView<TextView>(R.id.item_title)

        val item = items[position]

        // For example, a cash value of 10 is shown as "10元".
        title?.text = StringBuffer().append("${item.cash}").append("元").toString()
        // The text color is set again on every bind, so a rebind after the list changes moves the
        // highlight to the new selection.
        title?.setTextColor(AppHelper.appContext!!.resources.getColor(if (item.isSelect) R.color.color_e13923 else R.color.black))

        // The adapter never changes isSelect itself. The listener gets the item and must update
        // the list.
        title?.setOnClickListener {
            listener?.onSelect(item)
        }
    }
}
