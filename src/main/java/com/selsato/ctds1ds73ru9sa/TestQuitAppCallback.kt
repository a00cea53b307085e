/*
 * Quit-app dialog callback where confirming does nothing and cancelling exits the whole app
 * through ActivityStack.
 */
package com.selsato.ctds1ds73ru9sa

import app.dialog.QuitAppDialog
import app.manager.ActivityStack

class TestQuitAppCallback : QuitAppDialog.QuitAppCallback() {
    override fun onConfirm() {
    }

    override fun onCancel() {
        // 退出
        ActivityStack.exitApp()
    }
}
