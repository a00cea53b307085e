/*
 * Holds one of several unrelated objects under an integer kind code set by the constructor, and
 * offers methods that each act on one kind: UPC-A encoding, route removal, failing a task and
 * printing a string in angle brackets. Encoding, route removal and task failure cast the held
 * value to their own type, so calling them on another kind fails on the cast. A static helper
 * finds the touchable span under a touch in a TextView.
 */
package app.util

import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView
import barcode.BarcodeEncoder
import barcode.BarcodeType
import com.qmuiteam.qmui.link.ITouchableSpan
import encoder.UpcAEncoder
import grid.BitGrid
import okhttp3.Route
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.Stack

class MultiTypeHolder private constructor(val kind: Int, var value: Any?) : BarcodeEncoder {

    /**
     * Kind 5 starts with an empty route set, 3 with null, 2 with an UpcAEncoder, 1 with a stack,
     * and any other kind with a new task.
     */
    constructor(kind: Int) : this(kind, when(kind){
        5-> {
            LinkedHashSet<Route>()
        }
        3-> null
        2-> UpcAEncoder(0)
        1-> Stack<Any>()
        else -> {
            Task<Any>()
        }
    })

    constructor(str: String):this(4,str) {

    }
    override fun encode(contents: String, format: BarcodeType?, width: Int, height: Int, hints: EnumMap<*, *>?): BitGrid {
        if (format != BarcodeType.UPC_A) throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        // A UPC-A code equals an EAN-13 code with a leading 0, so the contents 123456789012 are
        // encoded as 0123456789012.
        return (value  as UpcAEncoder).encode(StringHelper.concat("0", contents), BarcodeType.EAN_13, width, height, hints)
    }

    @Synchronized
    fun removeRoute(route: Route) {
        @Suppress("UNCHECKED_CAST")
        (value as MutableSet<Route>).remove(route)
    }
    /**
     * Completes the task only once. The done check, the store and both wake-ups happen under the
     * task lock, and a second call throws IllegalStateException after the lock is released.
     */
    fun setException(exception: Exception) {
        (value as Task<*>).also {  var outcome = false
            synchronized(it.lock) {
                if (!it.isDone) {
                    outcome = true
                    it.isDone = true
                    it.exception = exception
                    (it.lock as java.lang.Object).notifyAll()
                    it.notifyListeners()
                }
            }

            if (!outcome) {
                throw IllegalStateException("Cannot set the error on a completed task.")
            }
        }
    }



    override fun toString(): String {
        return when(kind){
            4-> "<${(value as String)}>"
            else->{super.toString()}
        }
    }

    companion object {
        //findClickedSpan
        @JvmStatic
        fun findClickedSpan(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): ITouchableSpan? {
            // Touch coordinates are moved into layout space by removing the padding and adding the
            // scroll offset.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            try {
                var off = layout.getOffsetForHorizontal(line, x.toFloat())

                //check if tap too far left
                if (x.toFloat() < layout.getLineLeft(line)) off = -1

                //check if tap too far right
                if (x.toFloat() > layout.getLineRight(line)) off = -1
                // Only the first span at the offset is returned, and an IndexOutOfBoundsException
                // ends in null.
                val note = buffer.getSpans(off, off, ITouchableSpan::class.java)
                if (note.size > 0) {
                    return note[0]
                }
            } catch (e: IndexOutOfBoundsException) {
            }
            return null
        }
    }
}
