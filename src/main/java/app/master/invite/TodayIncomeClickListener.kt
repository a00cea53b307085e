/*
 * Opens TodayIncomeActivity from the master home screen when the given text view is tapped. The
 * screen slides in from the bottom with no exit animation, and taps are throttled by the
 * last-click time stored for that view.
 */
package app.master.invite

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.app.activity.master.MasterHomeActivity
import com.app.activity.master.TodayIncomeActivity
import com.selsato.ctds1ds73ru9sa.R
import app.ui.click.ClickThrottle

class TodayIncomeClickListener(view: TextView, val activity: MasterHomeActivity) :
    View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()

        // Ignore repeated clicks within 800 ms; checkable views are always handled.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(view) > 800 || view is Checkable) {
            ClickThrottle.setLastClickTime(view, currentTimeMillis)

            activity.startActivity(Intent(activity, TodayIncomeActivity::class.java))
            // This is called right after startActivity so that the animation applies to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }
}
