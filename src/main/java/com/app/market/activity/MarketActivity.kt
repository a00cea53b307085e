/*
 * Hosts a four-tab pager with a custom bottom bar, a hint bubble, an area-rank strip and an exit
 * dialog. onCreate builds the pager, wires the tab listeners, registers with EventBus, starts an
 * upgrade check and an area-rank request, and may schedule a cloud fetch. EventBus events then
 * change the bubble or jump to tab 3. selectTab keeps the bar icons and text colours in step with
 * the chosen position. onDestroy undoes the home flag and the EventBus registration.
 */
package com.app.market.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.UpgradeCheckCallable
import com.airbnb.lottie.SoundEffect
import com.app.adapter.MarketVPAdapter
import com.app.config.application.CTApp
import com.app.config.base.BaseActivity
import com.app.config.hsreport.ReportEventUtils
import com.app.event.AnswerItemEvent
import com.app.event.ChangePageEvent
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.ActivityMarketBinding
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import app.dialog.QuitAppDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.manager.ActivityStack
import app.prefs.PrefsManager
import statusbar.StatusBarUtils
import ui.AreRankListCallback
import app.market.ui.CloudInfoFetcher
import app.market.ui.DebouncedOpenListener
import ui.TabClickListener
import app.upgrade.UpgradeDialog
import app.upgrade.UpgradeManager
import app.util.ForceExitCallback
import bolts.Task

class MarketActivity : BaseActivity() {

    /**
     * Reused across back presses. showExitDialog builds a new one only when none exists or the
     * current one is not showing.
     */
    private var exitDialog: QuitAppDialog? = null

    /**
     * Read by selectTab. Together with tab 0 being chosen, it decides whether the area strip is
     * left alone.
     */
    var hintShown = false;

    /**
     * Filled in onCreate before EventBus registration, so the subscriber methods that use it run
     * only after it is set.
     */
    lateinit var binding: ActivityMarketBinding

    companion object {
        /**
         * Position the pager opens on in onCreate.
         */
        val DEFAULT_TAB = 0
    }

    /**
     * Runs on the main thread because it changes views. Types 4 and 3 show the bubble and set its
     * text, 1 shows it without changing text, 11 hides it, and any other value changes nothing.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun answerItemEvent(answerItemEvent: AnswerItemEvent?) {
        if (answerItemEvent == null) return

        when (answerItemEvent.indexType) {
            4 -> {
                binding.illHintGruop.setVisibility(View.VISIBLE)
                binding.illHintTextView.setText(R.string.string_new_user_bz_hint)
            }
            3 -> {
                binding.illHintGruop.setVisibility(View.VISIBLE)
                binding.illHintTextView.setText(R.string.string_new_user_answe_right_hint)
                // Type 3 also plays a sound. Type 1 plays a different one and keeps whatever text
                // the bubble already had.
                Task.call(
                    SoundEffect(
                        1,
                        "new_one_right.mp3"
                    )
                )
            }
            1 -> {
                binding.illHintGruop.setVisibility(View.VISIBLE)
                Task.call(
                    SoundEffect(
                        1,
                        "new_one.mp3"
                    )
                )
            }
            11 -> {
                binding.illHintGruop.setVisibility(View.GONE)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Any key event with the back code is caught here, so it never reaches the default
        // handling. Returning true marks it as consumed.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun selectTab(pos: Int) {
        // For example, pos 1 sets only isSelectIll, so that icon shows as selected with white text
        // and the others show normal with grey text. A pos outside 0–3 leaves all four unselected
        // and hides both the strip and the bubble.
        var isSelectCT = pos == 0;
        var isSelectIll = pos == 1;
        var isSelectMt = pos == 2;
        var isSelectMy = pos == 3;

        // The area strip survives only when hintShown is set and tab 0 is chosen. Every other case hides
        // it.
        if (hintShown && isSelectCT) {
        } else {
            binding.areaRankGruop.setVisibility(View.GONE)
        }

        binding.homeIcon.setImageResource(if (isSelectCT) R.mipmap.market_ct_select else R.mipmap.market_ct_normal);
        binding.illIcon.setImageResource(if (isSelectIll) R.mipmap.market_ill_select else R.mipmap.market_ill_normal);
        binding.meituIcon.setImageResource(if (isSelectMt) R.mipmap.market_mt_select else R.mipmap.market_mt_normal);
        binding.settingIcon.setImageResource(if (isSelectMy) R.mipmap.market_my_select else R.mipmap.market_my_normal);

        binding.homeIconHint.setTextColor(resources.getColor(if (isSelectCT) R.color.white else R.color.color_7a7a7a));
        binding.illIconHint.setTextColor(resources.getColor(if (isSelectIll) R.color.white else R.color.color_7a7a7a));
        binding.meituIconHint.setTextColor(resources.getColor(if (isSelectMt) R.color.white else R.color.color_7a7a7a));
        binding.settingIconHint.setTextColor(resources.getColor(if (isSelectMy) R.color.white else R.color.color_7a7a7a));

        // The bubble may stay visible only on tab 0.
        if (isSelectCT) {
        } else {
            binding.illHintGruop.setVisibility(View.GONE)
        }
    }

    fun showExitDialog() {
        if (exitDialog == null || !exitDialog!!.isShowing) {
            val builder = QuitAppDialog.QuitAppBuilder(this)
            builder.params.showAd = false
            builder.params.callback = ExitDialogCallback()
            exitDialog = builder.build()
        }
    }

    /**
     * onCancel ends the whole app through ActivityStack. onConfirm does nothing.
     */
    class ExitDialogCallback : QuitAppDialog.QuitAppCallback() {
        override fun onConfirm() {
        }

