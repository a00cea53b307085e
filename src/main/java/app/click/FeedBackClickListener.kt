/*
 * Handles feedback-screen clicks by a mode fixed at construction: modes 0 and 1 close the
 * activity, and any other mode acts as submit.
 */
package app.click

import android.view.View
import com.app.activity.FeedBackActivity
import app.common.ToastUtils

/** 反馈页 back/提交。属主活动为参数。 */
internal class FeedBackClickListener(private val activity: FeedBackActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0, 1 -> {
                activity.finish()
            }

            else -> {
                // FeedBackTextWatcher sets alpha to 0.5 when the input is empty, so this value
                // marks empty content.
                if (activity.binding.submitButton.alpha == 0.5f) {
                    ToastUtils.showToast("请填写反馈内容")
                } else if (activity.binding.contentInput.text
                        .toString().isNotEmpty()
                ) {
                    activity.binding.submitButton.isClickable = false
                }
            }
        }
    }
}
