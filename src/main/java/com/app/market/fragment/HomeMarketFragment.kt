/*
 * Shows one image-backed two-choice question at a time from a paged content list fetched from the
 * server, and reacts to taps on either answer. loadContent and reloadContent fill itemList,
 * currentIndex points at the shown entry, and showItem draws it. onAnswerClick passes a correct
 * answer to showAnswerResult directly and a wrong one through an error dialog first;
 * showAnswerResult submits the answer and schedules the next step through RetryRunnable.
 * onCreateView must run first because it builds the binding every other method uses, registers for
 * EventBus events and starts the first load; onDestroy unregisters. onStart reloads the list when
 * the last content request is older than refreshInterval.
 */
package com.app.market.fragment

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.SoundEffect
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
import com.app.config.hsreport.ReportEventUtils
import com.app.event.AnswerErrorPageEvent
import com.app.event.AnswerItemEvent
import com.app.event.WeatherBindWxEvent
import com.app.mamager.floatmanager.FeedBackView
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
import com.selsato.ctds1ds73ru9sa.databinding.FragmentHomeHeadBinding
import com.selsato.ctds1ds73ru9sa.databinding.FragmentHomeMarketBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.PhotoRequests
import bolts.Task
import app.common.AnswerQuestionRequester
import app.common.AnswerQuestionsCallback
import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.ToastUtils
import app.prefs.PrefsManager
import app.dialog.ActionHandler
import app.dialog.AnswerErrorDialog
import app.dialog.BillboardListDialog
import app.dialog.DialogCollectUserInfo
import app.dialog.IntelligenceImproveDialog
import app.dialog.LocalPermissionDialog
import app.dialog.PermissionDialog
import app.dialog.RankListDialog
import app.anim.CurveAnimation
import image.ImageLoader
import app.location.LocationReporter
import statusbar.StatusBarUtils
import ui.UiAction
import app.market.callback.ButtonClick
import app.rank.listener.FloatBackClickListener
import app.market.callback.FragmentCallback
import app.rank.listener.EmptyTaskCallback
import app.market.callback.PhoneStatePermissionCallback
import app.market.callback.ProfitRunnable
import app.market.callback.RankListCallback
import app.market.callback.RetryRunnable
import kotlin.random.Random
import kotlin.random.nextInt

class HomeMarketFragment : Fragment(), TencentLocationListener, IUnreadCountCallback {
    /**
     * Delay in milliseconds before RetryRunnable runs on the UI thread, both after an answer is
     * handled and after repeated taps on an already answered item.
     */
    val retryDelay = 200L
    /**
     * 600000 ms, that is ten minutes; onStart reloads content when the stored request time is
     * older than this.
     */
    val refreshInterval = 600000L
    /**
     * Page number sent to getContentList; each load first re-reads it from
     * AppHelper.getContentPage and clamps it to at least 1.
     */
    var contentPage = 1L
    /**
     * Questions loaded so far; loadContent either replaces or appends to it, and reloadContent
     * replaces everything from currentIndex onward.
     */
    val itemList: MutableList<ItemQuestionInfo> = ArrayList()
    /**
     * The first onStart only sets this, so the stale-content check runs from the second start
     * onward.
     */
    var hasStarted = false
    var phoneStateDialog: PermissionDialog? = null
    var hostActivity: FragmentActivity? = null
    lateinit var binding: FragmentHomeMarketBinding
    var currentItem: ItemQuestionInfo? = null
    var currentIndex = 0
    /**
     * Edge length in pixels used both for the displayed image override and for preloading, so
     * preloaded images match the displayed request size.
     */
    val imageSize = 800
    /**
     * Number of items ahead of currentIndex whose images showItem preloads.
     */
    val preloadCount = 2
    val preloadLimit = 2
    /**
     * Zero until the first preload; after that, showItem starts preloading at offset preloadCount,
     * since the nearer items were preloaded on earlier calls. Example: shown at index 0 preloads 1
     * and 2 and sets this to 2; shown at index 1 then preloads only 3.
     */
    var preloadEnd = 0
    var selectedAnswer: Answer? = null // 随机展示的答案
    /**
     * The answer put in the second button, which is whichever of the first two answers was not
     * picked for selectedAnswer.
     */
    var otherAnswer: Answer? = null
    /**
     * Counts correct answers; on reaching 5 it resets to 0 and area rank info is requested again.
     * Wrong answers do not reset it.
     */
    var correctStreak = 0
    /**
     * Counts extra taps on an item already marked read; reset to 0 when an unanswered item is
     * tapped.
     */
    var skipCount = 0
    var permissionDialog: LocalPermissionDialog? = null
    var locationManager: TencentLocationManager? = null
    /**
     * Billboard dialog currently held; its callback sets it back to null, and showLocationDialog
     * refuses to build a second one while it is showing.
     */
    var dialog: BillboardListDialog? = null

