package app.rank.listener

import android.view.View
import com.app.rank.fragment.HomeRankFragment
import app.common.AppHelper
import app.prefs.PrefsManager

class HomeRankIqAction(
    private val fragment: HomeRankFragment,
    private val iq: Double,
) : () -> Unit {

    /**
     * Hides the IQ view, shows the formatted IQ next to the area rank, then saves the same text to
     * prefs.
     */
    override fun invoke() {
        fragment.binding.iqView.visibility = View.INVISIBLE

        AppHelper.double2String(iq)

        val iqString = AppHelper.double2String(iq)
        fragment.updateScore(AppHelper.getAreaRank(), iqString)

        val iqString2 = AppHelper.double2String(iq)
        PrefsManager.getInstance().putString(iqString2, "USER_IQ_COUNT")

    }

}
