/*
 * Runs a two-choice question screen: it pages question items from APIRequestManager into itemList,
 * shows the item at currentIndex with its image and two answers, and moves forward as the user
 * answers. onCreateView registers for EventBus, binds the click listeners and loads the first page
 * with loadContent(false, false). It also asks for phone-state permission under a daily check and
 * fetches the area rank. A tap goes through onAnswerClicked, which scores it, colours the tapped
 * button and then calls showNextItem, either at once or from the error dialog. showNextItem marks
 * the item read, schedules NextQuestionListener 500 ms later, submits the answer and reacts to the
 * server result with dialogs, reward progress and a score animation. binding is lateinit and set
 * in onCreateView, so every method that touches views needs that call to have run first.
 */
package com.app.rank.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.anim.CurveAnimation
import com.airbnb.lottie.SoundEffect
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.app.config.hsreport.ReportEventUtils
import com.app.event.ALiLoginSucessEvent
import com.app.event.AnswerErrorPageEvent
import com.app.event.AnswerItemEvent
import com.app.event.WeatherBindWxEvent
import com.app.mamager.notification.CustomNotificationManager
import com.app.mamager.AdPlacementConfig
import com.app.mamager.reward.ATRewardVideoAutoAdManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.client.service.APIRequestManager
import com.client.service.callback.RequestContentListCallback
import com.client.service.callback.RequestReportLocalCallback
import com.client.service.model.Answer
import com.client.service.model.AnswerQuestions
import com.client.service.model.ItemQuestionInfo
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.FragmentHomeRankBinding
import com.selsato.ctds1ds73ru9sa.databinding.LayoutNativeSelfBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import common.PhotoRequests
import bolts.Task
import app.dialog.ActionHandler
import app.dialog.AnswerErrorDialog
import app.dialog.BillboardListDialog
import app.dialog.NewUserAliDialog
import app.dialog.DialogCollectUserInfo
import app.dialog.LocalPermissionDialog
import app.dialog.PermissionDialog
import app.dialog.RankListDialog
import app.dialog.IntelligenceImproveDialog
import app.dialog.AliMoneyDialog
import statusbar.StatusBarUtils
import image.ImageLoader
import kotlin.random.Random
import kotlin.random.nextInt
import app.rank.listener.AliBindingCallback
import app.rank.listener.CoinAnimationContinuation
import app.rank.listener.EmptyTaskCallback
import app.rank.listener.FloatBackClickListener
import app.rank.listener.HomeRankAnswerClickListener
import app.rank.listener.HomeRankListener
import app.rank.listener.HomeRankNotificationListener
import app.rank.listener.HomeRankPermissionListener
import app.rank.listener.MasterHomeClickListener
import app.rank.listener.NextQuestionListener
import app.rank.listener.StageWatcher
import app.rank.listener.DalreTiaPClickListener
import app.rank.listener.ZfbIconClickListener
import app.location.LocationReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.UiAction
import app.common.AnswerQuestionRequester
import app.common.AnswerQuestionsCallback
import app.common.AppHelper
import app.common.AppPrefs
import app.prefs.PrefsManager
import utils.DeviceUtils
import app.common.ToastUtils

class HomeRankFragment : Fragment(), IUnreadCountCallback, TencentLocationListener {

    companion object {
        const val ZERO_VALUE: Int = 0

        //刷新首页分数和地区
        @JvmStatic
        fun refreshUserInfo(fragment: HomeRankFragment) {
            // Only a positive rank replaces the medal text, and only a non-empty area name
            // replaces the city text, so zero or missing values leave the current texts in place.
            val score = AppHelper.getAreaRank()
            if (score > 0) {
                fragment.binding.fragHeadView.medalValue.text = score.toString()
            }
            val areaName = AppHelper.getAreaName()
            if (!areaName.isNullOrEmpty()) {
                fragment.binding.fragHeadView.cityText.text = areaName
            }
        }
    }

    /**
     * Page last asked for. loadContent and refreshContentList reread it from
     * AppHelper.getContentPage(). A refresh raises it by one and lowers it again when that refresh
     * fails or returns nothing. showNextItem reads it (above 1) to decide on the notification
     * prompt.
     */
    @JvmField
    var pageNum = 1L

