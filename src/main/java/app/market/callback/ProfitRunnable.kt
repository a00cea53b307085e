package app.market.callback

import android.graphics.PointF
import android.view.View
import app.anim.CurveAnimation
import app.common.AppHelper
import app.prefs.PrefsManager
import bolts.Continuation
import bolts.Task
import com.app.market.fragment.HomeMarketFragment

/**
 * Flies the "+n" coin to the IQ value in the header; when it lands the coin hides and the header
 * and the stored IQ take the new value.
 */
class ProfitRunnable(val startTime: Long, val fragment: HomeMarketFragment, val iq: Double) :
    Continuation<Void, Any?> {

    override fun then(task: Task<Void>): Any? {
        val binding = fragment.binding
        val iqView = binding.fragHeadView.intelligentValue
        CurveAnimation.animateCurve(binding.coinView, PointF(iqView.x + iqView.width, iqView.y)) {
            binding.coinView.visibility = View.INVISIBLE
            val iqString = AppHelper.formatMoney(iq)
            fragment.updateHeaderInfo(AppHelper.getAreaRank(), iqString)
            PrefsManager.getInstance().putString(iqString, "USER_IQ_COUNT")
        }
        return null
    }
}
