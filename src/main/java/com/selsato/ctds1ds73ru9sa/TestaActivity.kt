/*
 * Second test screen with two buttons. onCreate sends the same privacy-agreed broadcast first,
 * then inflates ActivityATestBinding and sets it as the content. It then wires the buttons to
 * MiscClickListener and ActivityClickListener.
 */
package com.selsato.ctds1ds73ru9sa

import android.os.Bundle
import app.click.ActivityClickListener
import app.click.MiscClickListener
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.databinding.ActivityATestBinding

class TestaActivity : BaseActivity() {

    lateinit var binding: ActivityATestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(this)
        binding = ActivityATestBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // Code 19 follows the 16 to 18 used for MiscClickListener on the other test screen.
        binding.loginOut.setOnClickListener(MiscClickListener(19))

        // ActivityClickListener receives the code first and this activity second.
        binding.testAnim.setOnClickListener(ActivityClickListener(6, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
