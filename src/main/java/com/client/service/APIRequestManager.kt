/*
 * Wraps the app's backend calls in one shared manager. Most methods first run their guards on the
 * caller's thread: the network must be connected and the user id read from AppHelper must be
 * non-negative, or the callback's onFail runs at once. Past the guards, a Bolts Task chain takes
 * over. A callable sends the request on the background executor, an optional second continuation
 * also runs there, and a last continuation, usually on the UI thread, is given the caller's
 * callback. The only shared state is the RPC interceptor that init registers when the lazy
 * instance is first built. Callers reach the manager through instance or getInstance, since the
 * constructor is private.
 */
package com.client.service

import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import bolts.Task
import com.alipay.mobile.framework.service.annotation.OperationType
import com.mpaas.mgs.adapter.api.MPRpc

import com.client.service.callback.RequesPupilListCallback
import com.client.service.callback.RequesWithdrawlCallback
import com.client.service.callback.RequesWithdrawlConfigCallback
import com.client.service.callback.RequestALiTokenCallback
import com.client.service.callback.RequestATokenCloudControlCallback
import com.client.service.callback.RequestAdReportCallback
import com.client.service.callback.RequestAreaInfoCallback
import com.client.service.callback.RequestAreaRankInfoCallback
import com.client.service.callback.RequestAreaRankListCallback
import com.client.service.callback.RequestBarragelistCallback
import com.client.service.callback.RequestBindWechatCallback
import com.client.service.callback.RequestChangeUserLocalCallback
import com.client.service.callback.RequestCloudControlCallback
import com.client.service.callback.RequestContentListCallback
import com.client.service.callback.RequestImpactCallback
import com.client.service.callback.RequestIncomeCallback
import com.client.service.callback.RequestInviteCallback
import com.client.service.callback.RequestMarketAnswerQuestionCallback
import com.client.service.callback.RequestMarketLoginOffCallback
import com.client.service.callback.RequestMasterApprenticenCallback
import com.client.service.callback.RequestMasterCallback
import com.client.service.callback.RequestMeituListCallback
import com.client.service.callback.RequestQuitLoginOffCallback
import com.client.service.callback.RequestRankListCallback
import com.client.service.callback.RequestReportAddressSelectCallback
import com.client.service.callback.RequestReportCollectUserInfoCallback
import com.client.service.callback.RequestReportLastContentCallback
import com.client.service.callback.RequestReportLocalCallback
import com.client.service.callback.RequestSendWithdrawCallback
import com.client.service.callback.RequestShareDwCallback
import com.client.service.callback.RequestShareMasterInfoCallback
import com.client.service.callback.RequestSharedMasterApprenticenCallback
import com.client.service.callback.RequestStsTokenCallback
import com.client.service.callback.RequestSurpriseAdReportCallback
import com.client.service.callback.RequestSurpriseConfigCallback
import com.client.service.callback.RequestTodayIncomeCallback
import com.client.service.callback.RequestUserDeviceCallback
import com.client.service.callback.RequestUserInfoCallback
import com.client.service.callback.RequestWechatTokenCallback
import com.client.service.model.AnswerQuestionVo
import com.client.service.model.InviterMaster
import com.client.service.model.MarketUpdateUserAreaVo
import com.client.service.model.SurpriseRewardReportVo
import com.client.service.model.UserAdvertRecord
import com.client.service.model.UserAreaVo
import com.client.service.model.VWXInfo
import com.client.service.request.ApiUserMarketV1MarketinitPostReq
import com.client.service.request.ApiUserMarketV1MarketupdateareaPostReq

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * API请求管理
 */
class APIRequestManager private constructor() {

    /**
     * Runs once for each object built. The constructor is private and only the lazy instance in
     * the companion calls it, so the interceptor is registered a single time, on first access to
     * instance, before any method here can start a request.
     */
    init {
        // The common headers (request id, time, token, device) go with every backend call.
        MPRpc.addRpcInterceptor(OperationType::class.java, CommonInterceptor())
    }

