/*
 * A Bolts continuation that ignores its task's result and runs one UI action on target, chosen by
 * actionId. 0 dismisses a dialog, 1 opens a location dialog, 2 may show an interstitial ad, and
 * any other value opens an exit dialog. It always returns null.
 */
package app.dialog

import android.view.View
import app.common.AppHelper
import app.common.AppPrefs
import bolts.Continuation
import bolts.Task
import com.app.mamager.AdPlacementConfig
import com.app.mamager.interstitial.ATInterstitialAutoAdManager
import com.app.market.fragment.HomeMarketFragment
import com.app.rank.activity.RankActivity
import com.app.rank.fragment.HomeRankFragment

class ActionHandler(val target: View.OnCreateContextMenuListener, val actionId: Int) : Continuation<Void, Any?> {
    override fun then(task: Task<Void>): Any? {
        when (actionId) {
            0 -> {
                // Each branch casts target to the type its action needs, so an actionId paired
                // with the wrong target throws ClassCastException.
                val dialog = target as AliHintDialog
                dialog.dismiss()
                return null
            }

            1 -> {
                val fragment = target as HomeMarketFragment
                fragment.showLocationDialog()
                return null
            }

            2 -> {
                val activity = target as RankActivity
                // Called before AppPrefs.prefs is read. Its return value is not used.
                AppPrefs.getInstance(AppHelper.appContext)
                val preferences = AppPrefs.prefs
                // If prefs is null, or the key is absent, the user is treated as not old and no ad
                // is shown.
                val userOld = preferences?.getBoolean("IS_USER_OLD", false) ?: false
                if (userOld) {
                    ATInterstitialAutoAdManager.showInterstitialAd(
                        activity,
                        AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID,
                        "INTERSTITIAL_ENTER_HOME"
                    )
                }
                return null
            }

            else -> {
                val fragment = target as HomeRankFragment
                fragment.showExitDialog()
                return null
            }
        }

    }
}
