package com.app.activity

import android.os.Bundle
import android.view.View
import app.auth.AuthClient
import app.click.AlipayResultClickListener
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.R
import statusbar.StatusBarUtils

/**
 * Alipay sign-in: the app's Alipay scheme lands here. One button asks Alipay for an auth code, the
 * other binds the account with it.
 */
class AlipayResultActivity : BaseActivity() {
    var aliToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        setContentView(R.layout.activity_alipay)
        // An answer that comes back through the scheme carries the auth code.
        aliToken = intent.data?.getQueryParameter("auth_code")
        findViewById<View>(R.id.bind_zfb).setOnClickListener(AlipayResultClickListener(0, this))
        findViewById<View>(R.id.sure).setOnClickListener(AlipayResultClickListener(1, this))
    }

    fun openAuthScheme(v: View?) {
        val url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        AuthClient(this).authorize(SCHEME, hashMapOf("url" to url)) { _, _, result ->
            aliToken = result?.getString("auth_code")
        }
    }

    companion object {
        const val SCHEME = "__ali_guesspic_ctds1ds73ru9sa__"
    }
}