    /**
     * Items of the loaded pages in display order. loadContent replaces it on a first load and
     * appends to it on a refresh, while refreshContentList swaps the part from currentIndex
     * onward.
     */
    @JvmField
    val itemList = ArrayList<ItemQuestionInfo>()
    /**
     * Index into itemList of the shown item. On a first load it is restored from the
     * "APP_LOOK_CONTENT_INDEX" pref and clamped to the list; loadContent advances it by one when
     * goNextFlag is set.
     */
    @JvmField
    var currentIndex = ZERO_VALUE//当前题目位置
    /**
     * Zero until bindQuestion first preloads. After that it holds currentIndex + preloadCount, and
     * later calls preload only the farthest offset.
     */
    var preloadIndex = ZERO_VALUE //预加载的位置
    /**
     * Width and height in pixels passed to Glide both when showing and when preloading question
     * images.
     */
    val imageSize = 800 //预加载尺寸
    val preloadCount = 2 //预加载几个
    @JvmField
    val prefetchStep = 2
    /**
     * Item last passed to bindQuestion; null until the first page is bound.
     */
    var currentItem: ItemQuestionInfo? = null
    var rightAnswer: Answer? = null
    var wrongAnswer: Answer? = null
    /**
     * Counted up on each correct answer in onAnswerClicked and reset to zero on reaching 5, which
     * is when the area rank is fetched again.
     */
    var rightStreak = ZERO_VALUE //连续答对次数
    /**
     * Counted once per answer that is not a repeat; showNextItem offers the notification path once
     * it reaches 6.
     */
    var answerCount = ZERO_VALUE //统计答题次数
    @JvmField
    var dialog: BillboardListDialog? = null
    var permissionDialog: LocalPermissionDialog? = null
    /**
     * Reset to 0 on every fresh answer. On a read item the first two extra taps only count it up
     * to 2, and the third and every later tap schedules the next question.
     */
    var skipCount = ZERO_VALUE  //已答题目的重复点击次数，超过一次后再点击跳转下一题
    val shortDelayMs = 500L   //点击选项，执行跳转的延时时间
    /**
     * 600000 ms is ten minutes; onStart compares it with the time since "request_content_time" was
     * stored.
     */
    val refreshIntervalMs = 600000L   //刷新列表间隔时间
    var locationManager: TencentLocationManager? = null
    /**
     * False for the first onStart, so the stale-list check in onStart runs only when the fragment
     * starts again.
     */
    var hasStarted = false
    /**
     * Loaded once from R.anim.login_bg and reused on later banner refreshes.
     */
    var loginAnimation: Animation? = null
    /**
     * Holds the dialog built in onCreateView when READ_PHONE_STATE is not granted.
     */
    var phoneStatePopup: PermissionDialog? = null
    /**
     * Replaced with a new ATNative on every loadNativeAd call.
     */
    var atNativeLoader: ATNative? = null
    var nativeAd: NativeAd? = null
    /**
     * Filled from binding on the first loadNativeAd call and kept afterwards.
     */
    var nativeAdView: ATNativeView? = null
    var selfRenderBinding: LayoutNativeSelfBinding? = null
    /**
     * Set only in onCreateView and never cleared here. Several methods dereference it with !!, so
     * they must run after onCreateView.
     */
    var hostActivity: FragmentActivity? = null


    /**
     * Delivered on the main thread. Passing false shows the banner only if the
     * "app_open_reward_ali" pref is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aliLoginSucess(event: ALiLoginSucessEvent?) {
        refreshRewardBanner(false)
    }

    /**
     * Reloads the stored page in place through refreshContentList instead of moving forward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerErrorPage(event: AnswerErrorPageEvent?) {
        refreshContentList()
    }

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException, including from refreshUserInfo.
     */
    lateinit var binding: FragmentHomeRankBinding
    /**
     * Restores both answer buttons to the normal background and black text, undoing the result
     * background and white text set by onAnswerClicked; loadContent calls it before advancing.
     */
    fun resetButtonColors() {
        binding.itemOneAnswerBg.setBackgroundResource(R.mipmap.home_market_btn_normal)
        val resources = AppHelper.appContext!!.resources
        val color = resources.getColor(R.color.black)
        binding.itemOneAnswer.setTextColor(color)
        binding.itemTwoAnswerBg.setBackgroundResource(R.mipmap.home_market_btn_normal)
        val resources2 = AppHelper.appContext!!.resources
        val color2 = resources2.getColor(R.color.black)
        binding.itemTwoAnswer.setTextColor(color2)
    }

    /**
     * An empty iqCount or a score of zero or less keeps the current text, but the city and title
     * texts are always replaced with what AppHelper returns.
     */
    fun updateScore(score: Int, iqCount: String) {
        if (iqCount.isNotEmpty()) {
            binding.fragHeadView.intelligentValue.text = iqCount
        }
        if (score > 0) {
            binding.fragHeadView.medalValue.text = score.toString()
        }
        val areaName = AppHelper.getAreaName()
        binding.fragHeadView.cityText.text = areaName
        val orgName = AppHelper.getIqNickName()
        binding.fragHeadView.intellignetKey.text = orgName
    }

    /**
     * Also cancels the login animation that refreshRewardBanner may have started.
     */
    fun hideLoginBanner() {
        binding.bindZfb.alipayContainer.visibility = View.GONE
        binding.bindZfb.alipayContainer.clearAnimation()
    }

    //主页显示当前用户进度
    fun refreshRewardBanner(isLogin: Boolean) {
        // The banner shows only when pay is enabled and either isLogin is true or the
        // "app_open_reward_ali" pref is set. onCreateView passes true; the event and answer paths
        // pass false.
        if (!AppHelper.isPayEnabled()) {
            hideLoginBanner()
            return
        }
        val isShowAliInlet = PrefsManager.getInstance().getBoolean("app_open_reward_ali", false)
        if (!isLogin && !isShowAliInlet) {
            hideLoginBanner()
            return
        }
        binding.bindZfb.alipayContainer.visibility = View.VISIBLE
        val aliOpenId = AppHelper.getAliOpenId()
        // Without an open id the banner runs the login animation and shows the bind text; with one
        // it shows stage progress instead.
        if (aliOpenId.isNullOrEmpty()) {
            if (loginAnimation == null) {
                loginAnimation =
                    AnimationUtils.loadAnimation(hostActivity, R.anim.login_bg)
            }
            binding.bindZfb.alipayContainer.startAnimation(loginAnimation)
            binding.bindZfb.statusText.visibility = View.GONE
            binding.bindZfb.progressBar.visibility = View.GONE
            binding.bindZfb.alipayText.visibility = View.VISIBLE
        } else {
            binding.bindZfb.statusText.visibility = View.VISIBLE
            binding.bindZfb.progressBar.visibility = View.VISIBLE
            binding.bindZfb.alipayText.visibility = View.GONE
            binding.bindZfb.alipayContainer.clearAnimation()
            // Stage values stored by showNextItem; both are -1 until one was saved.
            val ssc = PrefsManager.getInstance().getInt("current_stage", -1)
            val ets = PrefsManager.getInstance().getInt("target_stage", -1)

            val ssciii = AppHelper.getRightAnswerNumber()
            // Progress counts right answers since current_stage. Example: current_stage 10,
            // target_stage 30 and 15 right answers give "5/20" with 15 remaining; fewer than 10
            // right answers clamp progress to 0.
            var progress = ssciii - ssc
            val max = ets - ssc
            if (progress < 0) {
                progress = 0
            }
            binding.bindZfb.progressBar.max = max
            binding.bindZfb.progressBar.progress = progress.toInt()
            binding.bindZfb.statusText.text = "$progress/$max"
            val remaining = max - progress
            //已领取完时按5处理
            val surplus = if (remaining <= 0) 5L else remaining
            // runCatching swallows any exception thrown by showNotification, so the banner update
            // still completes.
            runCatching {
                showNotification(surplus.toString())
            }
        }
    }

