/*
 * A throttled tap on any View opens TodayIncomeActivity sliding in from the bottom, the same as
 * the text-view listener.
 */
package app.master.invite

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.app.activity.master.MasterHomeActivity
import com.app.activity.master.TodayIncomeActivity
import com.selsato.ctds1ds73ru9sa.R
import app.ui.click.ClickThrottle

class TodayIncomeViewClickListener(val view: View, val activity: MasterHomeActivity) : View.OnClickListener {

    /**
     * v may be null and is not used; the throttle and the Checkable test both use the constructor
     * view.
     */
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 800 ms; checkable views are always handled.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(view) > 800 || view is Checkable) {
            ClickThrottle.setLastClickTime(view, currentTimeMillis)

            activity.startActivity(Intent(activity, TodayIncomeActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }
}
