/*
 * Routes a single button tap on the test screen to one fixed test action, chosen by the index
 * passed in at construction. The actions open dialogs wired to test callbacks, start other
 * screens, or call APIRequestManager. They also load and show a rewarded video ad and validate an
 * invite code before reporting it. The ad is kept in activity.rewardVideoAd: index 2 creates and
 * loads it, and index 3 only shows it.
 */
package app.testui

import android.content.Intent
import android.view.View
import app.click.BarrageListCallback
import app.click.NativeAdBindListener
import app.common.AppHelper
import app.common.ToastUtils
import app.dialog.BillboardListDialog
import app.dialog.IntelligenceImproveDialog
import app.dialog.QuitAppDialog
import app.dialog.RankListDialog
import app.dialog.WelcomeDialog
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.app.activity.FeedBackActivity
import com.app.activity.LoginActivity
import com.app.activity.LogoutActivity
import com.app.activity.SettingActivity
import com.app.market.activity.MarketActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.TestActivity
import com.selsato.ctds1ds73ru9sa.TestBillboardCallback
import com.selsato.ctds1ds73ru9sa.TestIntelligenceCallback
import com.selsato.ctds1ds73ru9sa.TestQuitAppCallback
import com.selsato.ctds1ds73ru9sa.TestRankListCallback
import com.selsato.ctds1ds73ru9sa.TestWelcomeCallback
import com.selsato.ctds1ds73ru9sa.TestaActivity

/**
 * 实现功能: 点击事件监听-测试模块
 */
class TestClickListener(private val activity: TestActivity, private val index: Int) : View.OnClickListener {

    /**
     * The tapped view is ignored, so each button needs its own listener instance with its own
     * index; any index not matched below, including negative ones, falls through to the else
     * branch.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> { //测试Dialog-积分榜奖惩
                // The test callback is set on the builder's params before show(), so the dialog's
                // events reach TestRankListCallback.
                RankListDialog.RankListBuilder(activity).apply {
                    params.callback = TestRankListCallback()
                }.show()
            }
            1 -> { //测试-智能提成
                IntelligenceImproveDialog.IntelligenceImproveBuilder(activity).apply {
                    params.callback = TestIntelligenceCallback()
                }.show()
            }
            2 -> { //加载激励视频广告
                // The ad object is created once and reused; the listener is attached only at
                // creation, and later taps call load() again on the same instance.
                if (activity.rewardVideoAd == null){
                    activity.rewardVideoAd = ATRewardVideoAd(activity, activity.placementId).apply {
                        setAdListener(RewardVideoListener(activity))
                    }
                }
                activity.rewardVideoAd!!.load()
            }
            // Index 3 expects index 2 to have created the ad already; nothing is shown if it was
            // never created.
            3 -> { //激励视频广告-打开场景
                ATRewardVideoAd.entryAdScenario(activity.placementId, "")
                val ad = activity.rewardVideoAd
                // The ad is shown only if it exists and reports ready, so tapping before a load
                // has finished does nothing.
                if (ad != null && ad.isAdReady) ad.show(activity)
            }
            4 -> { //测试Dialog-龙虎榜
                // This builder is finished with build() rather than show(), and the welcome dialog
                // below uses create().
                BillboardListDialog.Builder(activity).apply {
                    params.callback = TestBillboardCallback()
                }.build()
            }
            5 -> { //绑定师徒关系
                // Every rejected code gets the same toast. A code is rejected if it is empty,
                // equals the placeholder string resource, is not numeric, or equals the current
                // user's id. For example, user 1234 entering "5678" reports target 5678, while
                // entering "1234" is rejected.
                val code = activity.binding.input.text.toString()
                if (code.isEmpty()) {
                    ToastUtils.show("请正确填写邀请码")
                    // Returns from onClick early, so the placeholder lookup below never runs for
                    // an empty code.
                    return
                }
                val edit = AppHelper.appContext!!.getString(R.string.string_please_edit_code)
                if (edit == code) {
                    ToastUtils.show("请正确填写邀请码")
                } else if (AppHelper.isNumeric(code)) {
                    val targetId = AppHelper.parseLongOrZero(code)
                    if (AppHelper.getUserId() == targetId) {
                        ToastUtils.show("请正确填写邀请码")
                    } else {
                        // The bind result is delivered to NativeAdBindListener.
                        APIRequestManager.getInstance().reportShareApprenticeship(targetId, NativeAdBindListener())
                    }
                } else {
                    ToastUtils.show("请正确填写邀请码")
                }
            }
            6 -> { //跳转登录
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            7 -> { //测试Dialog-退出
                QuitAppDialog.QuitAppBuilder(activity).apply {
                    params.callback = TestQuitAppCallback()
                }.build()
            }
            8 -> { //测试欢迎新人Dialog
                WelcomeDialog.Builder(activity).apply {
                    state.callback = TestWelcomeCallback()
                }.create()
            }
            9 -> { //测试设置页
                activity.startActivity(Intent(activity, SettingActivity::class.java))
            }
            10 -> { //测试反馈页面
                activity.startActivity(Intent(activity, FeedBackActivity::class.java))
            }
            11 -> { //测试应用商城
                activity.startActivity(Intent(activity, MarketActivity::class.java))
            }
            12 -> { //刷新弹幕
                // Requests the barrage list with argument 1, and the results go to
                // BarrageListCallback.
                APIRequestManager.getInstance().getBarrageList(1, BarrageListCallback())
            }
            13 -> { //跳转注销页
                activity.startActivity(Intent(activity, LogoutActivity::class.java))
            }
            else -> { //跳转到TestA页面
                activity.startActivity(Intent(activity, TestaActivity::class.java))
            }
        }
    }
}
