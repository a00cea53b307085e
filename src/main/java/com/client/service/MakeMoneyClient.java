/*
 * Declares the backend's remote operations for the RPC framework to turn into a proxy. Each method
 * is bound to the operation name in its OperationType annotation, takes a single request object,
 * and returns the raw response as a String for the caller to parse. Every method also carries
 * SignCheck.
 */
package com.client.service;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.client.service.callback.ApiUserV1CreatemasterapprenticeinfoPostReq;
import com.client.service.request.ApiServerV1GetststokenGetReq;
import com.client.service.request.ApiUserMarketV1GetmarketwechattokenGetReq;
import com.client.service.request.ApiUserMarketV1MarketadvertreportPostReq;
import com.client.service.request.ApiUserMarketV1MarketbindaliGetReq;
import com.client.service.request.ApiUserMarketV1MarketbindwechatPostReq;
import com.client.service.request.ApiUserMarketV1MarketinitPostReq;
import com.client.service.request.ApiUserMarketV1MarketloginoffGetReq;
import com.client.service.request.ApiUserMarketV1MarketloginoutGetReq;
import com.client.service.request.ApiUserMarketV1MarketquestionrankinglistGetReq;
import com.client.service.request.ApiUserMarketV1MarketupdateareaPostReq;
import com.client.service.request.ApiUserMarketV1MarketupdateuserareaPostReq;
import com.client.service.request.ApiUserMarketV1MarketuserareaPostReq;
import com.client.service.request.ApiUserMarketV1MarketuserareainfoGetReq;
import com.client.service.request.ApiUserMarketV1MarketuserrankinfoPostReq;
import com.client.service.request.ApiUserMarketV2BeautifulimglistGetReq;
import com.client.service.request.ApiUserMarketV2CollectuserinfoPostReq;
import com.client.service.request.ApiUserMarketV2GetcityrankinglistGetReq;
import com.client.service.request.ApiUserMarketV2GetmarketuserinfoGetReq;
import com.client.service.request.ApiUserMarketV2MarketrankinglistGetReq;
import com.client.service.request.ApiUserMarketV2RiskcontrolPostReq;
import com.client.service.request.ApiUserMarketV2UserrecommendlistGetReq;
import com.client.service.request.ApiUserV1AdvertreportPostReq;
import com.client.service.request.ApiUserV1AnswerquestionPostReq;
import com.client.service.request.ApiUserV1BarragelistGetReq;
import com.client.service.request.ApiUserV1BindwechatPostReq;
import com.client.service.request.ApiUserV1CloudcontrolPostReq;
import com.client.service.request.ApiUserV1GetapprenticelistGetReq;
import com.client.service.request.ApiUserV1GetdaymoneylistGetReq;
import com.client.service.request.ApiUserV1GetmasterapprenticedataGetReq;
import com.client.service.request.ApiUserV1GetmasterinfoGetReq;
import com.client.service.request.ApiUserV1GetsharedownurlGetReq;
import com.client.service.request.ApiUserV1GettodaymoneyinfoGetReq;
import com.client.service.request.ApiUserV1GetuseraboutwithdrawcashGetReq;
import com.client.service.request.ApiUserV1GetuserinfoGetReq;
import com.client.service.request.ApiUserV1GetuserwithdrawlistGetReq;
import com.client.service.request.ApiUserV1GetwechattokenGetReq;
import com.client.service.request.ApiUserV1GetwithdrawconfiglistGetReq;
import com.client.service.request.ApiUserV1InitPostReq;
import com.client.service.request.ApiUserV1LoginoutGetReq;
import com.client.service.request.ApiUserV1ShareapprenticeshipGetReq;
import com.client.service.request.ApiUserV1SurpriserewardconfigGetReq;
import com.client.service.request.ApiUserV1SurpriserewardreportPostReq;
import com.client.service.request.ApiUserV1UserlotteryGetReq;
import com.client.service.request.ApiUserV1UserlotterylistGetReq;
import com.client.service.request.ApiUserV1UserpendingwithdrawlistGetReq;
import com.client.service.request.ApiUserV1UsersendwithdrawPostReq;
import com.client.service.request.ApiUserV1UsershareGetReq;
import com.client.service.request.ApiUserV1UserwithdrawPostReq;
import com.client.service.request.ApiUserV3ContentinfolistGetReq;
import com.client.service.request.ApiUserV3LastquestionreportGetReq;
import com.client.service.request.ApiUserV3MarketanswerquestionPostReq;

public interface MakeMoneyClient {

    /**
     * Init of the plain user API; the market API has its own init, bound to
     * com.money.user.marketInit further down.
     */
    @OperationType("com.money.user.init")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1InitPost(ApiUserV1InitPostReq req);


    /**
     * Plain logout; the market API has its own loginOut as well as a separate loginOff operation.
     */
    @OperationType("com.money.user.loginOut")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1LoginoutGet(ApiUserV1LoginoutGetReq req);


