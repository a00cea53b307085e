package com.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.click.LoginClickListener
import app.dialog.WelcomeDialog
import com.app.event.WeatherBindWxErrorEvent
import com.app.event.WeatherBindWxEvent
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.ActivityLoginBinding
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarUtils

/**
 * WeChat login. The agreement must be ticked first (else the welcome dialog asks for it); the WeChat
 * answer comes back through WXEntryActivity, whose events end the loading and lead to the home screen.
 */
class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding
    var agreed = false
    var dialog: WelcomeDialog? = null
    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        binding.loginButton.setOnClickListener(LoginClickListener(0, this))
        binding.bindAgreeUserTv.setOnClickListener(LoginClickListener(1, this))
        binding.bindAgreePrivacyTv.setOnClickListener(LoginClickListener(2, this))
        binding.agreementText.setOnClickListener(LoginClickListener(3, this))
        binding.back.setOnClickListener(LoginClickListener(4, this))
        EventBus.getDefault().register(this)
    }

    /** Ticks the agreement; unticking is LoginClickListener's. */
    fun selectAgreement() {
        agreed = true
        binding.agreementText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.user_agree_select), null, null, null)
        binding.loginText.setText(R.string.string_login_button_txt)
    }

    /** WeChat is bound and the user stored: on to the home screen, as the close action goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatBound(event: WeatherBindWxEvent) {
        dismissLoading()
        LoginClickListener(4, this).onClick(null)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatFailed(event: WeatherBindWxErrorEvent) {
        dismissLoading()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    object LoginLauncher {
        @JvmStatic
        fun start(context: Context) = launch(context)

        @JvmStatic
        fun launch(context: Context) = LoginActivity.launch(context)
    }
}