    /**
     * Restores both answer buttons to the normal background and black text, undoing the highlight
     * that onAnswerClick applies to the tapped button.
     */
    fun resetButtons() {
        binding.itemOneAnswerBg.setBackgroundResource(R.mipmap.home_market_btn_normal)
        binding.itemOneAnswer.setTextColor(AppHelper.appContext!!.resources.getColor(R.color.black))
        binding.itemTwoAnswerBg.setBackgroundResource(R.mipmap.home_market_btn_normal)
        binding.itemTwoAnswer.setTextColor(AppHelper.appContext!!.resources.getColor(R.color.black))
    }

    /**
     * An empty city leaves intelligentValue unchanged, and a count of 0 or less leaves medalValue
     * unchanged; the area name and IQ nickname are always overwritten from AppHelper.
     */
    fun updateHeaderInfo(count: Int, city: String) {
        if (city.isNotEmpty()) {
            binding.fragHeadView.intelligentValue.text = city
        }
        if (count > DEFAULT_INDEX) {
            binding.fragHeadView.medalValue.text = count.toString()
        }
        val areaName = AppHelper.getAreaName()
        binding.fragHeadView.cityText.text = areaName

        val iqNickName = AppHelper.getIqNickName()
        binding.fragHeadView.intellignetKey.text = iqNickName

    }

    /**
     * With isNext false, fetches the stored page and replaces the list, restoring the saved
     * position. With isNext true, fetches the following page and appends it. In both cases the
     * header is refreshed at once from cached values rather than waiting for the response.
     */
    fun loadContent(isNext: Boolean, isFirstStart: Boolean) {
        contentPage = AppHelper.getContentPage()
        if (isNext) {
            contentPage += 1L
        }
        val currentTime = System.currentTimeMillis()
        //设置内容请求上次时间
        PrefsManager.getInstance().putLong(currentTime, "request_content_time")
        if (contentPage < 1) {
            contentPage = 1
        }
        APIRequestManager.getInstance().getContentList(contentPage, object : RequestContentListCallback {
            override fun onSuccess(questions: List<ItemQuestionInfo?>?) {
                if (questions == null) {
                    return
                }
                // DEFAULT_INDEX is 0 here, so this is the empty-page case.
                if (questions.size <= DEFAULT_INDEX) {
                    if (isNext) {
                        // Nothing new arrived, so the page counter goes back to the page already
                        // held.
                        contentPage -= 1
                        // Only reported when the user is on the last loaded item, with the stored
                        // page plus one.
                        if (currentIndex == itemList.size - 1) {
                            val contentPage = AppHelper.getContentPage()
                            APIRequestManager.getInstance().reportLastContent(AppHelper.getUserId(), contentPage + 1, null)
                        }
                    } else {
                        ToastUtils.show(AppHelper.appContext!!.getString(R.string.string_content_list_empty))
                    }
                    return
                }
                if (!isNext) {
                    itemList.clear()
                }
                @Suppress("UNCHECKED_CAST")
                itemList.addAll(questions as List<ItemQuestionInfo>)
                if (!isNext) {
                    //如果是第一次进入
                    currentIndex = PrefsManager.getInstance().getInt("APP_LOOK_CONTENT_INDEX", DEFAULT_INDEX)
                    if (currentIndex < 0 || currentIndex > itemList.size) {
                        currentIndex = DEFAULT_INDEX
                    }
                    if (currentIndex == itemList.size) {
                        currentIndex = itemList.size - 1
                    }
                    //展示问题
                    showItem(itemList[currentIndex])
                } else if (isFirstStart && currentIndex < itemList.size - 1) {
                    resetButtons()
                    currentIndex += 1
                    showItem(itemList[currentIndex])
                }
            }

            override fun onFail() {
                // Undoes the page increment so the next attempt asks for the same page.
                if (isNext) {
                    contentPage -= 1
                }
            }
        })

        //获取题目时，同步获取头像值，地区信息
        val iqCount = AppHelper.getIqCount()
        updateHeaderInfo(AppHelper.getAreaRank(), iqCount)
    }

