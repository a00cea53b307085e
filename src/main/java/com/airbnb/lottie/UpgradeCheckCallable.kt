package com.airbnb.lottie

import app.upgrade.UpgradeDialog
import app.upgrade.UpgradeManager
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import java.util.concurrent.Callable

/**
 * The upgrade check as a Callable: o is UpgradeManager, p the MPUpgrade, q the dialog that shows
 * the answer. n names the call; 2, the upgrade check, is the only one the app makes.
 */
class e_2(val o: Any?, val p: Any?, val q: Any?, val n: Int) : Callable<Any?> {
    override fun call(): Any? {
        return (o as UpgradeManager).checkUpgrade(p as MPUpgrade, q as UpgradeDialog)
    }
}
