/*
 * Builds onboarding highlight overlays with ShowGuideView. que chains three target views into a
 * queue, shows it, and toasts when the last step appears and when it is dismissed. showCaseView
 * highlights a single view under a caller-given tag and forwards the display and dismiss events to
 * caller lambdas. Both methods route listener events through runOnUiThread before touching UI or
 * caller code.
 */
package com.app.mamager.guide

import android.app.Activity
import android.view.View
import android.widget.Toast

object GuideHelper {
    const val GUIDE_SENSE_01 = "guide_sense_01"

    /**
     * 显示新手指引
     */
    fun que(
        mActivity: Activity,
        view1: View,
        view2: View,
        view3: View
    ) {
        // setMaskColor is repeated after each addShowcaseQueue call. setDismissOnTouch(false) and
        // the listener are set only after the second queue call, so they are placed alongside
        // view3, the third target.
        ShowGuideView.Builder(
            mActivity
        ).setMaskColor("#80000000")
            .setDismissOnTouch(true)
            .setDuration(1000, 1000)
            .setTargetPadding(0)
            .addTarget(view1, 0)
            .addShowcaseQueue()
            .setMaskColor("#80000000")
            .addTarget(view2, 1)
            .addShowcaseQueue()
            .setMaskColor("#80000000")
            .setDismissOnTouch(false)
            .addTarget(view3, 2)
            .addShowcaseListener(object : ShowGuideView.ShowcaseListener {
                override fun onDismiss(view: ShowGuideView?) {
                    // Toast must be created on a thread with a Looper, so the listener hops to the
                    // UI thread before showing it.
                    mActivity.runOnUiThread {
                        showLastDismissToast(mActivity)
                    }
                }

                override fun onDisplay(view: ShowGuideView?) {
                    mActivity.runOnUiThread {
                        showLastDisplayToast(mActivity)
                    }
                }
            })
            .addShowcaseQueue()
            .build()
            .showQueue()
    }

    /**
     * sense goes to setOnlyOneTag. i is the index for the first addTarget (default 1). mView is
     * then added a second time without an index.
     */
    fun showCaseView(
        mActivity: Activity, mView: View, sense: String, i: Int = 1,
        display: () -> Unit, dismiss: () -> Unit
    ) {
        ShowGuideView.Builder(mActivity)
            .setOnlyOneTag(sense)
            .addTarget(mView, i)
            .setDismissOnTouch(true)
            .setTargetPadding(15)
            .addTarget(mView)
            .addShowcaseListener(object : ShowGuideView.ShowcaseListener {
                override fun onDismiss(view: ShowGuideView?) {
                    mActivity.runOnUiThread {
                        // Caller lambdas always run on the UI thread, whatever thread the listener
                        // fires on.
                        runDismissCallback(dismiss)
                    }
                }

                override fun onDisplay(view: ShowGuideView?) {
                    mActivity.runOnUiThread {
                        runDisplayCallback(display)
                    }
                }
            })
            .build()
            .show()
    }

    /**
     * Text shown when the final queued step is displayed.
     */
    private fun showLastDisplayToast(activity: Activity) {
        Toast.makeText(activity, "最后一个展示啦", Toast.LENGTH_SHORT).show()
    }

    private fun showLastDismissToast(activity: Activity) {
        Toast.makeText(activity, "最后一个消失啦", Toast.LENGTH_SHORT).show()
    }

    private fun runDismissCallback(dismiss: () -> Unit) {
        dismiss.invoke()
    }

    private fun runDisplayCallback(display: () -> Unit) {
        display.invoke()
    }
}
