/*
 * Opens a screen of test buttons, each of which triggers one action through a shared
 * click-listener class and an integer code. onCreate first calls
 * QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast, then inflates the view binding and sets it as
 * the content. After that, each button gets its own listener instance. TestClickListener takes
 * this activity and a code, and the codes run 0 to 14 with each used once. MiscClickListener takes
 * only a code and is given 16, 17 and 18. A button's behaviour therefore depends only on which
 * listener class and code it gets.
 */
package com.selsato.ctds1ds73ru9sa

import android.os.Bundle
import app.click.MiscClickListener
import app.testui.TestClickListener
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.databinding.ActivityTestBinding

class TestActivity : BaseActivity() {

    /**
     * Set in onCreate right after super.onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityTestBinding

    var rewardVideoAd: ATRewardVideoAd? = null
    var rewarded: Boolean = false
    val placementId = "YOUR_PLACEMENT_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The broadcast goes out on every creation, before the layout is inflated or any listener
        // is set.
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(this)
        binding = ActivityTestBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // 各测试按钮的点击事件
        binding.test.setOnClickListener(MiscClickListener(16))
        // Each button gets a new listener with its own code, so swapping two codes swaps what the
        // two buttons do.
        binding.login.setOnClickListener(TestClickListener(this, 6))
        binding.dialogQuitAppHint.setOnClickListener(TestClickListener(this, 7))
        binding.dialogWelcome.setOnClickListener(TestClickListener(this, 8))
        binding.setting.setOnClickListener(TestClickListener(this, 9))
        binding.feedback.setOnClickListener(TestClickListener(this, 10))
        binding.market.setOnClickListener(TestClickListener(this, 11))
        binding.mpaas.setOnClickListener(TestClickListener(this, 12))
        binding.logout.setOnClickListener(TestClickListener(this, 13))
        binding.tranac.setOnClickListener(TestClickListener(this, 14))
        binding.textNetwork.setOnClickListener(MiscClickListener(17))
        binding.testUmcrash.setOnClickListener(MiscClickListener(18))
        // Codes 0 to 5 go to the dialog, reward, rank-list and add-master test buttons.
        binding.testDialogCongratulations.setOnClickListener(TestClickListener(this, 0))
        binding.testDialogIntelligence.setOnClickListener(TestClickListener(this, 1))
        binding.testRequestReward.setOnClickListener(TestClickListener(this, 2))
        binding.testShowReward.setOnClickListener(TestClickListener(this, 3))
        binding.testShowRankList.setOnClickListener(TestClickListener(this, 4))
        binding.testSharedAddMaster.setOnClickListener(TestClickListener(this, 5))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
