/*
 * Builds a settings page that shows either a logged-in profile (avatar, nickname, count, logout
 * button) or a logged-out prompt, and wires each clickable view to a listener built with this
 * fragment and an integer code. onCreateView inflates the binding, registers with EventBus and
 * refreshes at once if the page is already visible. refreshUi reads login and profile data from
 * AppHelper and the switch state from PrefsManager, then swaps view visibility. setUserVisibleHint
 * refreshes again, requests a native ad when AppHelper reports ads loaded, and opens LoginActivity
 * when not logged in; a WeatherBindWxEvent also triggers refreshUi.
 */
package com.app.rank.fragment

import app.click.MiscClickListener
import app.rank.listener.SettingNativeAdListener
import app.rank.listener.SettingRankClickListener
import app.rank.listener.WechatLoginClickListener
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.app.activity.LoginActivity
import com.app.event.WeatherBindWxEvent
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.FragmentSettingMarket2Binding
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.common.AppHelper
import app.common.AppInfoUtils
import org.greenrobot.eventbus.ThreadMode
import app.prefs.PrefsManager

class SettingRankFragment : Fragment(){

    /**
     * Assigned in onCreateView; anything that calls refreshUi before then must first check
     * ::binding.isInitialized, as setUserVisibleHint does.
     */
    lateinit var binding: FragmentSettingMarket2Binding
    /**
     * Cached from getActivity() in onCreateView and null until then, so the ad and login steps in
     * setUserVisibleHint are skipped if the page turns visible before its view is built.
     */
    @JvmField
    var activity: FragmentActivity? = null
    var wxApi: IWXAPI? = null

    var atNative: ATNative? = null
    var nativeAd: NativeAd? = null
    var nativeAdView: ATNativeAdView? = null

    /**
     * Holds the stored "switch_state" preference, true by default, and is reloaded on every
     * refreshUi.
     */
    var switchOn = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingMarket2Binding.inflate(layoutInflater)
        activity = getActivity()
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this)
        //setListener
        binding.cacheKey?.setOnClickListener(MiscClickListener(14))
        // The integer picks the action inside each listener; codes 0 to 11 go to
        // SettingRankClickListener, and 14 and 15 go to MiscClickListener.
        binding.appUpdateKey?.setOnClickListener(SettingRankClickListener(this,4))
        binding.agreeUserKey?.setOnClickListener(SettingRankClickListener(this,5))
        binding.agreePrivacyKey?.setOnClickListener(SettingRankClickListener(this,6))
        binding.userCancelKey?.setOnClickListener(SettingRankClickListener(this,7))
        binding.settingAboutKey?.setOnClickListener(SettingRankClickListener(this,8))
        binding.settingFeedbackKey?.setOnClickListener(MiscClickListener(15))
        binding.image.setOnClickListener(WechatLoginClickListener(binding.image, this))
        binding.quitLogin.setOnClickListener(SettingRankClickListener(this, 9))
        binding.switchBg.setOnClickListener(SettingRankClickListener(this, 10))
        binding.imgNameNo.setOnClickListener(SettingRankClickListener(this, 11))

        binding.imgNameCodeNo.setOnClickListener(SettingRankClickListener(this, 0))
        binding.noHintHeadText.setOnClickListener(SettingRankClickListener(this, 1))
        binding.noHintHeadTwoText.setOnClickListener(SettingRankClickListener(this, 2))
        binding.noLoginView.setOnClickListener(SettingRankClickListener(this, 3))
        FeedbackAPI.init(AppHelper.appContext as Application,
            "YOUR_FEEDBACK_APP_KEY",
            "YOUR_FEEDBACK_APP_SECRET"
        )

        // The page may already be visible before the view exists, in which case setUserVisibleHint
        // skipped its refresh; this call covers that case.
        if (userVisibleHint) refreshUi()
        return binding.root
    }
    fun refreshUi() {
        val loginStatus = AppHelper.getLoginStatus()
        // Only status 1 counts as logged in; any other value shows the logged-out layout.
        if (loginStatus == 1) {
            val imgUrl = AppHelper.getUserImgUrl()
            val wxNickName = AppHelper.getWxNickName()
            ImageLoader.load(activity, imgUrl, binding.image)
            val metNameString = AppHelper.ensureInviteCode(wxNickName)
            binding.imgName.text = metNameString

            val priHintHeadString = AppHelper.getIqCount()
            binding.priHintHeadNum.text = priHintHeadString

            binding.quitLogin.visibility = View.VISIBLE
            binding.imgName.visibility = View.VISIBLE
            binding.imgNameCode.visibility = View.VISIBLE
            binding.noHintHeadTwoText.visibility = View.INVISIBLE

            binding.priHintHeadNum.visibility = View.VISIBLE
            binding.priHintHeadNumIcon.visibility = View.VISIBLE

            binding.imgNameCodeNo.visibility = View.INVISIBLE
            binding.imgNameNo.visibility = View.INVISIBLE
            binding.noLoginView.visibility = View.GONE
        } else {
            binding.quitLogin.visibility = View.INVISIBLE
            binding.imgName.visibility = View.INVISIBLE
            binding.imgNameCode.visibility = View.INVISIBLE
            binding.imgNameCodeNo.visibility = View.VISIBLE
            binding.imgNameNo.visibility = View.VISIBLE

            binding.noHintHeadTwoText.visibility = View.VISIBLE

            binding.priHintHeadNum.visibility = View.INVISIBLE
            binding.priHintHeadNumIcon.visibility = View.INVISIBLE
            binding.noLoginView.visibility = View.VISIBLE

            // With no nickname available, an empty string goes to ensureInviteCode and its result
            // fills the placeholder name view.
            val nc = AppHelper.ensureInviteCode("")
            binding.imgNameCodeNo.text = nc
        }

        val iqNickName = AppHelper.getIqNickName()
        binding.noHintHeadText.text = iqNickName

        val userId = AppHelper.getUserId()
        // When userId is 0 or below, imgNameCode keeps its previous text; for example, userId 42
        // shows the prefix followed by 42.
        if (userId > 0) {
            val userIdString = "邀请码：" + userId
            binding.imgNameCode.text = userIdString
        }
        binding.appUpdateValue.text = "V1.1.4"

        switchOn = PrefsManager.getInstance().getBoolean("switch_state", true)
        // Picks the on or off image from the stored switch state.
        val switchBg = if (switchOn) R.mipmap.switch_on else R.mipmap.switch_off
        binding.switchValue.setBackgroundResource(switchBg)
    }