        override fun onCancel() {
            ActivityStack.exitApp()
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays true while this activity lives and is cleared in onDestroy.
        CTApp.isHomeActivity = true;
        StatusBarUtils.setup(this);
        binding = ActivityMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vp.setAdapter(MarketVPAdapter(supportFragmentManager))
        binding.vp.setCurrentItem(DEFAULT_TAB)
        // A limit of 4 covers positions 0–3, which are at most 3 apart. So none of the four tab
        // pages is torn down while switching.
        binding.vp.setOffscreenPageLimit(4)

        // The listener is added after setCurrentItem, so the first page is reported here instead.
        ReportEventUtils.page_view("答题", "MainActivity");

        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Only reports the page view. It does not call selectTab, so swiping alone leaves the
            // bar icons unchanged.
            override fun onPageSelected(position: Int) {
                var page = ""
                if (position == 0) {
                    page = "答题";
                } else if (position == 1) {
                    page = "图集";
                } else if (position == 2) {
                    page = "美图";
                } else if (position == 3) {
                    page = "我的";
                }
                ReportEventUtils.page_view(page, "MainActivity");
            }
        });

        // Each listener gets this activity and an index. 0–3 match the pager positions, and 4 and
        // 5 belong to the area-rank text and icon.
        binding.homeBg.setOnClickListener(TabClickListener(this, 0))
        binding.illBg.setOnClickListener(TabClickListener(this, 1))
        binding.meituBg.setOnClickListener(TabClickListener(this, 2))
        binding.myBg.setOnClickListener(TabClickListener(this, 3))
        binding.areRankHomeText.setOnClickListener(TabClickListener(this, 4))
        binding.areRankHomeIcon.setOnClickListener(TabClickListener(this, 5))

        binding.impactImg.setOnClickListener(DebouncedOpenListener(binding.impactImg, this));

        // Registered after the views are bound, so both subscribers find binding ready.
        EventBus.getDefault().register(this);

        // Check for an app upgrade
        if (!isFinishing()) {
            val upgradeManager = UpgradeManager
            val upgradeDialog = UpgradeDialog(this, false)
            val upgrade = MPUpgrade()
            upgrade.setForceExitCallback(ForceExitCallback())
            Task.call(UpgradeCheckCallable(upgradeManager, upgrade, upgradeDialog, 2))
        }

        // The callback gets this activity so it can act on the result.
        APIRequestManager.getInstance().getAreRankLisst(AreRankListCallback(this))

        // A missing key counts as false. In that case CloudInfoFetcher runs on the UI thread after
        // a 2000 ms delay.
        if (!PrefsManager.getInstance().getBoolean("app_cloud_state", false)) {
            Task.delay(2000L).continueWith(CloudInfoFetcher(this), Task.UI_THREAD_EXECUTOR)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CTApp.isHomeActivity = false;
        // Unregisters only if registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun weatherBindWxEvent(changePageEvent: ChangePageEvent?) {
        // Acts only when tab 3 is not already shown, and ignores the event's content, even when it
        // is null. setCurrentItem(3, false) jumps without animation and fires onPageSelected,
        // which reports the page. selectTab then updates the bar.
        if (binding.vp.getCurrentItem() != 3) {
            binding.vp.setCurrentItem(3, false)
            selectTab(3)
        }
    }
}
