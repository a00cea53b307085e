package app.ui.click

import android.view.View
import java.util.WeakHashMap

/**
 * The time of each view's last accepted click, for the listeners that drop taps in quick succession.
 */
object ClickThrottle {
    private val lastClickTimes = WeakHashMap<View, Long>()

    /** 0 when the view was never clicked. */
    @JvmStatic
    fun getLastClickTime(view: View?): Long = lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View?, time: Long) {
        lastClickTimes[view] = time
    }
}
