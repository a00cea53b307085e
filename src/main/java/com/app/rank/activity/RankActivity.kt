/*
 * Hosts a four-page ViewPager screen and keeps the bottom tab bar, a hint overlay and an exit
 * dialog in step with it. onCreate inflates the binding, wires the pager, tab click listeners and
 * page-change reporting, starts delayed and background work, and then registers with EventBus.
 * onDestroy unregisters and clears the CTApp.isHomeActivity flag that onCreate set. EventBus
 * events arrive on the main thread and either toggle the hint overlay or jump to page 3. Key
 * events and back presses go to showExitDialog, and invite extras are read both on creation and on
 * each new intent.
 */
package com.app.rank.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.util.ForceExitCallback
import bolts.Task
import app.rank.listener.MasterApprenticeCallback
import app.rank.listener2.AreaRankCallback
import app.rank.listener2.LottieClickListener
import app.rank.listener2.RankTabClickListener
import app.dialog.ActionHandler
import app.dialog.QuitAppDialog
import app.common.AppHelper
import app.manager.ActivityStack
import statusbar.StatusBarUtils
import app.upgrade.UpgradeDialog
import app.upgrade.UpgradeManager
import com.airbnb.lottie.UpgradeCheckCallable
import com.airbnb.lottie.SoundEffect
import com.app.adapter.RankVPAdapter
import com.app.config.application.CTApp
import com.app.config.base.BaseActivity
import com.app.config.hsreport.ReportEventUtils
import com.app.event.AnswerItemEvent
import com.app.event.ChangePageEvent
import com.app.mamager.AdPlacementConfig
import com.app.mamager.interstitial.ATInterstitialAutoAdManager
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.ActivityMarketBinding
import com.igexin.sdk.PushManager
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RankActivity : BaseActivity() {
    companion object {
        const val DEFAULT_TAB: Int = 0
    }
    /**
     * Assigned in onCreate before EventBus registration, so the subscribers below cannot run
     * before it is set; updateTabSelection also needs onCreate to have run first.
     */
    lateinit var binding: ActivityMarketBinding
    /**
     * Starts false, so by default every call to updateTabSelection hides areaRankGruop, including
     * for tab 0.
     */
    var suppressTabHide: Boolean = false
    /**
     * Holds the last dialog built by showExitDialog, so that method can tell whether one is
     * already on screen.
     */
    var exitDialog: QuitAppDialog? = null

    // Subscriber: AnswerItemEvent → MAIN
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerItemEvent(event: AnswerItemEvent?) {
        // A null event falls through to the no-op branch. Codes 3, 4 and 1 show binding.illHintGruop, and 0xb
        // hides it.
        when (event?.indexType) {
            // Code 3 sets a hint text and plays a sound off the main thread through the bolts
            // background executor.
            0x3 -> {
                binding.illHintGruop.visibility = View.VISIBLE
                binding.illHintTextView.setText(R.string.string_new_user_answe_right_hint)
                val effect: SoundEffect = SoundEffect(0x1, "new_one_right.mp3")
                Task.BACKGROUND_EXECUTOR.execute(effect)
            }
            0x4 -> {
                binding.illHintGruop.visibility = View.VISIBLE
                binding.illHintTextView.setText(R.string.string_new_user_bz_hint)
            }
            0xb -> {
                binding.illHintGruop.visibility = View.GONE
            }
            // Code 1 shows the group without setting any text, so it keeps whatever text an
            // earlier code 3 or 4 left in illHintTextView.
            0x1 -> {
                binding.illHintGruop.visibility = View.VISIBLE
                val effect: SoundEffect = SoundEffect(0x1, "new_one.mp3")
                Task.BACKGROUND_EXECUTOR.execute(effect)
            }
            else -> {
                // default: no action
            }
        }
    }

    /**
     * Matches key code 4 for every action, so both the press and the release call showExitDialog
     * and are consumed. All other keys go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val back = event != null && event.getKeyCode() == 0x4
        if (back) {
            showExitDialog()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Marks exactly one of the four tabs as selected. For index 2, the meitu icon gets its select
     * image and white hint text, the other three get normal images and color_7a7a7a, and both
     * areaRankGruop and illHintGruop are hidden. An index outside 0–3 leaves all four tabs in the
     * normal state.
     */
    fun updateTabSelection(index: Int) {
        val isZero: Boolean = index == 0
        val isOne: Boolean = index == 1
        val isTwo: Boolean = index == 2
        val isThree: Boolean = index == 3
        // binding.areaRankGruop keeps its visibility only when suppressTabHide is set and tab 0 is chosen.
        // Every other case hides it.
        if (!suppressTabHide || !isZero) {
            binding.areaRankGruop.visibility = View.GONE
        }
        binding.homeIcon.setImageResource(if (isZero) R.mipmap.market_ct_select else R.mipmap.market_ct_normal)
        binding.illIcon.setImageResource(if (isOne) R.mipmap.market_ill_select else R.mipmap.market_ill_normal)
        binding.meituIcon.setImageResource(if (isTwo) R.mipmap.market_mt_select else R.mipmap.market_mt_normal)
        binding.settingIcon.setImageResource(if (isThree) R.mipmap.market_my_select else R.mipmap.market_my_normal)
        binding.homeIconHint.setTextColor(
            resources.getColor(if (isZero) R.color.white else R.color.color_7a7a7a))
        binding.illIconHint.setTextColor(
            resources.getColor(if (isOne) R.color.white else R.color.color_7a7a7a))
        binding.meituIconHint.setTextColor(
            resources.getColor(if (isTwo) R.color.white else R.color.color_7a7a7a))
        binding.settingIconHint.setTextColor(
            resources.getColor(if (isThree) R.color.white else R.color.color_7a7a7a))
        // binding.illHintGruop belongs to tab 0, so any other tab hides it.
        if (!isZero) {
            binding.illHintGruop.visibility = View.GONE
        }
    }

    /**
     * Reads a numeric inviter id from the current intent and reports it with a
     * MasterApprenticeCallback. Null, empty or non-numeric values stop early; for example, "12a"
     * fails isNumeric. The report is skipped when the id equals the current user's id, so "123"
     * sent to user 123 does nothing.
     */
    fun handleInviteIntent() {
        val extras = intent?.extras
        val inviteKey = extras?.getString("intent_master_invite_key")
        if (inviteKey == null || inviteKey.isEmpty()) return
        if (!AppHelper.isNumeric(inviteKey)) return
        val inviterId = AppHelper.parseLongOrZero(inviteKey)
        if (AppHelper.getUserId() != inviterId) {
            APIRequestManager.getInstance().reportShareApprenticeship(inviterId, MasterApprenticeCallback())
        }
    }

    fun showExitDialog() {
        // A new dialog is built when none exists yet or the stored one is not showing. While one
        // is showing, the call does nothing.
        if (exitDialog == null || 
            (exitDialog!!.isShowing() != true)) {
            val builder = QuitAppDialog.QuitAppBuilder(this)
            builder.params.showAd = true
            builder.params.callback = ExitDialogCallback()
            exitDialog = builder.build()
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays true until onDestroy clears it.
        CTApp.isHomeActivity = true
        StatusBarUtils.setup(this)
        binding = ActivityMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ATInterstitialAutoAdManager.initATInterstitialAd(this)
        binding.meituIconHint.setText("壁纸")
        val adapter: RankVPAdapter = RankVPAdapter(supportFragmentManager)
        binding.vp.setAdapter(adapter)
        binding.vp.setCurrentItem(0)
        // With a limit of 4, the pager keeps up to four pages on each side of the current one
        // alive, so switching between tabs does not rebuild their fragments.
        binding.vp.setOffscreenPageLimit(0x4)
        // The page-change listener is added after setCurrentItem(0), so it never sees that first
        // selection; the initial page view is reported here instead.
        ReportEventUtils.page_view("答题", "MainActivity")
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Maps each position to an event and a page name, shows an interstitial for that event
            // and reports the page view. Positions outside 0–3 keep the initial values. This
            // listener leaves the tab bar icons unchanged.
            override fun onPageSelected(position: Int) {
                var pageName: String = ""
                var pageEvent: String = ""
                when (position) {
                    0 -> {
                        pageEvent = "OpenCaiTu"
                        pageName = "答题"
                    }
                    1 -> {
                        pageEvent = "OpenTuJian"
                        pageName = "图集"
                    }
                    2 -> {
                        pageEvent = "OpenMeiTu"
                        pageName = "美图"
                    }
                    3 -> {
                        pageEvent = "OpenSettings"
                        pageName = "我的"
                    }
                    else -> Unit
                }
                ATInterstitialAutoAdManager.showInterstitialAd(
                    this@RankActivity, AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID, pageEvent)
                ReportEventUtils.page_view(pageName, "MainActivity")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.homeBg.setOnClickListener(RankTabClickListener(this, 0))
        binding.illBg.setOnClickListener(RankTabClickListener(this, 1))
        binding.meituBg.setOnClickListener(RankTabClickListener(this, 2))
        binding.myBg.setOnClickListener(RankTabClickListener(this, 3))
        // The two area-rank views pass 4 and 5, which are beyond the four pager positions.
        binding.areRankHomeText.setOnClickListener(RankTabClickListener(this, 4))
        binding.areRankHomeIcon.setOnClickListener(RankTabClickListener(this, 5))
        val lottieView = binding.impactImg
        lottieView.setOnClickListener(LottieClickListener(lottieView, this))
        // The bolts delay is in milliseconds, so ActionHandler(this, 2) runs on the UI thread
        // after 2000 ms.
        Task.delay(0x7d0L).continueWith(ActionHandler(this, 2), Task.UI_THREAD_EXECUTOR)
        EventBus.getDefault().register(this)
        // The upgrade check is skipped if the activity is already finishing. Otherwise it runs
        // through Task.callInBackground, with a dialog bound to this activity and a
        // ForceExitCallback on the MPUpgrade.
        if (!isFinishing) {
            val upgradeManager = UpgradeManager
            val upgradeDialog = UpgradeDialog(this, false)
            val upgrade = MPUpgrade()
            upgrade.setForceExitCallback(ForceExitCallback())
            Task.callInBackground(UpgradeCheckCallable(upgradeManager, upgrade, upgradeDialog, 2))
        }
        APIRequestManager.getInstance().getAreRankLisst(AreaRankCallback(this))
        val appContext = AppHelper.appContext
        // Push initialisation is skipped while AppHelper.appContext is null.
        if (appContext != null) {
            PushManager.getInstance().initialize(appContext)
        }
        handleInviteIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        CTApp.isHomeActivity = false
        // Unregistering only happens when this activity is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so handleInviteIntent reads the new extras instead
        // of those the activity was first started with.
        setIntent(intent)
        handleInviteIntent()
    }

    // Subscriber: ChangePageEvent → MAIN
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindWxEvent(event: ChangePageEvent) {
        // If page 3 is already shown, nothing changes. Otherwise the pager jumps there without
        // animation and the tab bar is redrawn directly, because onPageSelected does not update
        // the icons.
        if (binding.vp.getCurrentItem() == 3) return
        binding.vp.setCurrentItem(3, false)
        updateTabSelection(3)
    }

    /**
     * Only onCancel acts, closing every activity tracked by ActivityStack; onConfirm does nothing.
     */
    class ExitDialogCallback : QuitAppDialog.QuitAppCallback() {
        override fun onConfirm() {
        }
        override fun onCancel() {
            ActivityStack.finishAll()
        }
    }
}
