package app.rank.listener;

import app.feedback.permission.FeedbackPermissionHelper;

import com.app.mamager.floatmanager.FeedBackView;

/**
 * Click listener for float back / feedback button:
 * - Calls FeedbackPermissionHelper.initFeedback()
 */
public final class FloatBackClickListener implements FeedBackView.ClickListener {

    /**
     * Delegates entirely to the feedback helper on each click.
     */
    @Override
    public void click() {
        FeedbackPermissionHelper.initFeedback();
    }
}