    /**
     * The APP_POSITION_LOCAL flag is set only after a location report succeeds in
     * onLocationChanged. Until then, the explanation dialog is shown when either location
     * permission is missing, and both permissions are requested through FragmentCallback even when
     * already granted. Once the flag is set, the billboard dialog is shown instead.
     */
    fun checkLocationPermission() {
        val hasLocation = PrefsManager.getInstance().getBoolean("APP_POSITION_LOCAL", false)
        if (!hasLocation) {
            //判断权限
            val hasAccessFineLocation = XXPermissions.isGranted(AppHelper.appContext, Permission.ACCESS_FINE_LOCATION)
            val hasAccessCoarseLocation = XXPermissions.isGranted(AppHelper.appContext, Permission.ACCESS_COARSE_LOCATION)
            if (!hasAccessFineLocation || !hasAccessCoarseLocation) {
                val mPermissionDialog = LocalPermissionDialog(hostActivity!!)
                // The dialog is shown only while the activity is alive, but it is kept in
                // permissionDialog either way.
                if (!hostActivity!!.isFinishing) {
                    mPermissionDialog.show()
                }
                permissionDialog = mPermissionDialog
            }
            //请求权限
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    .request(FragmentCallback(this))
        } else {
            //显示排行榜弹框
            showLocationDialog()
        }
    }

