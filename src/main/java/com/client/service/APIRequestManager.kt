package com.client.service

import app.common.AppHelper
import app.common.AppInfoUtils
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.util.Task
import tasks.TaskCompletionSource
import tasks.WhenAllContinuation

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
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

/**
 * API请求管理
 */
class APIRequestManager private constructor() {

    /**
     * 获取用户信息
     */
    fun getMarketUserInfo(userId: Long, callBack: RequestUserInfoCallback) {
        // A negative id means there is no usable user, while zero is accepted. The failure is
        // reported synchronously on the caller's thread and no task is started. On success the
        // request runs on a background thread, a second background step processes the result, and
        // only the last step touches the callback on the UI thread.
        if (userId < 0) {
            callBack.onFail()
            return
        }
        //后台线程执行任务
        Task.call(GetMarketUserInfoTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMarketUserInfoContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMarketUserInfoFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 注销登录
     */
    fun getMarketLoginOff(callBack: RequestMarketLoginOffCallback) {
        // The connectivity check comes before the user-id check, so offline users see a toast even
        // when not logged in. Both failures call onFail synchronously on the calling thread.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }
        // The id comes from the stored session rather than from the caller; a negative value means
        // no user is available.
        var userId = AppHelper.getUserId()
        if (userId < 0) {
            callBack.onFail()
            return
        }
        //后台线程执行任务
        Task.call(GetMarketLoginOffTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMarketLoginOffContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMarketLoginOffFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 退出登录
     */
    fun quitAppLogin(callBack: RequestQuitLoginOffCallback) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }
        var userId = AppHelper.getUserId()
        if (userId < 0) {
            callBack.onFail()
            return
        }
        //后台线程执行任务
        Task.call(QuitAppLoginTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(QuitAppLoginContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(QuitAppLoginFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 获取内容列表
     */
    fun getContentList(contentId: Long?, callBack: RequestContentListCallback) {
        // No user-id check here. contentId may be null and is passed to the task as is.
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
        Task.call(GetContentListTask(contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetContentListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetContentListFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 获取美图
     */
    fun getMeituList(contentId: Long?, callBack: RequestMeituListCallback) {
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
        Task.call(GetMeituListTask(contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMeituListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMeituListFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 获取插画
     */
    fun getIllList(contentId: Long?, callBack: RequestMeituListCallback) {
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
        Task.call(GetIllListTask(contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetIllListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetIllListFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 获取用户每日的收益
     */
    fun getToDayMoneyInfo(startTime: Long, endTime: Long, callback: RequestTodayIncomeCallback?) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            // The callback may be null; every failure path uses a safe call, so a null callback
            // makes the request fire-and-forget.
            callback?.onFail()
            return
        }
        val userId = AppHelper.getUserId()
        if (userId < 0) {
            callback?.onFail()
            return
        }
        // Two-stage chain: the request runs on a background thread and its single continuation
        // delivers the result on the UI thread. startTime and endTime are passed on unchecked.
        Task.call(GetToDayMoneyInfoTask(userId, startTime, endTime), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetToDayMoneyInfoContinuation(callback), Task.UI_EXECUTOR)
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
        if (userId < 0) {
            callback?.onFail()
            return
        }
        Task.call(GetDayMoneyListTask(userId, startTime, endTime), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetDayMoneyListContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 上报最后的内容
     */
    fun reportLastContent(userId: Long, contentId: Long, callback: RequestReportLastContentCallback?) {
        // No connectivity check in this request; only the supplied user id is validated.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(ReportLastContentTask(userId, contentId), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportLastContentContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportLastContentFinalContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取微信token
     */
    fun getWechatToken(code: String, userId: Long, callback: RequestWechatTokenCallback?) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        if (userId < 0) {
            callback?.onFail()
            // After reporting failure, device initialization is started again. bindWechat and
            // getMarketAnswerQuestion do the same when the id is negative.
            MarketDeviceInitializer.initMarketDevice()
            return
        }
        //后台线程执行任务
        Task.call(GetWechatTokenTask(userId, code), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetWechatTokenContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 微信绑定
     */
    fun bindWechat(model: VWXInfo, callback: RequestBindWechatCallback?) {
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
            MarketDeviceInitializer.initMarketDevice()
            return
        }
        Task.call(BindWechatTask(model, userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(BindWechatContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取STS Token
     */
    fun getStsToken(callback: RequestStsTokenCallback?) {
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
        Task.call(GetStsTokenTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetStsTokenContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 绑定阿里AliToken
     */
    fun bindingAliToken(aliToken: String?, callback: RequestALiTokenCallback?) {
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
        // A null or empty aliToken fails the same way as a missing user, without starting a task.
        if (userId < 0 || !AppHelper.isNotEmpty(aliToken)) {
            callback?.onFail()
            return
        }

        Task.call(BindingAliTokenTask(userId, aliToken), Task.BACKGROUND_EXECUTOR)
            .continueWith(BindingAliTokenContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 提交用户提现
     */
    fun reportWithdrawa(amount: Double?, withdrawType: Int?, callback: RequestSendWithdrawCallback?) {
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
        // amount and withdrawType are nullable and reach the task unchanged, with no range check
        // on the amount.
        Task.call(ReportWithdrawaTask(userId, amount, withdrawType), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportWithdrawaContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取排行的榜单
     */
    fun getRankLisst(rankType: Int, areaName: String?, callback: RequestRankListCallback?) {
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
        // rankType is passed to the continuation as well, so the result handling can depend on
        // which ranking was requested.
        Task.call(GetRankLisstTask(rankType, areaName, userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetRankLisstContinuation(callback, rankType), Task.UI_EXECUTOR)
    }

    /**
     * 获取同城排行
     */
    fun getCityRankingList(rankType: Int, areaName: String?, callback: RequestImpactCallback?) {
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
        Task.call(GetCityRankingListTask(rankType, areaName, userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetCityRankingListContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取提现配置列表
     */
    fun getWithdrawalConfigList(callback: RequesWithdrawlConfigCallback?) {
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
        Task.call(GetWithdrawalConfigListTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetWithdrawalConfigListContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取用户提现记录
     */
    fun getUserWithdrawalList(userId: Long, lastId: Long, callback: RequesWithdrawlCallback?) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val myUserId = AppHelper.getUserId()
        if (myUserId < 0L) {
            callback?.onFail()
            return
        }
        // Only the caller's own id is validated. The requested userId and lastId are passed
        // alongside it unchecked.
        Task.call(GetUserWithdrawalListTask(userId, lastId, myUserId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetUserWithdrawalListContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取弹幕列表
     */
    fun getBarrageList(type: Int?, callBack: RequestBarragelistCallback) {
        //后台线程执行任务
        Task.call(GetBarrageListTask(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetBarrageListContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetBarrageListFinalContinuation(), Task.UI_EXECUTOR)
    }

    /**
     * 获取用户区域信息
     */
    fun getUserAreaInfo(callback: RequestAreaInfoCallback?) {
        // No connectivity check; the only precondition is a non-negative stored user id.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(GetUserAreaInfoTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetUserAreaInfoContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取排行区域信息
     */
    fun getUserAreaRankInfo(areaCode: String?, rankDate: String?, rankType: String?, callback: RequestAreaRankInfoCallback?) {
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        // A null or empty areaCode fails before any work. rankDate and rankType may still be null.
        if (!AppHelper.isNotEmpty(areaCode)) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(GetUserAreaRankInfoTask(userId, rankType, rankDate, areaCode), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetUserAreaRankInfoContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取区域排行榜单
     */
    fun getAreRankLisst(callback: RequestAreaRankListCallback?) {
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
        Task.call(GetAreRankLisstTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetAreRankLisstContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取用户下级列表
     */
    fun getUserPupilList(userId: Long, masterId: Long, callback: RequesPupilListCallback?) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        val myUserId = AppHelper.getUserId()
        if (myUserId < 0) {
            callback?.onFail()
            return
        }
        // As with the withdrawal list, the target userId and masterId are forwarded unchecked next
        // to the caller's own id.
        Task.call(GetUserPupilListTask(userId, masterId, myUserId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetUserPupilListContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 更新用户地址信息
     */
    fun updateAddressInfo(model: MarketUpdateUserAreaVo, callback: RequestReportAddressSelectCallback?) {
        //后台线程执行任务
        Task.call(UpdateAddressInfoTask(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(UpdateAddressInfoContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 获取惊喜奖励的配置信息
     */
    fun getSurpriseConfigInfo(callback: RequestSurpriseConfigCallback?) {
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
        Task.call(GetSurpriseConfigInfoTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetSurpriseConfigInfoContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 广告状态上报
     */
    fun reportAdState(model: UserAdvertRecord, callback: RequestAdReportCallback?) {
        //后台线程执行任务
        Task.call(ReportAdStateTask(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportAdStateContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 惊喜广告状态上报
     */
    fun reportSurpriseAdState(model: SurpriseRewardReportVo, callback: RequestSurpriseAdReportCallback?) {
        //后台线程执行任务
        Task.call(ReportSurpriseAdStateTask(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportSurpriseAdStateContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 用户变更地址
     */
    fun userChangeLocal(model: ApiUserMarketV1MarketupdateareaPostReq, callBack: RequestChangeUserLocalCallback) {
        //后台线程执行任务
        Task.call(UserChangeLocalTask(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserChangeLocalContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(UserChangeLocalFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 上报区域信息
     */
    fun marketUpdateArea(model: UserAreaVo, callback: RequestReportLocalCallback?) {
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callback?.onFail()
            return
        }
        // The stored id is only checked, not sent. The task receives the model alone, and its
        // continuation also runs on a background thread, so the callback is not invoked on the UI
        // thread.
        val userId = AppHelper.getUserId()
        if (userId < 0L) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(MarketUpdateAreaTask(model), Task.BACKGROUND_EXECUTOR)
            .continueWith(MarketUpdateAreaContinuation(callback), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * 获取云控信息
     */
    fun getCloudInfo(
        callBack: RequestCloudControlCallback
    ) {
        //后台线程执行任务
        Task.call(GetCloudInfoTask(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetCloudInfoContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetCloudInfoFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 获取风控信息
     */
    fun getRiskControl(userId: Long, atoken: String, callBack: RequestATokenCloudControlCallback) {
        //后台线程执行任务
        Task.call(GetRiskControlTask(userId, atoken), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetRiskControlContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetRiskControlFinalContinuation(callBack), Task.UI_EXECUTOR)
    }

    /**
     * 上报收集的用户信息
     */
    fun reportCollectUserInfol(userId: Long, getWay: Int, userType: Int, callback: RequestReportCollectUserInfoCallback?) {
        // The id is supplied by the caller and only its sign is checked. There is no connectivity
        // check here.
        if (userId < 0) {
            callback?.onFail()
            return
        }
        //后台线程执行任务
        Task.call(ReportCollectUserInfoTask(userId, getWay, userType), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportCollectUserInfoContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportCollectUserInfoFinalContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 提交答题
     */
    fun getMarketAnswerQuestion(temp: AnswerQuestionVo, callBack: RequestMarketAnswerQuestionCallback) {
        // The submitted answer is also given to the final continuation, so the UI callback can be
        // matched with what was sent.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            if (AppHelper.isNotEmpty("您的网络开小差了，请检查网络情况")) {
                ToastUtils.show("您的网络开小差了，请检查网络情况")
            } else {
                ToastUtils.show("网络异常，请稍后再试")
            }
            callBack.onFail()
            return
        }
        var userId = AppHelper.getUserId()
        if (userId < 0) {
            callBack.onFail()
            MarketDeviceInitializer.initMarketDevice()
            return
        }
        //后台线程执行任务
        Task.call(GetMarketAnswerQuestionTask(temp, userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMarketAnswerQuestionContinuation(), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMarketAnswerQuestionFinalContinuation(callBack, temp), Task.UI_EXECUTOR)
    }

    /**
     * 上报师徒关系信息
     */
    fun reportMasterapprenticeinfoPost(master: InviterMaster, callback: RequestMasterApprenticenCallback?) {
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
        // Only a zero masterId is rejected here. reportShareApprenticeship rejects any value at or
        // below zero.
        if (master.masterId == 0L) {
            callback?.onFail()
            return
        }
        Task.call(ReportMasterApprenticeInfoTask(userId, master), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportMasterApprenticeInfoContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取上级的信息
     */
    fun getMasterInfo(masterId: Long, type: Int, callback: RequestMasterCallback?) {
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

        Task.call(GetMasterInfoTask(userId, masterId, type), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMasterInfoContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取上级分享信息
     */
    fun getMasterShareInfo(callback: RequestShareMasterInfoCallback?) {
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

        Task.call(GetMasterShareInfoTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMasterShareInfoContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取师徒关系
     */
    fun getMasterApprenticeData(callback: RequestInviteCallback?) {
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

        Task.call(GetMasterApprenticeDataTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetMasterApprenticeDataContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 分享带徒弟
     */
    fun reportShareApprenticeship(masterId: Long, callback: RequestSharedMasterApprenticenCallback?) {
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

        // A master id of zero or below fails before the request is built.
        if (masterId <= 0) {
            callback?.onFail()
            return
        }

        Task.call(ReportShareApprenticeshipTask(userId, masterId), Task.BACKGROUND_EXECUTOR)
            .continueWith(ReportShareApprenticeshipContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * 获取分享地址
     */
    fun getShareDwUrl(callback: RequestShareDwCallback?) {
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
        Task.call(GetShareDwUrlTask(userId), Task.BACKGROUND_EXECUTOR)
            .continueWith(GetShareDwUrlContinuation(callback), Task.UI_EXECUTOR)
    }

    /**
     * Starts device initialization on a background thread and reports through the callback on the
     * UI thread after the wait-for-all step completes.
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
            // Unlike the other requests, the offline path here shows only the toast and returns.
            // The callback is not notified, so callers must not wait on it for this case.
            return
        }
        // The device task is held in a Ref so that the final continuation, which only waits on
        // allDoneTask, can still read this task's own result or error once everything has
        // finished.
        val deviceTaskRef = Ref.ObjectRef<Task<*>>()
        val task = Task.call(PreMarketDeviceInitTask(postReq), Task.BACKGROUND_EXECUTOR)
        deviceTaskRef.element = task
        val tasks = ArrayList<Task<*>>()
        tasks.add(deviceTaskRef.element)
        // 等待所有任务完成
        val allDoneTask: Task<*>
        // An empty task list resolves at once to TASK_NULL, so the final continuation still runs
        // and the callback is still reached.
        if (tasks.size == 0) {
            allDoneTask = Task.TASK_NULL
        } else {
            // All continuations below share one counter seeded with tasks.size, one error list
            // guarded by errorLock, and one cancel flag. The final step waits on
            // completionSource.task rather than on any single task.
            val completionSource = TaskCompletionSource(0)
            val errors = ArrayList<Exception>()
            val errorLock = Any()
            val remaining = AtomicInteger(tasks.size)
            val isCancelled = AtomicBoolean(false)
            for (pending in tasks) {
                // IMMEDIATE_EXECUTOR runs the bookkeeping on whichever thread finishes each task,
                // with no extra executor hop. Only the final continuation moves to the UI thread.
                pending.continueWith(
                    WhenAllContinuation(errorLock, errors, isCancelled, remaining, completionSource),
                    Task.IMMEDIATE_EXECUTOR
                )
            }
            allDoneTask = completionSource.task
        }
        // The callback runs on the UI thread with the completed device task available through
        // deviceTaskRef.
        allDoneTask.continueWith(PreMarketDeviceInitContinuation(deviceTaskRef, callback), Task.UI_EXECUTOR)
    }

    companion object {

        /**
         * Compile-time constant, inlined at every use site, so changing it needs a rebuild of all
         * callers.
         */
        const val IS_DEBUG = false

        /**
         * The lazy delegate is synchronized by default, so concurrent first access still creates
         * exactly one instance.
         */
        val instance by lazy { APIRequestManager() }
    }
}