    /**
     * 获取用户信息
     */
    fun getMarketUserInfo(userId: Long, callBack: RequestUserInfoCallback) {
        // userId comes from the caller, and only a negative value (for example -1) is rejected; 0
        // passes. The failure is reported on the caller's thread and no task is created. There is
        // no connectivity check here, so an offline call still goes into the background chain.
        if (userId < 0) {
            callBack.onFail()
            return
        }
        //后台线程执行任务
        Task.call(MarketUserInfoCallable(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketUserInfoContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketUserInfoCallbackContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 注销登录
     */
    fun getMarketLoginOff(callBack: RequestMarketLoginOffCallback) {
        // Connectivity is tested first, on the caller's thread. When offline, a toast is shown,
        // onFail is called synchronously and the method returns before any Task exists. Most
        // methods below open with this same block.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }
        // The id is read from AppHelper at the moment of the call, not taken as a parameter. A
        // negative stored id ends the call here with onFail, after the connectivity check has
        // already passed.
        var userId = AppHelper.getUserId()
        if (userId < 0) {
            callBack.onFail()
            return
        }
        //后台线程执行任务
        Task.call(MarketLoginOffCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketLoginOffContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketLoginOffCallbackContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 退出登录
     */
    fun quitAppLogin(callBack: RequestQuitLoginOffCallback) {
        // Same connectivity block as getMarketLoginOff. A failure toasts and calls onFail without
        // starting a request.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }
        // Same stored-id guard and the same three stages as getMarketLoginOff: the request on the
        // background executor, a second continuation on the background executor, then the callback
        // continuation on the UI thread.
        var userId = AppHelper.getUserId()
        if (userId < 0) {
            callBack.onFail()
            return
        }
        //后台线程执行任务
        Task.call(QuitAppLoginCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(QuitAppLoginContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(QuitAppLoginResultContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取内容列表
     */
    fun getContentList(contentId: Long?, callBack: RequestContentListCallback) {
        // Only connectivity is checked here. No user id is read, and contentId may be null; it is
        // handed to ContentListCall unchanged.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }

        //后台线程执行任务
        Task.call(ContentListCall(contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(ContentListParseContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(ContentListContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取美图
     */
    fun getMeituList(contentId: Long?, callBack: RequestMeituListCallback) {
        // Guarded only by connectivity, like getContentList. A null contentId is passed straight
        // to GetMeituListCallable.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }

        //后台线程执行任务
        Task.call(GetMeituListCallable(contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMeituListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMeituListCallbackContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取插画
     */
    fun getIllList(contentId: Long?, callBack: RequestMeituListCallback) {
        // Uses the same callback type as getMeituList but its own callable and continuations, so
        // the two lists are fetched and parsed separately.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }

        //后台线程执行任务
        Task.call(IllListCallable(contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(IllListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(IllListCallbackContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取用户每日的收益
     */
    fun getToDayMoneyInfo(startTime: Long, endTime: Long, callback: RequestTodayIncomeCallback?) {
        // callback is nullable in this method and the ones that follow. With null, the guards
        // still return early, but no one is told of the failure.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        // A negative stored id stops the call before the request. startTime and endTime are never
        // range-checked, so a start later than the end is passed on as given.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        // Two-stage chain: the callable's result goes straight to the UI-thread continuation, with
        // no separate background step in between.
        Task.call(ToDayMoneyInfoCallable(longRef(userId), startTime, endTime), Task.BACKGROUND_EXECUTOR)
            .continueWith(ToDayMoneyInfoContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取用户的每天的收入列表
     */
    fun getDayMoneyList(startTime: Long, endTime: Long, callback: RequestIncomeCallback?) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        // Same guards as getToDayMoneyInfo. Only the stored id is validated, not the time range.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        // Unlike most methods, DayMoneyListCall gets the plain userId value, not a longRef box.
        Task.call(DayMoneyListCall(userId, startTime, endTime), Task.BACKGROUND_EXECUTOR)
            .continueWith(DayMoneyListContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 上报最后的内容
     */
    fun reportLastContent(userId: Long, contentId: Long, callback: RequestReportLastContentCallback?) {
        // userId comes from the caller, not from AppHelper, and there is no connectivity check, so
        // only a negative id prevents the request. contentId is not validated.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(ReportLastContentCallable(userId, contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportLastContentContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportLastContentResultContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取微信token
     */
    fun getWechatToken(code: String, userId: Long, callback: RequestWechatTokenCallback?) {
        // Connectivity is checked before the caller-supplied id. Offline with a bad id therefore
        // reports once, through the network branch, and does not reach initMarketDevice.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // On a negative id the callback is failed first and
        // MarketDeviceInitializer.initMarketDevice is called afterwards, so the caller learns of
        // the failure before that call runs.
        if (userId < 0) {
            callback?.onFail()
            MarketDeviceInitializer.initMarketDevice()
            return
        }
        //后台线程执行任务
        Task.call(WechatTokenCallable(userId, code), Task.BACKGROUND_EXECUTOR)
            .continueWith(WechatTokenContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 微信绑定
     */
    fun bindWechat(model: VWXInfo, callback: RequestBindWechatCallback?) {
        // Same connectivity block. model is not inspected anywhere in this method.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        // Unlike getWechatToken, the id is the stored one. A negative value fails the callback and
        // then calls initMarketDevice, in that order.
        if (userId < 0L) {
            callback?.onFail()
            MarketDeviceInitializer.initMarketDevice()
            return
        }
        // BindWechatCall receives model and the plain userId. The result is delivered by the
        // continuation on the UI thread.
        Task.call(BindWechatCall(model, userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(BindWechatContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取STS Token
     */
    fun getStsToken(callback: RequestStsTokenCallback?) {
        // Connectivity and stored-id guards only. No other parameter exists to check.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // The id is boxed by longRef before it reaches GetStsTokenCallable.
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }
        Task.call(GetStsTokenCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetStsTokenContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 绑定阿里AliToken
     */
    fun bindingAliToken(aliToken: String?, callback: RequestALiTokenCallback?) {
        // Same connectivity block as the other token methods.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        // Fails when the stored id is negative or when AppHelper.isNotEmpty rejects aliToken. Both
        // are tested in one condition, so either alone is enough to stop the request.
        if (userId < 0 || !AppHelper.isNotEmpty(aliToken)) {
            callback?.onFail()
            return
        }

        // BindingAliTokenCall takes the plain userId and the token as it was passed in.
        Task.call(BindingAliTokenCall(userId, aliToken), Task.BACKGROUND_EXECUTOR)
            .continueWith(BindingAliTokenContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 提交用户提现
     */
    fun reportWithdrawa(amount: Double?, withdrawType: Int?, callback: RequestSendWithdrawCallback?) {
        // Connectivity is checked first, as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // Only the stored id is checked. amount and withdrawType are nullable and passed to the
        // callable unchanged, so a null or zero amount still reaches the request.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        Task.call(ReportWithdrawaCallable(longRef(userId), amount, withdrawType), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportWithdrawaContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取排行的榜单
     */
    fun getRankLisst(rankType: Int, areaName: String?, callback: RequestRankListCallback?) {
        // Offline handling is the same as above. rankType and areaName are never validated.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }
        // rankType goes both to the callable and to the UI-thread continuation, so the
        // continuation gets the requested type alongside the task result.
        Task.call(GetRankListCallable(rankType, areaName, longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetRankListContinuation(callback, rankType), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取同城排行
     */
    fun getCityRankingList(rankType: Int, areaName: String?, callback: RequestImpactCallback?) {
        // Same guards as getRankLisst, but the result goes through a separate call and
        // continuation, into a RequestImpactCallback.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }
        // CityRankingListCall receives the plain userId, not a boxed one.
        Task.call(CityRankingListCall(rankType, areaName, userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(CityRankingListContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取提现配置列表
     */
    fun getWithdrawalConfigList(callback: RequesWithdrawlConfigCallback?) {
        // Connectivity, then the stored id. There are no other inputs.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        // The boxed id is the only argument the callable receives.
        Task.call(GetWithdrawalConfigListCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetWithdrawalConfigListContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取用户提现记录
     */
    fun getUserWithdrawalList(userId: Long, lastId: Long, callback: RequesWithdrawlCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // Two ids are involved. userId and lastId come from the caller and are passed through
        // unchecked, while myUserId is the stored id, which must be non-negative and is passed
        // boxed as the last argument.
        val myUserId = AppHelper.getUserId()
        if (myUserId < 0L) {
            callback?.onFail()
            return
        }
        Task.call(UserWithdrawalListCallable(userId, lastId, longRef(myUserId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserWithdrawalListContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取弹幕列表
     */
    fun getBarrageList(type: Int?, callBack: RequestBarragelistCallback) {
        //后台线程执行任务
        Task.call(BarrageListCall(), Task.BACKGROUND_EXECUTOR)
            .continueWith(BarrageListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(BarrageListDoneContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取用户区域信息
     */
    fun getUserAreaInfo(callback: RequestAreaInfoCallback?) {
        // No connectivity check: only the stored id is validated before the request is queued.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(UserAreaInfoCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserAreaInfoContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取排行区域信息
     */
    fun getUserAreaRankInfo(areaCode: String?, rankDate: String?, rankType: String?, callback: RequestAreaRankInfoCallback?) {
        // Guards run in order: the stored id first, then areaCode. Neither rankDate nor rankType
        // is checked.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        // A rejected areaCode fails the call. When it passes, the callable is given its values in
        // the order user, rankType, rankDate, areaCode, which reverses this method's parameter
        // order for the last three.
        if (!AppHelper.isNotEmpty(areaCode)) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(UserAreaRankInfoCallable(longRef(userId), rankType, rankDate, areaCode), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserAreaRankInfoContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取区域排行榜单
     */
    fun getAreRankLisst(callback: RequestAreaRankListCallback?) {
        // Same connectivity block as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        // AreaRankListCall gets the plain id. The callback has no way to pass an area, so the
        // request depends only on the stored user.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        Task.call(AreaRankListCall(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(AreaRankListContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取用户下级列表
     */
    fun getUserPupilList(userId: Long, masterId: Long, callback: RequesPupilListCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // Mirrors getUserWithdrawalList. The caller's userId and masterId go through unchecked,
        // and only the stored myUserId is validated and boxed.
        val myUserId = AppHelper.getUserId()
        if (myUserId < 0) {
            callback?.onFail()
            return
        }
        Task.call(UserPupilListCallable(userId, masterId, longRef(myUserId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserPupilListContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 更新用户地址信息
     */
    fun updateAddressInfo(model: MarketUpdateUserAreaVo, callback: RequestReportAddressSelectCallback?) {
        //后台线程执行任务
        Task.call(UpdateAddressInfoCallable(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(UpdateAddressInfoContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 获取惊喜奖励的配置信息
     */
    fun getSurpriseConfigInfo(callback: RequestSurpriseConfigCallback?) {
        // Connectivity, then the stored id, as in most methods.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        // A negative stored id fails here. The boxed id is the only input to
        // GetSurpriseConfigInfoCallable.
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        Task.call(GetSurpriseConfigInfoCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(SurpriseConfigInfoContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 广告状态上报
     */
    fun reportAdState(model: UserAdvertRecord, callback: RequestAdReportCallback?) {
        //后台线程执行任务
        Task.call(ReportAdStateCallable(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportAdStateContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 惊喜广告状态上报
     */
    fun reportSurpriseAdState(model: SurpriseRewardReportVo, callback: RequestSurpriseAdReportCallback?) {
        //后台线程执行任务
        Task.call(ReportSurpriseAdStateCallable(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportSurpriseAdStateContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 用户变更地址
     */
    fun userChangeLocal(model: ApiUserMarketV1MarketupdateareaPostReq, callBack: RequestChangeUserLocalCallback) {
        //后台线程执行任务
        Task.call(UserChangeLocalCallable(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserChangeLocalContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserChangeLocalVoidContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 上报区域信息
     */
    fun marketUpdateArea(model: UserAreaVo, callback: RequestReportLocalCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // The stored id is checked but never given to MarketUpdateAreaCallable, which receives
        // only model. The last continuation is queued on the background executor, so whatever
        // MarketUpdateAreaContinuation does with callback happens off the UI thread.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(MarketUpdateAreaCallable(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketUpdateAreaContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 获取云控信息
     */
    fun getCloudInfo(
        callBack: RequestCloudControlCallback
    ) {
        //后台线程执行任务
        Task.call(CloudInfoCall(), Task.BACKGROUND_EXECUTOR)
            .continueWith(CloudInfoParseContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(CloudInfoContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取风控信息
     */
    fun getRiskControl(userId: Long, atoken: String, callBack: RequestATokenCloudControlCallback) {
        //后台线程执行任务
        Task.call(GetRiskControlCallable(userId, atoken), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetRiskControlParseContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetRiskControlCallbackContinuation(callBack), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 上报收集的用户信息
     */
    fun reportCollectUserInfol(userId: Long, getWay: Int, userType: Int, callback: RequestReportCollectUserInfoCallback?) {
        // No connectivity check. A negative caller-supplied userId is the only early exit, and
        // getWay and userType are passed on unchecked.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(ReportCollectUserInfoCallable(userId, getWay, userType), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportCollectUserInfoContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportCollectUserInfoResultContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 提交答题
     */
    fun getMarketAnswerQuestion(temp: AnswerQuestionVo, callBack: RequestMarketAnswerQuestionCallback) {
        // Same connectivity block. Here callBack is non-null, so onFail is always delivered on the
        // early exits.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }
        // As in the WeChat methods, a negative stored id fails the callback first and then calls
        // initMarketDevice.
        var userId = AppHelper.getUserId()
        if (userId < 0) {
            callBack.onFail()
            // Runs only after callBack.onFail, so the caller has already been told. The method
            // then returns without a request.
            MarketDeviceInitializer.initMarketDevice()
            return
        }
        //后台线程执行任务
        Task.call(MarketAnswerQuestionCallable(temp, longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketAnswerQuestionContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketAnswerQuestionCallbackContinuation(callBack, temp), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 上报师徒关系信息
     */
    fun reportMasterapprenticeinfoPost(master: InviterMaster, callback: RequestMasterApprenticenCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // Stored-id guard, with the same rule as the other methods.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        // Only a masterId of exactly 0 is rejected here. A negative masterId passes through to the
        // request, unlike in reportShareApprenticeship.
        if (master.masterId == 0L) {
            callback?.onFail()
            return
        }
        Task.call(ReportMasterApprenticeInfoPostCallable(longRef(userId), master), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportMasterapprenticeinfoPostContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取上级的信息
     */
    fun getMasterInfo(masterId: Long, type: Int, callback: RequestMasterCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // masterId and type are not validated. Only the stored id can stop the call.
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }

        // The callable takes the boxed stored id followed by the caller's masterId and type.
        Task.call(MasterInfoCallable(longRef(userId), masterId, type), Task.BACKGROUND_EXECUTOR)
            .continueWith(MasterInfoContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取上级分享信息
     */
    fun getMasterShareInfo(callback: RequestShareMasterInfoCallback?) {
        // Same connectivity block. The method has no inputs besides the callback.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }

        // The boxed stored id is the only argument.
        Task.call(GetMasterShareInfoCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMasterShareInfoContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取师徒关系
     */
    fun getMasterApprenticeData(callback: RequestInviteCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }

        // The boxed stored id is the only argument, and the result reaches the callback on the UI
        // thread.
        Task.call(MasterApprenticeDataCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(MasterApprenticeDataContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 分享带徒弟
     */
    fun reportShareApprenticeship(masterId: Long, callback: RequestSharedMasterApprenticenCallback?) {
        // Connectivity first, then the stored id, then masterId.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }

        // Stricter than reportMasterapprenticeinfoPost: any masterId of 0 or below fails, so both
        // 0 and -3 are rejected here.
        if (masterId <= 0) {
            callback?.onFail()
            return
        }

        Task.call(ReportShareApprenticeshipCallable(longRef(userId), masterId), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportShareApprenticeshipContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 获取分享地址
     */
    fun getShareDwUrl(callback: RequestShareDwCallback?) {
        // Offline handling is the same as above.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }
        // The boxed stored id is the only input to GetShareDwUrlCallable.
        Task.call(GetShareDwUrlCallable(longRef(userId)), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetShareDwUrlContinuation(callback), Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Starts a single background task for postReq and waits for it through Task.whenAll before
     * handing both the task and the callback to a continuation on the UI thread. There is no
     * user-id guard, since the method does not read the stored id.
     */
    fun preMarketDeviceInit(
        postReq: ApiUserMarketV1MarketinitPostReq, callback: RequestUserDeviceCallback?
    ) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            // When offline, the toast is shown and the method returns without calling callback at
            // all, unlike every other method here.
            return
        }
        // The task is kept in a Ref.ObjectRef so that PreMarketDeviceInitContinuation can reach
        // the device task itself, and so its String result, after the gate completes.
        val deviceTaskRef = Ref.ObjectRef<Task<String?>>()
        val task = Task.call(PreMarketDeviceInitTaskCallable(postReq), Task.BACKGROUND_EXECUTOR)
        deviceTaskRef.element = task
        val tasks = ArrayList<Task<*>>()
        // The list holds exactly the one task just created, so the whenAll branch below is the one
        // taken.
        tasks.add(deviceTaskRef.element)
        // 等待所有任务完成
        val allDoneTask: Task<Void>
        // An empty task list resolves at once to a null result, so the final continuation still
        // runs and the callback is still reached.
        if (tasks.size == 0) {
            allDoneTask = Task.forResult(null)
        } else {
            // whenAll completes once every listed task has finished, and ends faulted if any of
            // them faulted. The continueWith that follows runs in either case.
            allDoneTask = Task.whenAll(tasks)
        }
        // Runs on the UI thread. It is given the ref rather than reading allDoneTask, because
        // allDoneTask is a Task<Void> and carries no result of its own.
        allDoneTask.continueWith(PreMarketDeviceInitContinuation(deviceTaskRef, callback), Task.UI_THREAD_EXECUTOR)
    }

    companion object {

        /**
         * A const val, so every read of it, from Kotlin or Java, is inlined as false at compile
         * time.
         */
        const val IS_DEBUG = false

        /**
         * The default lazy initialiser is synchronized, so concurrent first calls still build a
         * single manager and register the interceptor once. The JvmName makes the Java getter
         * instance(), which leaves the name getInstance free for the function below.
         */
        @get:JvmName("instance")
        val instance by lazy { APIRequestManager() }

        /** The form most callers use: the same single instance. */
        @JvmStatic
        fun getInstance(): APIRequestManager = instance

        /**
         * Returns a new Ref.LongRef holding value, one per call, so no two requests share a box.
         * Callables that receive it read element rather than a plain Long.
         */
        private fun longRef(value: Long) = Ref.LongRef().apply { element = value }
    }
}
