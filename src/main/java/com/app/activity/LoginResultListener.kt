package com.app.activity

import app.click.Login2ClickListener
import app.click.LoginClickListener
import app.dialog.WelcomeDialog

/**
 * The welcome dialog's answer on the login screen: agreeing ticks the agreement and goes on with the
 * login; its agreement and privacy texts open those pages.
 */
class LoginResultListener(private val activity: LoginActivity) : WelcomeDialog.WelcomeCallback() {
    override fun onAgree() {
        activity.selectAgreement()
        activity.binding.loginButton.performClick()
    }

    override fun onQuit() {}

    override fun onDismissed() = LoginClickListener(1, activity).onClick(null)

    override fun onShown() = LoginClickListener(2, activity).onClick(null)
}

/** The same for LoginActivity2. */
class Login2ResultListener(private val activity: LoginActivity2) : WelcomeDialog.WelcomeCallback() {
    override fun onAgree() {
        activity.selectAgreement()
        activity.binding.loginButton.performClick()
    }

    override fun onQuit() {}

    override fun onDismissed() = Login2ClickListener(1, activity).onClick(null)

    override fun onShown() = Login2ClickListener(2, activity).onClick(null)
}