    /**
     * 展示答案结果和具体处理
     */
    fun showAnswerResult(isOk: Boolean) {
        val item = currentItem
        // Marking the item read makes onAnswerClick ignore further answer taps on it.
        item?.isRead = true
        //设置答题状态为已答题
        Task.delay(retryDelay).continueWith(RetryRunnable(this), Task.UI_THREAD_EXECUTOR)
        if (item != null) {
            val pageNum = item.pageNum
            val currentNum = item.currentNum
            // The callback may open the rank dialog (isRank == 1) and the improvement dialog (isUp
            // == 1), updates the nickname, and animates any IQ gain.
            AnswerQuestionRequester.submitAnswer(item.contentId, item.ossId, isOk, pageNum, item, object : AnswerQuestionsCallback {
                override fun onResult(questions: AnswerQuestions) {
                    if (questions.isRank == 1) {
                        val builder = RankListDialog.RankListBuilder(hostActivity!!)
                        builder.params.callback = RankListCallback(this@HomeMarketFragment)
                        builder.show()
                    }
                    if (questions.isUp == 1) {
                        val builder = IntelligenceImproveDialog.IntelligenceImproveBuilder(hostActivity!!)
                        val percent: String = questions.percent
                        builder.params.hint = percent
                        builder.params.rightNum = questions.questionYes
                        builder.params.title = questions.userIqCount?.toString() ?: ""
                        builder.params.callback = EmptyTaskCallback()
                        builder.show()
                    }

                    //更新用户信息
                    if (AppHelper.isNotEmpty(questions.iqName)) {
                        binding.fragHeadView.intellignetKey.text = questions.iqName
                    }
                    val iqCount = AppHelper.getIqCount()
                    // The baseline is the cached IQ count, or -1.0 when it is missing or not
                    // numeric. Example: cached "120" and server 125 gives diff 5 and shows "+"
                    // followed by the formatted 5; a non-numeric cache with server 0 gives diff 1.
                    val lastIqCount = if (!iqCount.isNullOrEmpty() && AppHelper.isNumeric(iqCount)) iqCount.toDouble() else -1.0
                    val currentIq: Double = questions.userIqCount?.toDouble() ?: 0.0
                    val diff = currentIq - lastIqCount
                    if (diff > 0) {
                        binding.coinView.text = "+" + AppHelper.formatMoney(diff)
                        binding.coinView.visibility = View.VISIBLE
                        // ProfitRunnable runs 400 ms later on the UI thread with the new IQ value
                        // and the time of scheduling.
                        Task.delay(400L).continueWith(ProfitRunnable(System.currentTimeMillis(), this@HomeMarketFragment, currentIq), Task.UI_THREAD_EXECUTOR)
                    }
                }
            })
            // An AnswerItemEvent is posted for every answered item, and page 1 items numbered 1, 4
            // and 6 post one extra event each.
            EventBus.getDefault().post(AnswerItemEvent(11))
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
                //性别年龄采集弹层
                if (PrefsManager.getInstance().getBoolean("app_pop_collect", false)) {
                    val number = PrefsManager.getInstance().getInt("app_pop_number", 6)
                    if (number > 0 && currentItem != null && currentItem!!.currentNum == number) {
                        val builder = DialogCollectUserInfo.Builder(hostActivity!!)
                        builder.params.listener = object : DialogCollectUserInfo.OnSelectedListener {
                            override fun onSelected(ageSelected: Int, sexSelected: Int) {
                                // The selection is reported whatever was chosen; the UI action
                                // follows only when at least one choice is non-zero.
                                APIRequestManager.getInstance().reportCollectUserInfol(AppHelper.getUserId(), ageSelected, sexSelected, null)
                                if (ageSelected != 0 || sexSelected != 0) {
                                    hostActivity?.runOnUiThread(UiAction(2))
                                }
                            }
                        }
                        builder.show()
                    }
                }
            }
        }

