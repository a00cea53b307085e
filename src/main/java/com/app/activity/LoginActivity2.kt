/*
 * A second login screen that reuses ActivityLoginBinding over a different layout and adds the logo
 * image as a sixth click target. Each view forwards to Login2ClickListener with its own code from
 * 0 to 5, and the activity holds the agreed flag and the WeChat API handle. A WeatherBindWxEvent
 * from EventBus runs the code 4 action and closes the screen. Registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.app.activity

import android.os.Bundle
import app.click.Login2ClickListener
import app.dialog.WelcomeDialog
import com.app.config.base.BaseActivity
import com.app.event.WeatherBindWxEvent
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.ActivityLoginBinding
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarUtils

/** The second login layout: the same WeChat login, with the logo as a second login button. */
class LoginActivity2 : BaseActivity() {
    lateinit var binding: ActivityLoginBinding
    var agreed = false
    var dialog: WelcomeDialog? = null
    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        // bind looks up the generated views by id, so activity_login2 has to contain every id that
        // ActivityLoginBinding expects, or bind throws.
        binding = ActivityLoginBinding.bind(layoutInflater.inflate(R.layout.activity_login2, null, false))
        setContentView(binding.root)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        binding.loginButton.setOnClickListener(Login2ClickListener(0, this))
        binding.bindAgreeUserTv.setOnClickListener(Login2ClickListener(1, this))
        binding.bindAgreePrivacyTv.setOnClickListener(Login2ClickListener(2, this))
        binding.agreementText.setOnClickListener(Login2ClickListener(3, this))
        binding.back.setOnClickListener(Login2ClickListener(4, this))
        binding.img.setOnClickListener(Login2ClickListener(5, this))
        EventBus.getDefault().register(this)
    }

    /**
     * This only ticks the agreement. agreed becomes true, the tick drawable switches to the
     * selected image and the button text is reset; nothing here unticks it.
     */
    fun selectAgreement() {
        agreed = true
        binding.agreementText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.user_agree_select), null, null, null)
        binding.loginText.setText(R.string.string_login_button_txt)
    }

    /**
     * Delivered on the main thread because it starts the code 4 action and then finishes the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatBound(event: WeatherBindWxEvent) {
        Login2ClickListener(4, this).onClick(null)
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