    /**
     * With isRefresh false it replaces itemList with the stored page and restores the saved index.
     * With true it asks for stored page + 1, appends it and, if goNextFlag is set, advances one
     * item. pageNum is reread each call, so a refresh always targets the stored page plus one.
     */
    fun loadContent(isRefresh: Boolean, goNextFlag: Boolean) {
        pageNum = AppHelper.getContentPage()
        if (isRefresh) {
            pageNum++
        }
        val currentTime = System.currentTimeMillis()
        // The request time is stored before any response, so onStart's ten-minute check counts
        // from this request even if it fails.
        PrefsManager.getInstance().putLong(currentTime, "request_content_time")
        // A stored page below 1 is raised to 1; a refresh from stored page -1 also ends on 1.
        if (pageNum < 1) {
            pageNum = 1
        }
        APIRequestManager.getInstance().getContentList(
            pageNum,
            object : RequestContentListCallback {
                override fun onSuccess(contentList: List<ItemQuestionInfo>?) {
                    // A null list is dropped without touching pageNum, unlike an empty one.
                    if (contentList == null) {
                        return
                    }
                    if (contentList.size > ZERO_VALUE) {
                        if (!isRefresh) {
                            itemList.clear()
                        }
                        itemList.addAll(contentList)
                        if (!isRefresh) {
                            currentIndex = PrefsManager.getInstance().getInt("APP_LOOK_CONTENT_INDEX", ZERO_VALUE)
                            // A saved index past the list resets to 0, while an index equal to the
                            // size moves back to the last item. Example: with 10 items, a saved 10
                            // gives 9 and a saved 11 gives 0.
                            if (currentIndex < ZERO_VALUE || currentIndex > itemList.size) {
                                currentIndex = ZERO_VALUE
                            }
                            if (currentIndex == itemList.size) {
                                currentIndex = itemList.size - 1
                            }
                            val itemQuestionInfo = itemList[currentIndex]
                            bindQuestion(itemQuestionInfo)
                        } else if (goNextFlag) {
                            // Advances only if the appended page put an item after currentIndex;
                            // otherwise the screen stays as it is.
                            if (currentIndex < itemList.size - 1) {
                                resetButtonColors()
                                val tempIndex = currentIndex + 1
                                currentIndex = tempIndex
                                val itemQuestionInfo = itemList[tempIndex]
                                bindQuestion(itemQuestionInfo)
                            }
                        }
                    } else {
                        if (isRefresh) {
                            // An empty refresh undoes the page step. When the user is on the last
                            // item, reportLastContent is sent with stored page + 1.
                            pageNum--
                            if (currentIndex == itemList.size - 1) {
                                val lastPageNum = AppHelper.getContentPage()
                                APIRequestManager.getInstance().reportLastContent(
                                    AppHelper.getUserId(),
                                    lastPageNum + 1,
                                    null
                                )
                            }
                        } else {
                            // An empty first load shows a toast and leaves itemList as it was.
                            val string = AppHelper.appContext!!.getString(R.string.string_content_list_empty)
                            ToastUtils.show(string)
                        }
                    }
                }

                // Only a refresh rolls pageNum back; a failed first load leaves itemList
                // unchanged.
                override fun onFail() {
                    if (isRefresh) {
                        pageNum--
                    }
                }
            })
        // The header is filled right away from stored values, without waiting for the response.
        val iqCount = AppHelper.getIqCount()
        val score = AppHelper.getAreaRank()
        updateScore(score, iqCount)
    }

    /**
     * Shows the bind dialog only when pay is enabled, the "app_open_reward_ali" pref is on and no
     * open id is stored; AliBindingCallback receives this fragment.
     */
    fun showBindAliDialog() {
        if (!AppHelper.isPayEnabled()) {
            hideLoginBanner()
            return
        }
        val isShowAliInlet = PrefsManager.getInstance().getBoolean("app_open_reward_ali", false)
        if (!isShowAliInlet) {
            return
        }
        val aliOpenId = AppHelper.getAliOpenId()
        if (AppHelper.isNotEmpty(aliOpenId)) {
            return
        }
        val builder = NewUserAliDialog.BindDialogBuilder(hostActivity!!)
        val callback = AliBindingCallback(this)
        builder.params.callback = callback
        builder.show()

    }