        //隐藏提示
        binding.itemOneHintView.visibility = View.GONE
        binding.itemTwoHintView.visibility = View.GONE

    }

    /**
     * Ignores null answers, taps too close together, and taps on items already answered. Otherwise
     * it plays a sound, highlights the tapped button, reports the click and shows the result,
     * routing wrong answers through AnswerErrorDialog first.
     */
    fun onAnswerClick(answer: Answer?, view: View, answerView: TextView) {
        if (answer == null) {
            return
        }

        val currentTime = SystemClock.elapsedRealtime()
        // lastClickTime lives in AppHelper, so the debounce is shared with anything else that
        // updates it.
        val timeSpacing = currentTime - AppHelper.lastClickTime
        //记录上次点击时间
        AppHelper.lastClickTime = currentTime
        if (timeSpacing <= 300) {
            // 防止点击速度过快
            return
        }

        if (currentItem != null && currentItem!!.isRead) {
            //已答题时，多次点击后重新执行延时操作
            if (skipCount > 1) {
                Task.delay(retryDelay).continueWith(RetryRunnable(this), Task.UI_THREAD_EXECUTOR)
            } else {
                skipCount += 1
            }
            return
        }
        skipCount = DEFAULT_INDEX

        val isOk = answer.isOk == 1
        var btnIcon = R.mipmap.home_market_btn_error
        if (isOk) {
            //正确音效
            Task.callInBackground(SoundEffect(1, "right_low.mp3"))
            correctStreak += 1
            // Every fifth counted correct answer re-requests area rank info, using the stored
            // province, city and area codes.
            if (correctStreak == 5) {
                correctStreak = 0
                //调用获取区域信息的接口
                val provinceCode = AppHelper.getProvinceCode()
                val cityCode = PrefsManager.getInstance().getString("area_ifno_citycode", "")
                val areaCode = PrefsManager.getInstance().getString("area_ifno_areacode", "")
                APIRequestManager.getInstance().getUserAreaRankInfo(provinceCode, cityCode, areaCode, FragmentCallback(this))
            }
            btnIcon = R.mipmap.home_market_btn_reply
        } else {
            //答案错误
            Task.callInBackground(SoundEffect(1, "error.mp3"))
        }
        // 上报选择的答案
        val currentItem = currentItem
        if (currentItem != null) {
            ReportEventUtils.answer_click(isOk, currentItem.contentId.toString())
        }
        view.setBackgroundResource(btnIcon)
        answerView.setTextColor(AppHelper.appContext!!.resources.getColor(R.color.white))
        // A correct answer is handled at once; a wrong one waits until the error dialog's action
        // fires, and only then is the item marked read.
        if (isOk) {
            showAnswerResult(isOk)
        } else {
            val builder = AnswerErrorDialog.Builder(hostActivity!!)
            builder.params.showAd = false // 默认不展示广告
            builder.params.item = currentItem // 设置问题的实体
            builder.params.listener = object : AnswerErrorDialog.Listener() {
                override fun onAction() {
                    showAnswerResult(isOk) // 展示答案解析
                }
            }
            //展示弹框
            builder.showDialog()
        }
    }

    /**
     * 重新获取题目
     */
    fun reloadContent() {
        // Re-fetches the stored page and swaps in its entries from currentIndex onward, keeping
        // the items before it. Example: currentIndex 3 and a 10-item response replace positions 3
        // onward with response items 3 to 9.
        contentPage = AppHelper.getContentPage()
        if (contentPage < 1) {
            contentPage = 1
        }
        APIRequestManager.getInstance().getContentList(contentPage, object : RequestContentListCallback {
            override fun onSuccess(questions: List<ItemQuestionInfo?>?) {
                if (questions == null||questions.isEmpty()) {
                    return
                }
                // When the response is shorter than currentIndex, the list is left unchanged, but
                // the request time below is still stored.
                if (currentIndex < questions.size) {
                    //只获取当前下标之后的的数据
                    @Suppress("UNCHECKED_CAST")
                    val newItems = questions.subList(currentIndex, questions.size) as List<ItemQuestionInfo>
                    if (itemList.size > currentIndex) {
                        //清理currentIndex之后的数据，从新添加新获取的数据
                        itemList.subList(currentIndex, itemList.size).clear()
                    }
                    itemList.addAll(newItems)
                    if (currentIndex < itemList.size) {
                        showItem(itemList[currentIndex])
                    }
                }
                val currentTime = System.currentTimeMillis()
                //设置内容请求上次时间
                PrefsManager.getInstance().putLong(currentTime, "request_content_time")
            }

            // Failures are ignored and the request time is not updated, so the next onStart past
            // the interval tries again.
            override fun onFail() {

            }
        })
    }

    /**
     * Records the item, loads its image cropped to a circle at imageSize, fills the question and
     * two answers in random order, preloads upcoming images, and on the first item of page 1 shows
     * a hint over the correct answer.
     */
    fun showItem(item: ItemQuestionInfo) {
        currentItem = item
        val xImg = Glide.with(this)
                .load(item.photoUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .override(imageSize, imageSize)
                .placeholder(R.mipmap.img_normal)
        xImg.into(binding.itemImg)
        val photoUrl = item.photoUrl
        PhotoRequests.requestPhoto(FragmentCallback(this), photoUrl)

        val questions = item.questions
        val question = questions?.question
        val answerList = questions?.answerList
        binding.itemTopic.text = question
        if (answerList != null) {
            // An empty answer list returns here, which also skips the preload, the hint and the
            // event at the end of the method; a null list skips only the block.
            if (answerList.size < 1) {
                return
            }
            // The range 0..1 is inclusive, so either answer may land in the first button; with a
            // single answer, getOrElse gives null for the second button.
            var leftIndex = Random.nextInt(0..1)
            if (leftIndex < 0 || leftIndex > 2) {
                leftIndex = 0
            }
            selectedAnswer = answerList.getOrElse(leftIndex) { null }

            binding.itemOneAnswer.text = selectedAnswer?.answer

            otherAnswer = answerList.getOrElse(if (leftIndex == 0) 1 else 0) { null }

            binding.itemTwoAnswer.text = otherAnswer?.answer

            // 预加载后续题目的图片
            var index = if (preloadEnd == 0) 1 else preloadCount
            // Preloading needs preloadCount items beyond the current one. Example: 10 items at
            // index 8 gives 10, not below 10, so nothing is preloaded.
            if (currentIndex + preloadCount < itemList.size) {
                preloadEnd = currentIndex + preloadCount
                while (index <= preloadCount) {
                    val imageItem = itemList.getOrElse(currentIndex + (index++)) { null }
                    imageItem?.photoUrl?.let {
                        if (it.isNotEmpty()) {
                            Glide.with(this)
                                    .load(it)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .preload(imageSize, imageSize)
                        }
                    }
                }
            }

            if (currentItem != null && currentItem!!.currentNum == 1 && currentItem != null && (currentItem!!.pageNum == 1L)) {
                // The hint marks whichever button holds the answer with isOk 1, falling back to
                // the first button.
                if (otherAnswer != null && otherAnswer!!.isOk == 1) {
                    binding.itemTwoHintView.visibility = View.VISIBLE
                } else {
                    binding.itemOneHintView.visibility = View.VISIBLE
                }
            }
        }
        // Posted whenever the first item of page 1 is shown with a non-empty or null answer list.
        if (currentItem != null && currentItem!!.currentNum == 1 && currentItem!!.pageNum == 1L) {
            EventBus.getDefault().post(AnswerItemEvent(1))
        }
    }

    //展示位置的弹框
    fun showLocationDialog() {
        // Nothing is built for a missing or finishing activity, or while a previous billboard
        // dialog is still showing.
        if (hostActivity == null || hostActivity!!.isFinishing) {
            return
        }
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        val builder = BillboardListDialog.Builder(hostActivity!!)
        builder.params.callback = object : BillboardListDialog.Callback2() {
            // When the dialog's callback fires, the field is cleared so a new dialog can be built,
            // and the header rank and area are refreshed with no city.
            override fun run() {
                dialog = null
                updateHeaderInfo(AppHelper.getAreaRank(), "")
            }
        }
        dialog = builder.build()
    }

    /**
     * Delivered on the main thread, which reloadContent needs because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun answerErrorPage(event: AnswerErrorPageEvent?) {
        //重新获取题目
        reloadContent()
    }

    /**
     * Builds the exception thrown when a required child view is absent, naming the view by its
     * resource name.
     */
    private fun missingView(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the returned root is attached by the fragment machinery.
        val inflate = layoutInflater.inflate(R.layout.fragment_home_market, null, false)
        val coinView = ViewBindings.findChildViewById<TextView>(inflate, R.id.coin_view)
                ?: throw missingView(inflate, R.id.coin_view)
        val feedBackView = ViewBindings.findChildViewById<FeedBackView>(inflate, R.id.feed_back_view)
                ?: throw missingView(inflate, R.id.feed_back_view)
        val headView = ViewBindings.findChildViewById<View>(inflate, R.id.frag_head_view)
                ?: throw missingView(inflate, R.id.frag_head_view)
        val headBinding = FragmentHomeHeadBinding.bind(headView)
        val itemImg = ViewBindings.findChildViewById<ImageFilterView>(inflate, R.id.item_img)
                ?: throw missingView(inflate, R.id.item_img)
        // item_img_bg is only required to exist; it is not passed to the binding.
        ViewBindings.findChildViewById<View>(inflate, R.id.item_img_bg)
                ?: throw missingView(inflate, R.id.item_img_bg)
        val itemOneAnswer = ViewBindings.findChildViewById<TextView>(inflate, R.id.item_one_answer)
                ?: throw missingView(inflate, R.id.item_one_answer)
        val itemOneAnswerBg = ViewBindings.findChildViewById<View>(inflate, R.id.item_one_answer_bg)
                ?: throw missingView(inflate, R.id.item_one_answer_bg)
        val itemOneHintView = ViewBindings.findChildViewById<View>(inflate, R.id.item_one_hint_view)
                ?: throw missingView(inflate, R.id.item_one_hint_view)
        val itemTopic = ViewBindings.findChildViewById<TextView>(inflate, R.id.item_topic)
                ?: throw missingView(inflate, R.id.item_topic)
        val itemTwoAnswer = ViewBindings.findChildViewById<TextView>(inflate, R.id.item_two_answer)
                ?: throw missingView(inflate, R.id.item_two_answer)
        val itemTwoAnswerBg = ViewBindings.findChildViewById<View>(inflate, R.id.item_two_answer_bg)
                ?: throw missingView(inflate, R.id.item_two_answer_bg)
        val itemTwoHintView = ViewBindings.findChildViewById<View>(inflate, R.id.item_two_hint_view)
                ?: throw missingView(inflate, R.id.item_two_hint_view)
        binding = FragmentHomeMarketBinding(
            inflate as ConstraintLayout,
            coinView,
            feedBackView,
            headBinding,
            itemImg,
            itemOneAnswer,
            itemOneAnswerBg,
            itemOneHintView,
            itemTopic,
            itemTwoAnswer,
            itemTwoAnswerBg,
            itemTwoHintView
        )

        hostActivity = activity
        // Registration is guarded so a recreated view does not register twice; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The spacer view is shown only when the status bar height reported by StatusBarUtils
        // exceeds 50.
        if (StatusBarUtils.getStatusBarHeight(AppHelper.appContext) > 50) {
            binding.fragHeadView.emptyView.visibility = View.VISIBLE
        }
        //更新信息
        binding.fragHeadView.intellignetKey.text = AppHelper.getIqNickName()
        //获取题目信息
        loadContent(isNext = false, isFirstStart = false)
        binding.itemOneAnswerBg.setOnClickListener(ButtonClick(this, 0))
        binding.itemTwoAnswerBg.setOnClickListener(ButtonClick(this, 1))
        binding.fragHeadView.intelligenceHeadBg.setOnClickListener(ButtonClick(this, 2))
        binding.feedBackView.setClickListener(FloatBackClickListener())

        // The phone state prompt is skipped for two named channels and when the app check status
        // is 0, and it runs at most once per calendar day as judged by AppHelper.isSameDay.
        if (AppInfoUtils.getChannel(hostActivity) != "huawei" && AppInfoUtils.getChannel(hostActivity) != "oppo" && AppHelper.getAppCheckStatus() != 0) {
            val last = PrefsManager.getInstance().getLong("Read_Phone_State_Time", 0)
            if (last == 0L || !AppHelper.isSameDay(last, System.currentTimeMillis())) {
                val hasReadPhone = XXPermissions.isGranted(AppHelper.appContext, Permission.READ_PHONE_STATE)
                if (!hasReadPhone) {
                    //弹框提示读手机权限信息
                    val builder = PermissionDialog.PermissionDialogBuilder(hostActivity!!)
                    builder.params.hideTop = true
                    // hasReadPhone is always false inside this branch.
                    builder.params.hideBottom = hasReadPhone
                    phoneStateDialog = builder.build()
                    // The day is recorded only when the dialog is built, and the permission
                    // request below follows in either case.
                    PrefsManager.getInstance().putLong(System.currentTimeMillis(), "Read_Phone_State_Time")
                }
                //读权限
                XXPermissions.with(this).permission(Permission.READ_PHONE_STATE).request(PhoneStatePermissionCallback(this))
            }
        }
        //获取区域信息
        val provinceCode = AppHelper.getProvinceCode()

        val cityCode = PrefsManager.getInstance().getString("area_ifno_citycode", "")

        val areaCode = PrefsManager.getInstance().getString("area_ifno_areacode", "")

        // Refreshes area rank info on every view creation; the result goes to FragmentCallback.
        APIRequestManager.getInstance().getUserAreaRankInfo(provinceCode, cityCode, areaCode, FragmentCallback(this))
        return binding.root
    }

    /**
     * Also cancels the shared curve animator so it does not keep running after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        CurveAnimation.curveAnimator?.cancel()
    }

    override fun onSuccess(unreadCount: Int) {
        // Shows the feedback dot only for a positive unread count.
        binding.feedBackView.setFeedPointVisibility(unreadCount > 0)
    }

    /**
     * Errors leave the feedback dot as it was.
     */
    override fun onError(code: Int, message: String) {

    }

    /**
     * Fixes with an error code are dropped. A successful report sets APP_POSITION_LOCAL, so later
     * checkLocationPermission calls go straight to the billboard dialog, and then runs
     * ActionHandler 100 ms later on the UI thread.
     */
    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
        if (error != TencentLocation.ERROR_OK) {
            return
        }
        AppHelper.toJsonString(location)
        LocationReporter.reportLocation(location, object : RequestReportLocalCallback {
            override fun onSuccess() {
                //上报成功，记账
                PrefsManager.getInstance().putBoolean("APP_POSITION_LOCAL", true)
                Task.delay(100L).continueWith(ActionHandler(this@HomeMarketFragment, 1), Task.UI_THREAD_EXECUTOR)
            }

            override fun onFail() {

            }
        })
    }

    override fun onStatusUpdate(name: String, status: Int, desc: String) {

    }

    /**
     * The unread count is queried on every resume and again when the fragment becomes visible to
     * the user.
     */
    override fun onResume() {
        super.onResume()
        FeedbackAPI.getFeedbackUnreadCount(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            FeedbackAPI.getFeedbackUnreadCount(this)
        }
    }

    /**
     * Example: a last request 11 minutes ago gives 660000 ms, above 600000, so content reloads; a
     * missing key reads as 0 and also triggers a reload.
     */
    override fun onStart() {
        super.onStart()
        ImageLoader.loadAvatar(hostActivity, binding.fragHeadView.headImage)

        if (hasStarted) {
            val currentTime = System.currentTimeMillis()
            val requestLastTime = PrefsManager.getInstance().getLong("request_content_time", 0)
            if (currentTime - requestLastTime > refreshInterval) {
                reloadContent()
            }
        } else {
            hasStarted = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindWxEvent(event: WeatherBindWxEvent?) {
        // Reloads the header avatar when this event arrives on the main thread.
        ImageLoader.loadAvatar(hostActivity, binding.fragHeadView.headImage)
    }

    companion object {
        /**
         * Used both as the default saved index and as the threshold below which counts and list
         * sizes are treated as empty.
         */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun refreshHeader(fragment: HomeMarketFragment) {
            val rank = AppHelper.getAreaRank()
            if (rank > DEFAULT_INDEX) {
                fragment.binding.fragHeadView.medalValue.text = rank.toString()
            }

            val name = AppHelper.getAreaName()
            if (!name.isNullOrEmpty()) {
                fragment.binding.fragHeadView.cityText.text = name
            }
        }
    }
}
