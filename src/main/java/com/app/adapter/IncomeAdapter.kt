/*
 * Binds VIncomeInfo rows. It prints dayTime as a dotted date by inserting dots after the fourth
 * and sixth digits, and it prints money rounded to two decimals followed by "元".
 */
package com.app.adapter

import android.widget.TextView
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.client.service.model.VIncomeInfo
import com.selsato.ctds1ds73ru9sa.R
import java.math.BigDecimal
import java.math.RoundingMode

class IncomeAdapter(
) : ListBaseAdapter<VIncomeInfo>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_income
    }

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {
        val dateTv = viewHolder?.findView<TextView>(R.id.tv_date)
        val incomeTv = viewHolder?.findView<TextView>(R.id.tv_income)
        val t = items[position]
        // A null money value becomes "0.0".
        val income = (t.money?: 0.0).toString()
        dateTv?.run {
            // format yyyyMMdd as yyyy.MM.dd
            val builder = StringBuilder((t.dayTime?: 0L).toString())
            runCatching {
                builder.insert(4, '.')
                builder.insert(7, '.')
            }
            text = builder.toString()
        }
        incomeTv?.run {
            val builder = StringBuffer()
            text =  builder.append(BigDecimal(income.toDouble()).setScale(2, RoundingMode.HALF_EVEN).toDouble().toString())
                .append("元").toString()
        }
    }
}
