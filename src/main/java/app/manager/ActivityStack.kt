package app.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The live activities, oldest first. CTApp registers it, so every activity joins on create and
 * leaves on destroy.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    @JvmField
    val activities = mutableListOf<Activity>()

    @JvmStatic
    fun finishAll() {
        for (activity in activities.toList()) {
            activity.finish()
        }
    }

    /** Finishes each live activity whose class has this name. */
    @JvmStatic
    fun finishActivity(className: String) {
        for (activity in activities.toList()) {
            if (activity.javaClass.name == className) {
                activity.finish()
            }
        }
    }

    @JvmStatic
    fun exitApp() {
        finishAll()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