    /**
     * Posts AnswerItemEvent(1) only for the first item of page 1; showWithdrawDialog calls it when
     * the user confirms.
     */
    fun reportFirstCorrect() {
        val item = currentItem
        if (item != null && item.currentNum == 1 && item.pageNum == 1L) {
            EventBus.getDefault().post(AnswerItemEvent(1))
        }
    }


    fun requestLocationPermission() {
        // Once onLocationChanged has reported a position and set "APP_POSITION_LOCAL", this opens
        // the billboard dialog instead of asking for location again.
        val isLocal = PrefsManager.getInstance().getBoolean("APP_POSITION_LOCAL", false)
        if (isLocal) {
            showExitDialog()
            return
        } else {
            //定位权限判断
            val permissionFine = XXPermissions.isGranted(
                AppHelper.appContext!!,
                Permission.ACCESS_FINE_LOCATION
            )
            val permissionCoarse =
                XXPermissions.isGranted(
                    AppHelper.appContext!!,
                    Permission.ACCESS_COARSE_LOCATION
                )
            // The explanation dialog shows only when either location permission is missing. The
            // request below runs in both cases, with HomeRankListener handling the result.
            if (!permissionFine || !permissionCoarse) {
                //提示对话框
                val activity = hostActivity!!
                val localDialog = LocalPermissionDialog(activity)
                if (!activity.isFinishing) {
                    localDialog.show()
                }
                permissionDialog = localDialog
            }
            XXPermissions.with(this).permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION
            )
                .request(HomeRankListener(this))
        }
    }


    fun showNextItem(isOk: Boolean) {
        // Marking the item read sends later taps on it through the repeat path in onAnswerClicked.
        currentItem?.setRead(true)
        // NextQuestionListener runs on the UI thread 500 ms later, while the ad load, submit and
        // events below start at once.
        Task.delay(shortDelayMs).continueWith(
            NextQuestionListener(this),
            Task.UI_THREAD_EXECUTOR
        )
        loadNativeAd()
        val item = currentItem
        if (item != null) {
            // This pageNum is the item's own page and shadows the field; the notification check
            // further down uses this.pageNum.
            val pageNum = item.pageNum
            val currentNum = item.currentNum
            val listener: AnswerQuestionsCallback = object : AnswerQuestionsCallback {
                // Each flag in the result is checked on its own, so a single answer can open the
                // reward video, the rank dialog, the upgrade dialog and a bind or withdraw dialog
                // together.
                override fun onResult(result: AnswerQuestions) {
                    if (result.isPopAd == 1) {
                        //展示激励视频广告
                        ATRewardVideoAutoAdManager.showRewardVideoAd(
                            hostActivity,
                            AdPlacementConfig.REWARD_PLACEMENT_ID,
                            "AnswerAutomaticShow",
                            null
                        )
                    }
                    if (result.isRank == 1) {
                        val builder = RankListDialog.RankListBuilder(hostActivity!!)
                        builder.params.callback = StageWatcher(this@HomeRankFragment)
                        builder.show()
                    }
                    if (result.isUp == 1) {
                        //分数升级弹出框
                        val builder = IntelligenceImproveDialog.IntelligenceImproveBuilder(hostActivity!!)
                        val percent: String = result.percent
                        val params = builder.params
                        params.hint = percent
                        params.rightNum = result.questionYes
                        val userIqCount = result.userIqCount
                        params.title = if (userIqCount != null) userIqCount.toString() else ""
                        params.callback = EmptyTaskCallback()
                        builder.show()
                    }
                    if (AppHelper.isPayEnabled()) {
                        val isOpenReward = result.isOpenReward
                        AppHelper.setOpenRewardEnabled(isOpenReward)
                        if (isOpenReward == 1) {
                            val isBindAli = result.isBindAli
                            val ssc = result.currentStage
                            val ets = result.targetStage
                            //目标阶段大于0时才保存阶段数据
                            if (ets > 0) {
                                PrefsManager.getInstance().putInt(ssc, "current_stage")
                                PrefsManager.getInstance().putInt(ets, "target_stage")
                            }
                            // gl is the stage gap passed to showWithdrawDialog as nextDay.
                            // Example: current 10 and target 30 give 20. It uses the result values
                            // even when ets is 0 and nothing was saved.
                            val gl = ets - ssc

                            // Binding wins: the pay flag is acted on only when isBindAli is not 1.
                            if (isBindAli == 1) {
                                showBindAliDialog()
                            } else if (result.isPay == 1) {
                                showWithdrawDialog(result.payAmount.toString(), gl)
                            }
                        }
                        //答题后刷新奖励进度
                        refreshRewardBanner(false)
                    }
                    val orgName = result.iqName
                    if (AppHelper.isNotEmpty(orgName)) {
                        binding.fragHeadView.intellignetKey.text = orgName
                    }
                    //设置当前分数的地方
                    val score = AppHelper.getIqCount()
                    //本地分数无效时按-1计算
                    val positionScore = if (score != null && score.isNotEmpty()
                        && AppHelper.isNumeric(
                            score
                        )
                    ) score.toDouble() else -1.0
                    val currentTotal = if (result.userIqCount != null) result.userIqCount.toDouble() else 0.0
                    // money is the score gain. Example: stored "15" and a result of 18 give 3,
                    // shown as "+" plus AppHelper.formatMoney(3). A stored value of -1 makes any
                    // result of 0 or above count as a gain.
                    val money = currentTotal - positionScore
                    if (money > 0) {
                        binding.coinView.text = "+" + AppHelper.formatMoney(money)
                        binding.coinView.visibility = View.VISIBLE
                        //展示荣誉值增加动画
                        Task.delay(400).continueWith(CoinAnimationContinuation(this@HomeRankFragment, currentTotal), Task.UI_THREAD_EXECUTOR)
                    }
                }
            }
            AnswerQuestionRequester.submitAnswer(item.contentId, item.ossId, isOk, pageNum, item, listener)

            // Event 11 is posted for every submitted item; events 3, 4 and 5 only for items 1, 4
            // and 6 of page 1.
            EventBus.getDefault().post(AnswerItemEvent(11))
            //首页前几题的答题事件上报
            if (pageNum == 1L) {
                if (currentNum == 1) {
                    EventBus.getDefault().post(AnswerItemEvent(3))
                }
                if (currentNum == 4) {
                    EventBus.getDefault().post(AnswerItemEvent(4))
                }
                if (currentNum == 6) {
                    EventBus.getDefault().post(AnswerItemEvent(5))
                }

                //弹出收集用户信息弹窗
                val isCollect = PrefsManager.getInstance().getBoolean("app_pop_collect", false)
                if (isCollect) {
                    // Defaults to 6. The dialog opens when the current item's number on page 1
                    // equals it, and a value of 0 or below never matches.
                    val index = PrefsManager.getInstance().getInt("app_pop_number", 6)
                    if (index > ZERO_VALUE && currentItem?.currentNum == index) {
                        val builder = DialogCollectUserInfo.Builder(hostActivity!!)
                        val listeners: DialogCollectUserInfo.OnSelectedListener =
                            object : DialogCollectUserInfo.OnSelectedListener {
                                override fun onSelected(checkedAge: Int, checkedSex: Int) {
                                    APIRequestManager.getInstance().reportCollectUserInfol(
                                        AppHelper.getUserId(),
                                        checkedAge,
                                        checkedSex,
                                        null
                                    )
                                    // The choice is always reported, but UiAction(3) runs only
                                    // when age or sex is not 0.
                                    if (checkedAge != ZERO_VALUE || checkedSex != ZERO_VALUE) {
                                        hostActivity?.runOnUiThread(UiAction(3))
                                    }
                                }
                            }
                        builder.params.listener = listeners
                        builder.show()
                    }
                }


            }
        }
        //弹出通知特殊逻辑
        if (answerCount >= 6 || this.pageNum > 1 || currentIndex > 6) {
            if (XXPermissions.isGranted(
                    AppHelper.appContext!!,
                    Permission.POST_NOTIFICATIONS
                )
            ) {
                showNotification("5")
            } else {
                val perNotificationStateTime = PrefsManager.getInstance().getLong(
                    "per_notification_state_time",
                    0L
                )
                val refresh: Boolean
                // Asks again only when no time is stored, or when AppHelper.isSameDay puts the
                // stored time on another day.
                refresh = if (perNotificationStateTime != 0L) {
                    !AppHelper.isSameDay(perNotificationStateTime, System.currentTimeMillis())
                } else {
                    true
                }
                if (refresh) {
                    // The request is skipped for the one device brand compared here by string.
                    val platform = DeviceUtils.getBrand(AppHelper.appContext!!)
                    if (platform != "xiaomi") {
                        XXPermissions.with(this)
                            .permission(Permission.POST_NOTIFICATIONS)
                            .request(HomeRankNotificationListener(this))
                    }
                }
            }
        }

        // Hides the first-item hint that bindQuestion may have shown.
        binding.itemOneHintView.visibility = View.GONE
        binding.itemTwoHintView.visibility = View.GONE
    }


    //用户是否答对
    fun onAnswerClicked(answer: Answer?, layout: View, answerText: TextView) {
        // A null answer, as from a one-answer list, is ignored before the tap time is recorded.
        if (answer == null) {
            return
        }
        //防止快速点击
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // lastClickTime is updated even for rejected taps, so taps kept within 300 ms of each
        // other stay ignored. The value lives in AppHelper and is not kept per fragment.
        val isFastClick = elapsedRealtime - AppHelper.lastClickTime <= 300L
        AppHelper.lastClickTime = elapsedRealtime
        if (isFastClick) {
            return
        }
        // A read item gets no scoring, sound or report; skipCount decides whether the tap moves
        // on.
        if (currentItem?.isRead == true) {
            if (skipCount > 1) {
                Task.delay(shortDelayMs).continueWith(
                    NextQuestionListener(this),
                    Task.UI_THREAD_EXECUTOR
                )
                loadNativeAd()
            } else {
                skipCount++
            }
            //重复选择，不上报任何数据
            return
        }

        // Only fresh answers reach here, so answerCount and rightStreak count each item once.
        answerCount++
        skipCount = 0

        var background: Int
        val isOk = answer.isOk == 1
        if (isOk) {
            //播放答对音效
            Task.BACKGROUND_EXECUTOR.execute(SoundEffect(1, "right_low.mp3"))
            rightStreak++
            //连续答对5次，刷新地区排名信息
            if (rightStreak == 5) {
                rightStreak = 0
                // Same area codes as in onCreateView; the city and area codes are empty strings
                // when none are stored.
                val provinceCode = AppHelper.getProvinceCode()
                val cityCode = PrefsManager.getInstance().getString(
                    "area_ifno_citycode",
                    ""
                )
                val areaCode = PrefsManager.getInstance().getString(
                    "area_ifno_areacode",
                    ""
                )
                APIRequestManager.getInstance().getUserAreaRankInfo(
                    provinceCode,
                    cityCode,
                    areaCode,
                    HomeRankListener(this)
                )
            }
            background = R.mipmap.home_market_btn_reply
        } else {
            //播放答错音效
            Task.BACKGROUND_EXECUTOR.execute(SoundEffect(1, "error.mp3"))
            background = R.mipmap.home_market_btn_error
        }

        val item = currentItem
        if (item != null) {
            val contentId = item.contentId
            ReportEventUtils.answer_click(isOk, contentId.toString())
        }

        // The tapped button keeps this background and white text until resetButtonColors runs.
        layout.setBackgroundResource(background)
        val resources = AppHelper.appContext!!.resources
        val color = resources.getColor(R.color.white)
        answerText.setTextColor(color)

        // A right answer moves on at once. A wrong one moves on only when the error dialog calls
        // onAction; nothing advances if it never does.
        if (isOk) {
            showNextItem(isOk)
        } else {
            val builder = AnswerErrorDialog.Builder(hostActivity!!)
            val params = builder.params
            params.showAd = true
            params.item = currentItem
            val callback: AnswerErrorDialog.Listener = object : AnswerErrorDialog.Listener() {
                override fun onAction() {
                    showNextItem(isOk)
                }
            }
            params.listener = callback
            builder.showDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding and hostActivity are set first because every call below relies on them.
        binding =
            FragmentHomeRankBinding.inflate(layoutInflater)
        hostActivity = activity
        //eventbus 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val statusHeight = StatusBarUtils.getStatusBarHeight(AppHelper.appContext!!)
        // Status bars taller than 50 px get the spacer view shown.
        if (statusHeight > 50) {
            binding.fragHeadView.emptyView.visibility = View.VISIBLE
        }

        binding.fragHeadView.intellignetKey.text = AppHelper.getIqNickName()
        if (AppHelper.isPayEnabled()) {
            binding.ivSurpriseInlet.visibility = View.VISIBLE
            binding.ivMasterInlet.visibility = View.VISIBLE
        } else {
            binding.ivSurpriseInlet.visibility = View.INVISIBLE
            binding.ivMasterInlet.visibility = View.INVISIBLE
        }
        // The first load restores the stored page and index without advancing.
        loadContent(false, false)
        // HomeRankAnswerClickListener gets a different int per view: 0 and 1 for the two answer
        // backgrounds, 2 for the head background.
        binding.itemOneAnswerBg.setOnClickListener(HomeRankAnswerClickListener(this, 0))

        binding.itemTwoAnswerBg.setOnClickListener(HomeRankAnswerClickListener(this, 1))
        binding.fragHeadView.intelligenceHeadBg.setOnClickListener(HomeRankAnswerClickListener(this, 2))
        binding.bindZfb.alipayContainer.setOnClickListener(ZfbIconClickListener(binding.bindZfb.alipayContainer, this))
        //悬浮按钮点击设置
        binding.feedBackView.setClickListener(FloatBackClickListener())

        binding.ivMasterInlet.setOnClickListener(MasterHomeClickListener(binding.ivMasterInlet, this))
        binding.ivSurpriseInlet.setOnClickListener(DalreTiaPClickListener(binding.ivSurpriseInlet, this))
        ATRewardVideoAutoAdManager.initATRewardVideoAutoAd(hostActivity, null)

        // Read_Phone_State_Time is stored only when the explanation dialog is built, so when the
        // permission is already granted the request runs again on every creation.
        val phoneStateStartTime = PrefsManager.getInstance().getLong("Read_Phone_State_Time", 0L)
        val needRequest: Boolean
        needRequest = if (phoneStateStartTime != 0L) {
            !AppHelper.isSameDay(
                phoneStateStartTime,
                System.currentTimeMillis()
            )
        } else {
            true
        }
        if (needRequest) {
            val permissionGranted = XXPermissions.isGranted(AppHelper.appContext!!, Permission.READ_PHONE_STATE)
            if (!permissionGranted) {
                //提示对话框
                val builder = PermissionDialog.PermissionDialogBuilder(hostActivity!!)
                val params = builder.params
                params.hideTop = true
                params.hideBottom = permissionGranted
                phoneStatePopup = builder.build()
                val concurrentTime = System.currentTimeMillis()
                PrefsManager.getInstance().putLong(concurrentTime, "Read_Phone_State_Time")
            }
            XXPermissions.with(this).permission(Permission.READ_PHONE_STATE)
                .request(HomeRankPermissionListener(this))
        }
        val provinceCode = AppHelper.getProvinceCode()
        val cityCode = PrefsManager.getInstance().getString("area_ifno_citycode", "")
        val areaCode =
            PrefsManager.getInstance().getString("area_ifno_areacode", "")
        APIRequestManager.getInstance().getUserAreaRankInfo(provinceCode, cityCode, areaCode,
            HomeRankListener(this)
        )

        //是否弹出并且绑定支付宝
        AppPrefs.getInstance(AppHelper.appContext)
        val preferences = AppPrefs.prefs
        // A null prefs counts the same as a new user, so the bind dialog is offered.
        if (preferences == null || !preferences.getBoolean("IS_USER_OLD", false)) {
            showBindAliDialog()
        }
        // true lets the banner show even when the reward entry pref is off, as long as pay is
        // enabled.
        refreshRewardBanner(true)
        loadNativeAd()
        return binding.root
    }

    /**
     * Unregisters from EventBus, dismisses a showing billboard dialog and cancels the shared
     * CurveAnimation animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        //清除接钱动画
        val coinAnimator = CurveAnimation.curveAnimator
        if (coinAnimator != null) {
            coinAnimator.cancel()
        }
    }

    override fun onSuccess(i: Int) {
        // The feedback dot shows only when the unread count is positive.
        binding.feedBackView.setFeedPointVisibility(i > 0)
    }

    override fun onError(i: Int, s: String) {}

    override fun onLocationChanged(location: TencentLocation?, i: Int, s: String) {
        // Non-OK results are dropped. After a successful report the position flag is set and
        // ActionHandler(this, 3) runs 100 ms later on the UI thread.
        if (i != TencentLocation.ERROR_OK) {
            return
        }
        AppHelper.toJsonString(location)
        LocationReporter.reportLocation(location, object : RequestReportLocalCallback {
            override fun onSuccess() {
                PrefsManager.getInstance().putBoolean("APP_POSITION_LOCAL", true)
                Task.delay(100).continueWith(ActionHandler(this@HomeRankFragment, 3), Task.UI_THREAD_EXECUTOR)
            }

            override fun onFail() {}
        })

    }

    override fun onStatusUpdate(s: String, i: Int, s1: String) {}

    //反馈模块
    override fun onResume() {
        super.onResume()
        FeedbackAPI.getFeedbackUnreadCount(this)
    }

    override fun onStart() {
        super.onStart()
        val ac = hostActivity
        val view = binding.fragHeadView.headImage
        ImageLoader.loadAvatar(ac, view)
        // The first start only sets hasStarted. Later starts reload in place when the last request
        // is over ten minutes old: 700000 ms since the request reloads, 500000 ms does not.
        if (hasStarted) {
            val lastRequestTime = PrefsManager.getInstance().getLong(
                "request_content_time",
                0L
            )
            val currentTime = System.currentTimeMillis()
            val needLoad = currentTime - lastRequestTime > refreshIntervalMs
            if (needLoad) {
                //最后一次请求时间超过十分钟，不再跳转下一题，只刷新数据
                refreshContentList()
            }
        } else {
            hasStarted = true
        }
    }

    /**
     * Reloads the stored page, not the next one. It keeps the items before currentIndex and
     * replaces those from currentIndex on with the new page's items from that same index.
     */
    fun refreshContentList() {
        pageNum = AppHelper.getContentPage()
        if (pageNum < 1) {
            pageNum = 1
        }
        APIRequestManager.getInstance().getContentList(pageNum,
            object : RequestContentListCallback {
                override fun onSuccess(mList: List<ItemQuestionInfo>?) {
                    if (mList == null || mList.size <= 0) {
                        return
                    }
                    // Example: currentIndex 3, itemList of 10 and a new page of 8 items. Entries 3
                    // to 9 are dropped and new entries 3 to 7 appended, leaving 8 items with item
                    // 3 rebound. A page no longer than currentIndex only updates the time stamp.
                    if (currentIndex < mList.size) {
                        //补齐下次要看的图，和之前多余的数据
                        val listNext: List<ItemQuestionInfo> =
                            mList.subList(currentIndex, mList.size)
                        if (itemList.size > currentIndex) {
                            itemList.subList(currentIndex, itemList.size).clear()
                        }
                        itemList.addAll(listNext)
                        if (currentIndex < itemList.size) {
                            val itemQuestionInfo = itemList[currentIndex]
                            bindQuestion(itemQuestionInfo)
                        }
                    }
                    val currentTime = System.currentTimeMillis()
                    PrefsManager.getInstance().putLong(currentTime, "request_content_time")
                }

                override fun onFail() {}
            })
    }


    fun bindQuestion(itemQuestionInfo: ItemQuestionInfo) {
        // Sets currentItem, loads the image, fills the two answer texts in random order, preloads
        // upcoming images and, for the first item, shows the hint.
        currentItem = itemQuestionInfo
        val questionUrl = itemQuestionInfo.photoUrl
        Glide.with(this).load(questionUrl)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.mipmap.img_normal)
            .override(imageSize, imageSize)
            .into(binding.itemImg)
        PhotoRequests.requestPhoto(HomeRankListener(this), questionUrl)
        val questions = itemQuestionInfo.questions
        val title = questions?.question
        val answerList: List<Answer>? = questions?.answerList
        binding.itemTopic.text = title
        // With no answer list the question text is still set, but the answers, preload, right
        // title and hint are skipped.
        if (answerList == null) {
            return
        }
        //防止超出下标
        if (answerList.size < 1) {
            return
        }
        // nextInt(0..1) gives 0 or 1. With 0 the two buttons show the list in order; with 1 they
        // show it swapped.
        val right = Random.nextInt(0..1)
        val rightIndex = if (right < 0 || right > 2) 0 else right
        // rightAnswer fills binding.itemOneAnswer and wrongAnswer fills binding.itemTwoAnswer. Which one is correct is set
        // by isOk, not by the names. With a one-answer list one of them is null.
        rightAnswer = answerList.getOrNull(rightIndex)
        binding.itemOneAnswer.text = rightAnswer?.answer
        if (rightIndex == 0) {
            wrongAnswer = answerList.getOrNull(1)
            binding.itemTwoAnswer.text = wrongAnswer?.answer
        } else {
            wrongAnswer = answerList.getOrNull(0)
            binding.itemTwoAnswer.text = wrongAnswer?.answer
        }

        //预加载剩余图片
        var startIndex: Int
        // Example with preloadCount 2: the first call (preloadIndex 0) at index 0 with 5 items
        // preloads offsets 1 and 2; a later call at index 1 preloads only item 3. Nothing is
        // preloaded when fewer than 2 items follow.
        startIndex = if (preloadIndex == 0) {
            1
        } else {
            preloadCount
        }
        if (currentIndex + preloadCount < itemList.size) {
            preloadIndex = currentIndex + preloadCount
            for (i in startIndex..preloadCount) {
                val item = itemList.getOrNull(currentIndex + i)

                val photoUrl = item?.photoUrl
                if (photoUrl != null && photoUrl.isNotEmpty()) {
                    Glide.with(this).load(photoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload(imageSize, imageSize)
                }
            }
        }
        // The right title is the text of rightAnswer when its isOk is 1, and otherwise the text of
        // wrongAnswer.
        if (rightAnswer?.isOk == 1) {
            currentItem?.setRightTitle(rightAnswer?.answer)
        } else {
            currentItem?.setRightTitle(wrongAnswer?.answer)
        }

        //新手答题引导提示
        if (currentItem?.currentNum == 1 && currentItem?.pageNum == 1L) {
            if (wrongAnswer?.isOk == 1) {
                binding.itemTwoHintView.visibility = View.VISIBLE
            } else {
                binding.itemOneHintView.visibility = View.VISIBLE
            }

        }

    }

    /**
     * 支付宝提现
     */
    fun showWithdrawDialog(money: String, nextDay: Int?) {
        // money fills amountText and nextDay, the stage gap from showNextItem, fills amount;
        // confirming calls reportFirstCorrect.
        if (!AppHelper.isPayEnabled()) {
            hideLoginBanner()
            return
        }
        val builder: AliMoneyDialog.AliMoneyBuilder =
            AliMoneyDialog.AliMoneyBuilder(hostActivity!!)
        val playParams = builder.params
        playParams.amountText = money
        playParams.amount = nextDay
        val playToolOnListener: AliMoneyDialog.AliMoneyCallback = object : AliMoneyDialog.AliMoneyCallback() {
            override fun onConfirm() {
                reportFirstCorrect()
            }
        }
        playParams.callback = playToolOnListener
        builder.show()

    }

    fun showExitDialog() {
        // Builds a BillboardListDialog unless the activity is gone or one is already showing. Its
        // callback clears dialog and refreshes the score with an empty iqCount, so the IQ text
        // stays.
        if (hostActivity == null || hostActivity!!.isFinishing) {
            return
        }
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        val builder = BillboardListDialog.Builder(hostActivity!!)
        val callback: BillboardListDialog.Callback2 = object : BillboardListDialog.Callback2() {
            override fun run() {
                dialog = null
                val score = AppHelper.getAreaRank()
                updateScore(score, "")
            }
        }
        builder.params.callback = callback
        dialog = builder.build()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // When the page becomes visible it asks for the unread count, as onResume does; the count
        // arrives in onSuccess.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            //反馈模块
            FeedbackAPI.getFeedbackUnreadCount(this)
        }
    }


    /**
     * 启动通知
     */
    fun showNotification(mBonusDifference: String) {
        // Does nothing unless pay is enabled, the activity is alive and POST_NOTIFICATIONS is
        // granted.
        if (!AppHelper.isPayEnabled()) {
            return
        }
        if (hostActivity == null || hostActivity!!.isFinishing) {
            return
        }
        if (XXPermissions.isGranted(AppHelper.appContext!!, Permission.POST_NOTIFICATIONS)) {
            val notificationManager =
                CustomNotificationManager.instance
            notificationManager.createNotificationForCustom(hostActivity!!, mBonusDifference)
        }
    }

    /**
     * 加载原生广告数据
     */
    fun loadNativeAd() {
        // A new ATNative is created on every call, but a request is made only when checkAdStatus
        // does not report loading; a null status counts as not loading.
        if (!AppHelper.isAdLoaded()) {
            return
        }
        val activity: FragmentActivity = hostActivity ?: return
        //创建广告加载器
        val loader = ATNative(activity, "YOUR_NATIVE_PLACEMENT_ID", HomeRankListener(this))
        atNativeLoader = loader
        if (nativeAdView == null) {
            nativeAdView = binding.nativeAdView
        }

        if (selfRenderBinding == null) {
            selfRenderBinding = binding.nativeSelfrenderView
        }

        //判断广告是否在加载中
        val adStatus = loader.checkAdStatus()
        val isLoading = adStatus?.isLoading ?: false
        if (!isLoading) {
            val nativeScreenAdWidth: Float =
                AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_120)
            val nativeScreenAdHeight: Float =
                AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_67)
            // Width and height come from dimension resources in pixels; the other two keys are
            // passed as fixed values.
            val localExtra: MutableMap<String, Any> = HashMap()
            localExtra["key_width"] = nativeScreenAdWidth
            localExtra["key_height"] = nativeScreenAdHeight
            localExtra["tt_image_height"] = 0
            localExtra["gdtad_height"] = -2
            atNativeLoader?.setLocalExtra(localExtra)
            //开始广告请求
            atNativeLoader?.makeAdRequest()
        }
    }

    /**
     * Reloads the avatar after a WeatherBindWxEvent, the same load that onStart performs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindWxEvent(event: WeatherBindWxEvent?) {
        ImageLoader.loadAvatar(hostActivity, binding.fragHeadView.headImage)
    }
}
