package com.app.config.view.scrollpick

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.selsato.ctds1ds73ru9sa.R

/**
 * A vertical wheel of items: spv_visible_item_count rows, the middle one selected. Dragging moves the
 * items; on release the nearest one snaps into the middle and the listener hears of a new selection.
 * With spv_is_circulation the items wrap around, else the wheel stops at either end.
 */
abstract class ScrollPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnItemSelectedListener {
        fun onSelected(scrollPickerView: ScrollPickerView, position: Int)
    }

    protected var items: List<CharSequence?> = emptyList()
    private val visibleItemCount: Int
    private var circulation: Boolean
    private var listener: OnItemSelectedListener? = null
    private var selected = 0
    private var notified = -1
    private var lastY = 0f

    /** How far (px) the items are dragged from their rest place; positive moves them down. */
    var scrollOffset = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScrollPickerView)
        visibleItemCount = a.getInt(R.styleable.ScrollPickerView_spv_visible_item_count, 3)
        circulation = a.getBoolean(R.styleable.ScrollPickerView_spv_is_circulation, true)
        a.recycle()
    }

    val selectedPosition: Int
        get() = selected

    protected val itemHeight: Int
        get() = maxOf(1, height / visibleItemCount)

    fun setData(data: List<CharSequence?>) {
        items = data
        selected = selected.coerceIn(0, maxOf(0, data.size - 1))
        scrollOffset = 0
        invalidate()
    }

    /** Selects without telling the listener. */
    fun setSelectedPosition(position: Int) {
        selected = position.coerceIn(0, maxOf(0, items.size - 1))
        notified = selected
        scrollOffset = 0
        invalidate()
    }

    fun setIsCirculation(isCirculation: Boolean) {
        circulation = isCirculation
    }

    fun setOnSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    /** Snaps the nearest item into the middle and tells the listener when the selection changed. */
    fun updateSelection() {
        moveBy(0)
        scrollOffset = 0
        invalidate()
        if (items.isNotEmpty() && selected != notified) {
            notified = selected
            listener?.onSelected(this, selected)
        }
    }

    /** Drags by dy px, stepping the selection each half item. */
    private fun moveBy(dy: Int) {
        scrollOffset += dy
        val half = itemHeight / 2
        while (scrollOffset > half && (circulation || selected > 0)) {
            selected = (selected - 1 + items.size) % items.size
            scrollOffset -= itemHeight
        }
        while (scrollOffset < -half && (circulation || selected < items.size - 1)) {
            selected = (selected + 1) % items.size
            scrollOffset += itemHeight
        }
        if (!circulation) {
            if (selected == 0) scrollOffset = minOf(scrollOffset, half)
            if (selected == items.size - 1) scrollOffset = maxOf(scrollOffset, -half)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                moveBy((event.y - lastY).toInt())
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> updateSelection()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val middle = visibleItemCount / 2
        for (row in -middle - 1..middle + 1) {
            var index = selected + row
            if (circulation) {
                index = (index % items.size + items.size) % items.size
            } else if (index < 0 || index >= items.size) {
                continue
            }
            val top = (middle + row) * itemHeight + scrollOffset
            drawItem(canvas, items[index], top, (top - middle * itemHeight).toFloat() / itemHeight)
        }
    }

    /** Draws one item in the row starting at top; distance is its distance from the middle in rows. */
    protected abstract fun drawItem(canvas: Canvas, item: CharSequence?, top: Int, distance: Float)
}
