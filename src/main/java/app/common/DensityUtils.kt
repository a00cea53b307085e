package app.common

import android.content.res.Resources

/** Converts density-independent pixels to pixels on this screen. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
