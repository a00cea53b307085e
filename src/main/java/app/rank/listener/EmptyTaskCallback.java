package app.rank.listener;

import app.dialog.IntelligenceImproveDialog;

/**
 * No-op IntelligenceImproveDialog callback.
 */
public final class EmptyTaskCallback extends IntelligenceImproveDialog.IntelligenceImproveCallback {
    /**
     * Confirming the dialog needs no follow-up action.
     */
    @Override
    public void onConfirm() {
        // Empty, does nothing on confirm.
    }
}
