/*
 * Intelligence improve dialog callback that ignores the confirm action.
 */
package com.selsato.ctds1ds73ru9sa

import app.dialog.IntelligenceImproveDialog

class TestIntelligenceCallback : IntelligenceImproveDialog.IntelligenceImproveCallback() {
    override fun onConfirm() {

    }
}
