/*
 * Drives a settings and profile screen whose contents switch between a logged-in and a logged-out
 * layout. onCreateView inflates the binding, registers the fragment on the default EventBus, wires
 * each row to a click listener tagged with an integer code and initialises the feedback SDK. Each
 * time the page becomes visible, setUserVisibleHint redraws it through refreshViews, opens
 * LoginActivity unless the login status is 0x1, and restores the switch image from preferences. A
 * WeatherBindWxEvent delivered on the main thread also calls refreshViews. The view binding must
 * exist before any redraw, so each path that touches views checks for it or runs after inflation.
 */
package com.app.market.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.market.callback.ImageClickListener
import app.market.callback.SettingClickListener
import app.click.MiscClickListener
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.app.activity.LoginActivity
import com.app.event.WeatherBindWxEvent
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.FragmentSettingMarket2Binding
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.common.AppHelper
import image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.PrefsManager
import util.TextHelper

class SettingMarketFragment : Fragment() {

    lateinit var binding: FragmentSettingMarket2Binding
    var hostActivity: FragmentActivity? = null
    var wxApi: IWXAPI? = null
    /**
     * Mirrors the "switch_state" preference, which is re-read on every visible call and counts as
     * true when the key is absent.
     */
    var switchOn = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The single-argument inflate uses the fragment's own inflater and does not attach the
        // root to the container, leaving that to the fragment manager.
        binding = FragmentSettingMarket2Binding.inflate(layoutInflater)
        hostActivity = activity
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)

        // EventBus refuses a second registration of the same subscriber, so this relies on
        // onDestroyView unregistering before any later onCreateView runs.
        EventBus.getDefault().register(this)

        // These rows are not present in every layout variant
        binding.cacheKey?.setOnClickListener(MiscClickListener(0xc))
        // Each SettingClickListener gets this fragment plus a distinct code from 0x0 to 0xb; the
        // two MiscClickListener rows take 0xc and 0xd instead.
        binding.appUpdateKey?.setOnClickListener(SettingClickListener(this, 0x4))
        binding.agreeUserKey?.setOnClickListener(SettingClickListener(this, 0x5))
        binding.agreePrivacyKey?.setOnClickListener(SettingClickListener(this, 0x6))
        binding.userCancelKey?.setOnClickListener(SettingClickListener(this, 0x7))
        binding.settingAboutKey?.setOnClickListener(SettingClickListener(this, 0x8))
        binding.settingFeedbackKey?.setOnClickListener(MiscClickListener(0xd))
        binding.image.setOnClickListener(ImageClickListener(binding.image, this))

        // These views are used without a safe call, so every layout variant has to contain them.
        binding.quitLogin.setOnClickListener(SettingClickListener(this, 0x9))
        binding.switchBg.setOnClickListener(SettingClickListener(this, 0xa))
        binding.imgNameNo.setOnClickListener(SettingClickListener(this, 0xb))
        binding.imgNameCodeNo.setOnClickListener(SettingClickListener(this, 0x0))

        binding.noHintHeadText.setOnClickListener(SettingClickListener(this, 0x1))
        binding.noHintHeadTwoText.setOnClickListener(SettingClickListener(this, 0x2))

        binding.noLoginView.setOnClickListener(SettingClickListener(this, 0x3))

        FeedbackAPI.init(AppHelper.appContext as Application, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET")

        // A visibility hint delivered before the binding existed was skipped by the guard in
        // setUserVisibleHint, so it is replayed here to give the first redraw.
        if (userVisibleHint) setUserVisibleHint(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * This runs every time the page is shown once the view exists (onCreateView runs it for an
     * earlier call), so any login status other than 0x1 opens LoginActivity again on each visit.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isInitialized check stops an UninitializedPropertyAccessException when the hint
        // arrives before onCreateView.
        if (isVisibleToUser && ::binding.isInitialized) {
            refreshViews()
            // refreshViews has already run, so the logged-out layout sits behind the launched
            // LoginActivity.
            if (AppHelper.getLoginStatus() != 0x1) {
                val activity = this.hostActivity
                if (activity != null) {
                    LoginActivity.LoginLauncher.start(activity)
                }
            }

            binding.appUpdateValue.text = "V1.1.4"

            switchOn = PrefsManager.getInstance().getBoolean("switch_state", true)
            binding.switchValue.setBackgroundResource(if (switchOn) R.mipmap.switch_on else R.mipmap.switch_off)
        }
    }

    fun refreshViews() {
        // Both branches set the same nine views to opposite states, so each view ends up in a
        // defined state whichever way the login status goes. The only exception is noLoginView,
        // which is GONE rather than INVISIBLE when logged in.
        if (AppHelper.getLoginStatus() == 0x1) {
            val avatarUrl = AppHelper.getUserImgUrl()
            val nickname = AppHelper.getWxNickName()
            ImageLoader.load(hostActivity, avatarUrl, binding.image)
            binding.imgName.setText(AppHelper.ensureInviteCode(nickname))

            val today = AppHelper.getIqCount()
            binding.priHintHeadNum.setText(today)

            binding.quitLogin.setVisibility(View.VISIBLE)
            binding.imgName.setVisibility(View.VISIBLE)
            binding.imgNameCode.setVisibility(View.VISIBLE)
            binding.noHintHeadTwoText.setVisibility(View.INVISIBLE)
            binding.priHintHeadNum.setVisibility(View.VISIBLE)
            binding.priHintHeadNumIcon.setVisibility(View.VISIBLE)
            binding.imgNameCodeNo.setVisibility(View.INVISIBLE)
            binding.imgNameNo.setVisibility(View.INVISIBLE)
            binding.noLoginView.setVisibility(View.GONE)
        } else {
            binding.quitLogin.setVisibility(View.INVISIBLE)
            binding.imgName.setVisibility(View.INVISIBLE)
            binding.imgNameCode.setVisibility(View.INVISIBLE)
            binding.imgNameCodeNo.setVisibility(View.VISIBLE)
            binding.imgNameNo.setVisibility(View.VISIBLE)
            binding.noHintHeadTwoText.setVisibility(View.VISIBLE)
            binding.priHintHeadNum.setVisibility(View.INVISIBLE)
            binding.priHintHeadNumIcon.setVisibility(View.INVISIBLE)
            binding.noLoginView.setVisibility(View.VISIBLE)

            val idStr = AppHelper.ensureInviteCode("")
            binding.imgNameCodeNo.setText(idStr)
        }

        // This runs in both login states.
        val noLoginName = AppHelper.getIqNickName()
        binding.noHintHeadText.setText(noLoginName)

        val userId = AppHelper.getUserId()
        // For a user id of 0 or below, the invite-code text is left as it was. For example, text
        // from an earlier id stays in place, hidden by the logged-out branch.
        if (userId > 0L) {
            binding.imgNameCode.setText(TextHelper.joinText("邀请码：", userId))
        }
    }

    /**
     * MAIN delivery makes refreshViews touch views on the UI thread whichever thread posted the
     * event. Because onDestroyView unregisters the fragment, no event reaches it after its view is
     * gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindWxEvent(event: WeatherBindWxEvent) {
        refreshViews()
    }

    companion object {
        const val DEFAULT_CODE = 0x0
    }
}
