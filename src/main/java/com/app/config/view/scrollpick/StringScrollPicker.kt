/*
 * Each item is drawn centered in its row: its text size slides from maxTextSize to minTextSize as
 * it moves up to one item away from the middle, and it takes one of two colors. The four style
 * values are read once when the view is built.
 */
package com.app.config.view.scrollpick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.selsato.ctds1ds73ru9sa.R
import kotlin.math.abs
import kotlin.math.min

/**
 * A wheel of texts: the middle one in spv_start_color at spv_max_text_size, the others fading to
 * spv_end_color and spv_min_text_size with their distance.
 */
class StringScrollPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollPickerView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val startColor: Int
    private val endColor: Int
    private val maxTextSize: Float
    private val minTextSize: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StringScrollPicker)
        // The defaults are multiplied by scaledDensity, so 18 and 14 act as sp values.
        val density = resources.displayMetrics.scaledDensity
        startColor = a.getColor(R.styleable.StringScrollPicker_spv_start_color, Color.BLACK)
        endColor = a.getColor(R.styleable.StringScrollPicker_spv_end_color, Color.LTGRAY)
        maxTextSize = a.getDimension(R.styleable.StringScrollPicker_spv_max_text_size, 18 * density)
        minTextSize = a.getDimension(R.styleable.StringScrollPicker_spv_min_text_size, 14 * density)
        a.recycle()
    }

    override fun drawItem(canvas: Canvas, item: CharSequence?, top: Int, distance: Float) {
        if (item == null) return
        // The distance is clamped to 0..1 whichever side the item is on. For example, a distance
        // of -0.25 gives fraction 0.25, so with the defaults at density 1 the size is 18 + (14 -
        // 18) * 0.25 = 17.
        val fraction = min(1f, abs(distance))
        paint.textSize = maxTextSize + (minTextSize - maxTextSize) * fraction
        // The color switches at half an item (below 0.5 it is startColor, otherwise endColor)
        // rather than blending between them.
        paint.color = if (fraction < 0.5f) startColor else endColor
        // Ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyphs on the middle of the row.
        val baseline = top + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(item, 0, item.length, width / 2f, baseline, paint)
    }
}
