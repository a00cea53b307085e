package app.util

import app.manager.ActivityStack
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade

/**
 * Closes the app when the user turns down a forced upgrade.
 */
class ForceExitCallback : MPUpgrade.ForceExitCallback {
    override fun onExit() {
        ActivityStack.exitApp()
    }
}