/**
 * 广告
 */

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Every visible call refreshes the UI once the view exists, so changes made elsewhere show
        // when the page is shown again.
        if (isVisibleToUser){
            if (::binding.isInitialized) refreshUi()
            // Runs only when AppHelper reports ads loaded and the activity is cached; the ad view
            // is created once and then reused.
            if (AppHelper.isAdLoaded()){
                activity?.let {
                    atNative = ATNative(it, "YOUR_NATIVE_PLACEMENT_ID", SettingNativeAdListener(this))
                    if (nativeAdView == null) nativeAdView = ATNativeAdView(it)
                    val adStatusInfo = atNative?.checkAdStatus()
                    // A new request is made only when the status does not report a load in
                    // progress.
                    val isLoading = atNative!=null&&adStatusInfo!=null&&adStatusInfo.isLoading
                    if (!isLoading){
                        // Width is the screen width minus the qb_px_40 dimension, and height is
                        // width / 0.9 truncated; if that dimension is 40 px on a 1080 px screen,
                        // this gives 1040 by 1155.
                        val width = (AppInfoUtils.getScreenWidth(it) - AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_40)).toInt()
                        val localExtra = HashMap<String, Any>()
                        localExtra["key_width"] = width
                        localExtra["key_height"] = (width / 0.9).toInt()
                        localExtra["tt_image_height"] = 0
                        localExtra["gdtad_height"] = -2
                        atNative?.setLocalExtra(localExtra)
                        atNative?.makeAdRequest()
                    }
                }
            }
            // Users who are not logged in are sent to LoginActivity each time the page becomes
            // visible.
            if (AppHelper.getLoginStatus()!=1){
                activity?.let {
                    LoginActivity.launch(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters only if still registered, matching the registration made in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so refreshUi can touch views directly; it arrives only while
     * registered, which is after onCreateView has set the binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindWxEvent(event: WeatherBindWxEvent) {
        refreshUi()
    }

    companion object {
        const val ZERO = 0
    }
}
