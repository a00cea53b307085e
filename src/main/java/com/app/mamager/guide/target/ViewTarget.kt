package com.app.mamager.guide.target

import android.graphics.Rect
import android.view.View

/**
 * The view a guide step points at.
 */
class ViewTarget(val view: View) {

    /** Where the view is, in its window's coordinates. */
    fun getBounds(): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
