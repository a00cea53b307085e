/*
 * Binds AddressInfo rows into single-TextView items and highlights every match of the current
 * keyword in each name. Each bind installs a new ClickListener that holds that row's AddressInfo,
 * so a tap reports the item shown when the row was bound. Taps are throttled per view through
 * ClickThrottle.
 */
package com.app.rank.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.listener.OnAddressPickListener
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.app.config.storage.model.AddressInfo
import com.selsato.ctds1ds73ru9sa.R
import app.ui.click.ClickThrottle
import java.util.regex.Pattern

class AddressAdapter : ListBaseAdapter<AddressInfo>() {
    @JvmField
    var listener: OnAddressPickListener? = null
    @JvmField
    var keyword: String? = null

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_address_pick_info
    }

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {
        val itemView = viewHolder?.findView<TextView>(R.id.item_address_in)
        val information: AddressInfo = items[position]
        val name = information.f_n
        if (name != null && keyword != null) {
            // Spaces become hyphens before matching. With name "New York" and keyword "York", the
            // text is "New-York" and the span covers 4 to 8, while the keyword "New York" finds no
            // match.
            var addressName = name.replace(" ", "-")
            val style = SpannableString(addressName)
            // The keyword is quoted before compiling, so it is matched as literal text.
            val pattern = Pattern.compile(Pattern.quote(keyword))
            val matcher = pattern.matcher(style)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // -0x10000 is the ARGB int 0xFFFF0000, which is opaque red. The exclusive flags
                // keep text inserted at either edge of a match unstyled.
                style.setSpan(
                    ForegroundColorSpan(-0x10000),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            itemView?.text = style
        }
        itemView?.setOnClickListener(ClickListener(itemView, this, position, information))
    }

    private class ClickListener(
        private val itemView: TextView,
        adapter: AddressAdapter,
        position: Int,
        information: AddressInfo
    ) : View.OnClickListener {
        private val mAdapter: AddressAdapter = adapter
        private val mInformation: AddressInfo = information

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Times are stored per itemView, so throttling works per row view, and a recycled view
            // carries its last click time over to the next item it shows.
            val lastClickTime = ClickThrottle.getLastClickTime(itemView)
            // Ignore repeated clicks within 800 ms; checkable views always pass
            if ((((currentTime - lastClickTime) > 800) || (itemView is Checkable))) {
                ClickThrottle.setLastClickTime(itemView, currentTime)
                val click = mAdapter.listener
                click?.onAreaPicked(mInformation)
            }
        }
    }
}
