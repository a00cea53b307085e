/*
 * Keeps the feedback submit button's alpha in step with the input: after each edit, empty text
 * sets 0.5 and any text sets 1.
 */
package app.click

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.app.activity.FeedBackActivity

/** 反馈输入框变化 → 提交按钮可用度。属主活动为参数。 */
internal class FeedBackTextWatcher(private val activity: FeedBackActivity) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable) {
        // FeedBackClickListener compares the alpha against exactly 0.5f, so the values here must
        // match it.
        if (TextUtils.isEmpty(editable.toString())) {
            activity.binding.submitButton.alpha = 0.5f
        } else {
            activity.binding.submitButton.alpha = 1f
        }
    }
}
