/*
 * Welcome dialog callback that ignores both quit and agree.
 */
package com.selsato.ctds1ds73ru9sa

import app.dialog.WelcomeDialog

/**
 * 欢迎弹窗回调
 */
class TestWelcomeCallback : WelcomeDialog.WelcomeCallback() {

    override fun onQuit() {
    }

    override fun onAgree() {
    }

}
