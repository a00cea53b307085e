package com.app.activity

import android.animation.ValueAnimator
import android.os.Bundle
import app.click.MarketOrRankNavigator
import app.click.ProgressAnimListener
import app.click.SplashAgreementDialogListener
import app.click.SplashContinuation
import app.common.AppHelper
import app.common.AppPrefs
import bolts.Task
import com.app.config.base.BaseActivity
import com.app.dialog.LocalUserAgreeDialog
import com.app.event.MpaasInitFishEvent
import com.selsato.ctds1ds73ru9sa.databinding.ActivitySplashBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher. The first start shows the agreement; once it is agreed the progress bar runs, the
 * device is initialised once mPaaS has started, and the next screen opens when the user info comes
 * or after 3 s.
 */
class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding
    @JvmField
    var agreementDialog: LocalUserAgreeDialog? = null
    /** The inviter's id this start carries, passed on to the rank screen. */
    @JvmField
    var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userId = intent.getStringExtra("intent_master_invite_key")
        if (isAgreed()) {
            start()
        } else {
            val builder = LocalUserAgreeDialog.Builder(this)
            builder.params.callback = SplashAgreementDialogListener(this)
            val dialog = builder.show()
            dialog.setOnDismissListener { if (isAgreed()) start() }
            agreementDialog = dialog
        }
    }

    private fun isAgreed(): Boolean {
        AppPrefs.getInstance(AppHelper.appContext)
        return AppPrefs.prefs?.getBoolean("APP_USER_AGREEMENT", false) == true
    }

    private fun start() {
        val animator = ValueAnimator.ofInt(0, 100).setDuration(TIMEOUT_MILLIS)
        animator.addUpdateListener(ProgressAnimListener(0, this))
        animator.start()
        AppHelper.postFetchUserInfoTimeoutTask({ MarketOrRankNavigator(this).then(null) }, TIMEOUT_MILLIS)
        EventBus.getDefault().register(this)
    }

    /** Sticky: CTApp posted it when mPaaS started, so it comes at once on registering. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun mpaasInitFish(event: MpaasInitFishEvent) {
        Task.forResult<Void>(null).continueWith(SplashContinuation(this, 0))
    }

    override fun onDestroy() {
        AppHelper.removeFetchUserInfoTimeoutTask()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val defaultValue = 0
        private const val TIMEOUT_MILLIS = 3000L
    }
}
