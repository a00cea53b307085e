/*
 * Opens AddMasterActivity with the extra add_master_type set to 1 when the wrapped text view is
 * tapped, and drops taps that come too soon after the last accepted one.
 */
package app.master.invite

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.app.activity.master.AddMasterActivity
import com.app.activity.master.MasterHomeActivity
import app.ui.click.ClickThrottle

class AddMasterClickListener2(view: TextView, val activity: MasterHomeActivity) : View.OnClickListener {
    /**
     * The throttle is keyed on this constructor view, not on the v passed to onClick.
     */
    val view: View = view

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 800 ms; checkable views are always handled.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(view) > 800 || view is Checkable) {
            // The accepted tap's time is stored before navigating. For example, if the last click
            // was at 1000 ms and now is 1500 ms, the gap is 500, so the tap is ignored.
            ClickThrottle.setLastClickTime(view, currentTimeMillis)
            val intent = Intent(activity, AddMasterActivity::class.java)
            intent.putExtra("add_master_type", 1)
            activity.startActivity(intent)
        }
    }
}
