package com.airbnb.lottie

import app.upgrade.UpgradeDialog
import app.upgrade.UpgradeManager
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import java.util.concurrent.Callable

/**
 * The upgrade check as a Callable: the manager checks through the MPUpgrade and the dialog shows
 * the answer. n names the call; 2, the upgrade check, is the only one the app makes.
 */
class UpgradeCheckCallable(val manager: UpgradeManager, val upgrade: MPUpgrade, val dialog: UpgradeDialog, val n: Int) : Callable<Any?> {
    override fun call(): Any? {
        return manager.checkUpgrade(upgrade, dialog)
    }
}
