/*
 * Hides the fragment's coin view, shows the IQ formatted by AppHelper.formatMoney beside the area
 * rank, then saves that formatted text through PrefsManager.
 */
package app.rank.listener

import android.view.View
import com.app.rank.fragment.HomeRankFragment
import app.common.AppHelper
import app.prefs.PrefsManager

/**
 * As a () -> Unit, it can be passed as a plain callback.
 */
class HomeRankIqAction(
    private val fragment: HomeRankFragment,
    private val iq: Double,
) : () -> Unit {

    override fun invoke() {
        fragment.binding.coinView.visibility = View.INVISIBLE

        val iqString = AppHelper.formatMoney(iq)
        fragment.updateScore(AppHelper.getAreaRank(), iqString)

        val iqText = AppHelper.formatMoney(iq)
        PrefsManager.getInstance().putString(iqText, "USER_IQ_COUNT")

    }

}