    /**
     * Method names encode V1, but V1 operation names carry no version segment, so only the
     * annotation string decides which remote operation runs.
     */
    @OperationType("com.money.user.getUserInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetuserinfoGet(ApiUserV1GetuserinfoGetReq req);


    /**
     * The operation name keeps its mixed-case ToDay spelling and must match the server's name
     * exactly; the lower-cased method name plays no part in that.
     */
    @OperationType("com.money.user.getToDayMoneyInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GettodaymoneyinfoGet(ApiUserV1GettodaymoneyinfoGetReq req);


    @OperationType("com.money.user.getDayMoneyList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetdaymoneylistGet(ApiUserV1GetdaymoneylistGetReq req);


    /**
     * First of three master and apprentice queries, each with its own request type and the same
     * String reply.
     */
    @OperationType("com.money.user.getApprenticeList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetapprenticelistGet(ApiUserV1GetapprenticelistGetReq req);


    @OperationType("com.money.user.getMasterApprenticeData")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetmasterapprenticedataGet(ApiUserV1GetmasterapprenticedataGetReq req);


    @OperationType("com.money.user.getMasterInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetmasterinfoGet(ApiUserV1GetmasterinfoGetReq req);


    /**
     * Its request type is imported from the callback package, unlike every other request type
     * here, which comes from the request package.
     */
    @OperationType("com.money.user.createMasterApprenticeInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1CreatemasterapprenticeinfoPost(ApiUserV1CreatemasterapprenticeinfoPostReq req);


    /**
     * WeChat binding in the plain API; the market API binds through marketBindWechat instead.
     */
    @OperationType("com.money.user.bindWechat")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1BindwechatPost(ApiUserV1BindwechatPostReq req);


    /**
     * Plain counterpart of getMarketWechatToken below; each has its own request type.
     */
    @OperationType("com.money.user.getWechatToken")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetwechattokenGet(ApiUserV1GetwechattokenGetReq req);


    @OperationType("com.money.user.getShareDownUrl")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetsharedownurlGet(ApiUserV1GetsharedownurlGetReq req);


    /**
     * Opens the withdrawal group. The Get and Post suffixes are only part of the Java names; the
     * annotation carries no HTTP verb, and only the operation name identifies the call.
     */
    @OperationType("com.money.user.getWithdrawConfigList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetwithdrawconfiglistGet(ApiUserV1GetwithdrawconfiglistGetReq req);


    /**
     * Ad report for the plain API; market ad reports go through marketAdvertReport instead.
     */
    @OperationType("com.money.user.advertReport")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1AdvertreportPost(ApiUserV1AdvertreportPostReq req);


    /**
     * Paired with surpriseRewardReport below; each is bound to its own operation.
     */
    @OperationType("com.money.user.surpriseRewardConfig")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1SurpriserewardconfigGet(ApiUserV1SurpriserewardconfigGetReq req);


    @OperationType("com.money.user.surpriseRewardReport")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1SurpriserewardreportPost(ApiUserV1SurpriserewardreportPostReq req);


    /**
     * userWithdraw and userSendWithdraw are separate operations with similar names, so each
     * annotation string must be kept exactly as written.
     */
    @OperationType("com.money.user.userWithdraw")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1UserwithdrawPost(ApiUserV1UserwithdrawPostReq req);


    @OperationType("com.money.user.userSendWithdraw")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1UsersendwithdrawPost(ApiUserV1UsersendwithdrawPostReq req);


    @OperationType("com.money.user.getUserWithdrawList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetuserwithdrawlistGet(ApiUserV1GetuserwithdrawlistGetReq req);


    @OperationType("com.money.user.userPendingWithdrawList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1UserpendingwithdrawlistGet(ApiUserV1UserpendingwithdrawlistGetReq req);


    @OperationType("com.money.user.getUserAboutWithdrawCash")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1GetuseraboutwithdrawcashGet(ApiUserV1GetuseraboutwithdrawcashGetReq req);


    /**
     * Paired with userLotteryList below; each has its own request type.
     */
    @OperationType("com.money.user.userLottery")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1UserlotteryGet(ApiUserV1UserlotteryGetReq req);


    @OperationType("com.money.user.userLotteryList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1UserlotterylistGet(ApiUserV1UserlotterylistGetReq req);


    @OperationType("com.money.user.userShare")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1UsershareGet(ApiUserV1UsershareGetReq req);


    @OperationType("com.money.user.shareApprenticeship")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1ShareapprenticeshipGet(ApiUserV1ShareapprenticeshipGetReq req);


    @OperationType("com.money.user.barrageList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1BarragelistGet(ApiUserV1BarragelistGetReq req);


    /**
     * Answering in the plain API; market answering uses the v3 marketAnswerQuestion operation.
     */
    @OperationType("com.money.user.answerQuestion")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1AnswerquestionPost(ApiUserV1AnswerquestionPostReq req);


    @OperationType("com.money.user.cloudControl")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV1CloudcontrolPost(ApiUserV1CloudcontrolPostReq req);


    /**
     * First operation here with a version segment in its name; the v3 matches the V3 in the method
     * name.
     */
    @OperationType("com.money.user.v3.contentInfoList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV3ContentinfolistGet(ApiUserV3ContentinfolistGetReq req);


    /**
     * The method name says V2, but the operation name has no v2 segment, so deriving the operation
     * from the method's version would point at a different name.
     */
    @OperationType("com.money.user.beautifulImgList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2BeautifulimglistGet(ApiUserMarketV2BeautifulimglistGetReq req);


    /**
     * Here the V2 in the method name does appear as a v2 segment in the operation.
     */
    @OperationType("com.money.user.v2.getMarketUserInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2GetmarketuserinfoGet(ApiUserMarketV2GetmarketuserinfoGetReq req);


    @OperationType("com.money.user.v2.getCityRankingList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2GetcityrankinglistGet(ApiUserMarketV2GetcityrankinglistGetReq req);


    @OperationType("com.money.user.v2.marketRankingList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2MarketrankinglistGet(ApiUserMarketV2MarketrankinglistGetReq req);


    /**
     * Like beautifulImgList, a V2 method whose operation name carries no version segment.
     */
    @OperationType("com.money.user.userRecommendList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2UserrecommendlistGet(ApiUserMarketV2UserrecommendlistGetReq req);


    @OperationType("com.money.user.v2.riskControl")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2RiskcontrolPost(ApiUserMarketV2RiskcontrolPostReq req);


    @OperationType("com.money.user.getMarketWechatToken")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1GetmarketwechattokenGet(ApiUserMarketV1GetmarketwechattokenGetReq req);


    @OperationType("com.money.user.marketBindWechat")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketbindwechatPost(ApiUserMarketV1MarketbindwechatPostReq req);


    /**
     * The Get suffix has no effect on how the call is made; only the operation name is used.
     */
    @OperationType("com.money.user.marketBindAli")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketbindaliGet(ApiUserMarketV1MarketbindaliGetReq req);


    @OperationType("com.money.user.marketLoginOut")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketloginoutGet(ApiUserMarketV1MarketloginoutGetReq req);


    /**
     * Distinct from marketLoginOut above; the two operation names differ only in Off versus Out.
     */
    @OperationType("com.money.user.marketLoginOff")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketloginoffGet(ApiUserMarketV1MarketloginoffGetReq req);


    @OperationType("com.money.user.marketInit")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketinitPost(ApiUserMarketV1MarketinitPostReq req);


    /**
     * marketUserAreaInfo, marketUpdateArea, marketUserArea and marketUpdateUserArea are four
     * separate operations with near-identical names, so each annotation must be matched with care.
     */
    @OperationType("com.money.user.marketUserAreaInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketuserareainfoGet(ApiUserMarketV1MarketuserareainfoGetReq req);


    @OperationType("com.money.user.marketUpdateArea")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketupdateareaPost(ApiUserMarketV1MarketupdateareaPostReq req);


    @OperationType("com.money.user.marketUserRankInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketuserrankinfoPost(ApiUserMarketV1MarketuserrankinfoPostReq req);


    /**
     * A market method bound to a v2 operation, still under the com.money.user prefix.
     */
    @OperationType("com.money.user.v2.collectUserInfo")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV2CollectuserinfoPost(ApiUserMarketV2CollectuserinfoPostReq req);


    @OperationType("com.money.user.marketQuestionRankingList")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketquestionrankinglistGet(ApiUserMarketV1MarketquestionrankinglistGetReq req);


    @OperationType("com.money.user.marketUserArea")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketuserareaPost(ApiUserMarketV1MarketuserareaPostReq req);


    @OperationType("com.money.user.marketAdvertReport")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketadvertreportPost(ApiUserMarketV1MarketadvertreportPostReq req);


    @OperationType("com.money.user.v3.marketAnswerQuestion")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV3MarketanswerquestionPost(ApiUserV3MarketanswerquestionPostReq req);


    /**
     * Named V3, and its operation also carries a v3 segment.
     */
    @OperationType("com.money.user.v3.lastQuestionReport")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserV3LastquestionreportGet(ApiUserV3LastquestionreportGetReq req);


    /**
     * Listed apart from the other area operations, but bound under the same com.money.user prefix.
     */
    @OperationType("com.money.user.marketUpdateUserArea")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiUserMarketV1MarketupdateuserareaPost(ApiUserMarketV1MarketupdateuserareaPostReq req);


    /**
     * The only operation here outside com.money.user; it uses the com.money.sever prefix exactly
     * as written.
     */
    @OperationType("com.money.sever.getStsToken")
    @SignCheck // 添加此注解进行安全签名校验
    public String apiServerV1GetststokenGet(ApiServerV1GetststokenGetReq req);


}
