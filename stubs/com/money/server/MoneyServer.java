// Stand-in for the app's own backend behind the mPaaS gateway (the "com.money" operations): in process, its state in memory seeded from seed.json beside it.
package com.money.server;

import com.alipay.mobile.common.rpc.RpcException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Every answer is computed from the request and the state, in the envelope the app parses:
 * {"code":"200","message":…,"currentTime":…,"result":…}. Codes: 200 done; 406 the user id is unknown (the
 * app then inits its device again); 409 the question was answered already (the app resyncs its
 * progress); 500 the request breaks a rule, with the reason in message; 503 the WeChat account is bound
 * to another user. 408 (close every screen) is never answered.
 */
public final class MoneyServer {

    private static final Gson GSON = new Gson();
    private static MoneyServer instance;

    public static synchronized MoneyServer get() {
        if (instance == null) {
            try (Reader in = new InputStreamReader(MoneyServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
                instance = new MoneyServer(GSON.fromJson(in, Seed.class));
            } catch (Exception e) {
                throw new IllegalStateException("seed.json of the backend stand-in", e);
            }
        }
        return instance;
    }

    static final class Seed {
        long nextUserId;
        Cloud cloud;
        List<String> reviewVersions;
        int iqPerRight;
        int popAdEvery;
        int collectAfter;
        double masterShare;
        double adRewardRate;
        double planMoney;
        List<Stage> stages;
        List<Region> areas;
        List<User> users;
        List<Question> questions;
        List<String> pictures;
        List<String> illustrations;
        List<WithdrawOption> withdrawOptions;
        Share share;
        JsonObject surprise;
    }

    static final class Cloud {
        int adStatus;
        int appCheckStatus;
        int payStatus;
        int isOpenReward;
    }

    static final class Stage {
        String name;
        double iq;
        double reward;
    }

    static final class Region {
        String code;
        String name;
        List<Region> cities = new ArrayList<>();
        List<Region> areas = new ArrayList<>();
    }

    static final class Question {
        long contentId;
        long page;
        String photo;
        String question;
        JsonArray answers;
    }

    static final class WithdrawOption {
        int withdrawId;
        double cash;
    }

    static final class Share {
        String title;
        String detail;
        String url;
        String downloadUrl;
    }

    static final class User {
        long userId;
        String name;
        String img;
        int sex;
        int age;
        double iq;
        long questionYes;
        long questionCount;
        double balance;
        double income;
        long registerTime;
        String provinceCode;
        String cityCode;
        String areaCode;
        int areaTime;
        Long masterId;
        String autograph;
        String life;
        String device;
        String token;
        String androidId;
        String openId;
        String unionId;
        String aliOpenId;
        String channel;
        boolean login;
        boolean collected;
        long page = 1;
        int indexNum = 1;
        double pendingPay;
        double earnedForMaster;
        double earnedForMasterToday;
        int answersDay;
        int answersToday;
        Set<Long> answered = new HashSet<>();
        Map<String, Double> paidShows = new HashMap<>();
        Map<Integer, Double> incomeByDay = new TreeMap<>();
        List<JsonObject> withdrawals = new ArrayList<>();
    }

    /** A finished answer: code, message and result. */
    private static final class Answer {
        final String code;
        final String message;
        final JsonElement result;

        Answer(String code, String message, JsonElement result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    private final Seed seed;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private long nextUserId;

    private MoneyServer(Seed seed) {
        this.seed = seed;
        this.nextUserId = seed.nextUserId;
        for (User user : seed.users) {
            user.device = digest("device", user.userId);
            user.token = digest("token", user.userId);
            users.put(user.userId, user);
        }
    }

    /**
     * One gateway call: the operation type, the request headers and the request data (a JSON array
     * holding the request object; a POST-style request carries its body in "_requestBody").
     */
    public synchronized String call(String operation, Map<String, String> headers, String requestData) {
        JsonArray args = JsonParser.parseString(requestData).getAsJsonArray();
        JsonObject request = args.size() > 0 && args.get(0).isJsonObject() ? args.get(0).getAsJsonObject() : new JsonObject();
        JsonObject body = request.has("_requestBody") && request.get("_requestBody").isJsonObject()
                ? request.getAsJsonObject("_requestBody") : request;
        Answer answer = answer(operation, body, headers);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer.code);
        envelope.addProperty("message", answer.message);
        envelope.addProperty("currentTime", System.currentTimeMillis());
        envelope.add("result", answer.result == null ? JsonNull.INSTANCE : answer.result);
        return envelope.toString();
    }

    private Answer answer(String operation, JsonObject b, Map<String, String> headers) {
        switch (operation) {
            case "com.money.user.marketInit":
                return marketInit(b, headers);
            case "com.money.user.cloudControl":
                return ok(cloud(b));
            case "com.money.user.v3.contentInfoList":
                return contentList(b);
            case "com.money.user.beautifulImgList":
                return pictures(b, seed.pictures);
            case "com.money.user.userRecommendList":
                return pictures(b, seed.illustrations);
            case "com.money.user.barrageList":
                return barrage();
            default:
                break;
        }
        // every other operation acts for a known user
        long userId = longOf(b, b.has("apprenticeId") ? "apprenticeId" : "userId");
        if (b.has("userAdvertRecord")) {
            userId = longOf(b.getAsJsonObject("userAdvertRecord"), "userId");
        }
        User user = users.get(userId);
        if (user == null) {
            return new Answer("406", "用户不存在", null);
        }
        switch (operation) {
            case "com.money.user.v2.getMarketUserInfo":
                return ok(userInfo(user));
            case "com.money.user.marketUserAreaInfo":
                return ok(user.provinceCode == null ? null : areaInfo(user));
            case "com.money.user.v2.riskControl":
                return ok(cloud(b));
            case "com.money.sever.getStsToken":
                return stsToken(user);
            case "com.money.user.v3.lastQuestionReport":
                user.page = longOf(b, "page");
                user.indexNum = (int) longOf(b, "indexNum");
                return ok(null);
            case "com.money.user.v2.collectUserInfo":
                user.sex = (int) longOf(b, "sex");
                user.age = (int) longOf(b, "age");
                user.collected = true;
                return ok(null);
            case "com.money.user.marketUserRankInfo":
                return ok(obj("provinceRank", rankIn(user, "provinceCode", str(b, "provinceCode")),
                        "cityRank", rankIn(user, "cityCode", str(b, "cityCode")),
                        "areaRank", rankIn(user, "areaCode", str(b, "areaCode"))));
            case "com.money.user.v3.marketAnswerQuestion":
                return answerQuestion(user, b);
            case "com.money.user.marketQuestionRankingList":
                return ok(regionRanks(user));
            case "com.money.user.v2.marketRankingList":
                return billboard(b);
            case "com.money.user.v2.getCityRankingList":
                return impact(user, b);
            case "com.money.user.marketUpdateUserArea":
                return setArea(user, str(b, "provinceCode"), str(b, "cityCode"), str(b, "areaCode"));
            case "com.money.user.marketUserArea":
                return setArea(user, codeOf(seed.areas, str(b, "province")),
                        str(b, "cityCode") != null ? str(b, "cityCode") : codeOf(citiesOf(seed.areas), str(b, "city")),
                        codeOf(areasOf(seed.areas), str(b, "district")));
            case "com.money.user.marketUpdateArea":
                return changeArea(user, b.has("data") ? b.getAsJsonObject("data") : new JsonObject());
            case "com.money.user.getMarketWechatToken":
                return wechatToken(b);
            case "com.money.user.marketBindWechat":
                return bindWechat(user, b);
            case "com.money.user.marketBindAli":
                return bindAli(user, b);
            case "com.money.user.getWithdrawConfigList":
                return withdrawOptions(user);
            case "com.money.user.userSendWithdraw":
                return withdraw(user, b);
            case "com.money.user.getUserWithdrawList":
                return ok(page(b, new ArrayList<>(user.withdrawals)));
            case "com.money.user.getMasterInfo":
            case "com.money.user.createMasterApprenticeInfo":
            case "com.money.user.shareApprenticeship":
                return master(user, operation, longOf(b, "masterId"));
            case "com.money.user.userShare":
                return ok(obj("shareTitle", seed.share.title, "shareDetail", seed.share.detail,
                        "shareUrl", seed.share.url + "?inviter=" + user.userId, "type", 1));
            case "com.money.user.getShareDownUrl":
                return ok(new JsonPrimitive(seed.share.downloadUrl + "?inviter=" + user.userId));
            case "com.money.user.getMasterApprenticeData":
                return ok(inviteHome(user));
            case "com.money.user.getApprenticeList":
            case "com.money.user.getToDayMoneyInfo":
                return ok(page(b, apprentices(user, operation.endsWith("getToDayMoneyInfo"))));
            case "com.money.user.getDayMoneyList":
                return ok(page(b, incomes(user)));
            case "com.money.user.marketLoginOff":
                users.remove(user.userId);
                for (User other : users.values()) {
                    if (Long.valueOf(user.userId).equals(other.masterId)) {
                        other.masterId = null;
                    }
                }
                return ok(new JsonPrimitive(1));
            case "com.money.user.marketLoginOut":
                user.login = false;
                user.token = digest("token", user.userId + System.nanoTime());
                return ok(new JsonPrimitive(1));
            case "com.money.user.surpriseRewardConfig":
                return ok(seed.surprise);
            case "com.money.user.surpriseRewardReport":
                return surpriseReward(user, b);
            case "com.money.user.marketAdvertReport":
                double reward = payShow(user, b);
                return ok(obj("rewardCash", reward, "userCash", round2(user.balance)));
            default:
                throw new RpcException(3001, "unknown operation " + operation);
        }
    }

    // ---- device and user

    private Answer marketInit(JsonObject b, Map<String, String> headers) {
        User user = users.get(longOf(b, "userId"));
        String device = headers.get("X-Mgs-Proxy-Device");
        String androidId = str(b, "androidId");
        for (User other : users.values()) {
            if (user == null && device != null && device.equals(other.device)) {
                user = other;
            }
        }
        for (User other : users.values()) {
            if (user == null && androidId != null && !"-1".equals(androidId) && androidId.equals(other.androidId)) {
                user = other;
            }
        }
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.name = "用户" + user.userId;
            user.img = "file:///android_asset/pics/avatar.png";
            user.registerTime = System.currentTimeMillis();
            user.device = digest("device", user.userId + ":" + androidId);
            user.token = digest("token", user.userId + ":" + androidId);
            user.androidId = androidId;
            user.sex = (int) longOf(b, "sex");
            user.age = (int) longOf(b, "age");
            users.put(user.userId, user);
        }
        user.channel = str(b, "channel");
        JsonObject answer = userDevice(user);
        answer.addProperty("userToken", user.token);
        answer.addProperty("isPosition", user.provinceCode == null ? 0 : 1);
        answer.addProperty("isOpenReward", seed.cloud.isOpenReward);
        answer.addProperty("attribution", longOf(b, "attribution"));
        // the address the server sees the device at: this machine
        answer.addProperty("ip", "127.0.0.1");
        answer.addProperty("channel", user.channel);
        answer.addProperty("version", str(b, "version"));
        return ok(answer);
    }

    private JsonObject userDevice(User user) {
        return obj("userId", user.userId, "userDevice", user.device, "openId", user.openId, "unionId", user.unionId,
                "aliOpenId", user.aliOpenId, "name", user.name, "img", user.img, "sex", user.sex, "age", user.age,
                "isLogin", user.login ? 1 : 0, "userStatus", 1, "token", user.token);
    }

    private JsonObject userInfo(User user) {
        int stage = stageOf(user.iq);
        long days = (System.currentTimeMillis() - user.registerTime) / 86_400_000L + 1;
        return obj("userId", user.userId, "appId", "100059", "channel", user.channel, "deviceId", user.device,
                "activeDay", days, "iqCount", BigDecimal.valueOf(user.iq), "iqName", seed.stages.get(stage).name,
                "currentStage", stage + 1, "targetStage", Math.min(stage + 2, seed.stages.size()),
                "questionYes", user.questionYes, "questionNo", user.questionCount - user.questionYes,
                "questionCount", user.questionCount, "page", user.page, "indexNum", user.indexNum,
                "rank", rankIn(user, null, null), "rankArea", areaName(user), "userCash", (int) user.balance,
                "isPopCollect", user.collected ? 1 : 0, "popCollectNum", seed.collectAfter);
    }

    private JsonObject cloud(JsonObject b) {
        Cloud c = seed.cloud;
        boolean review = seed.reviewVersions.contains(str(b, "version"));
        return obj("adStatus", c.adStatus, "appCheckStatus", review ? 0 : c.appCheckStatus, "payStatus", c.payStatus,
                "isOpenReward", c.isOpenReward);
    }

    private Answer stsToken(User user) {
        long now = System.currentTimeMillis();
        return ok(obj("accessKeyId", "STS." + digest("key", user.userId + ":" + now).substring(0, 16),
                "accessKeySecret", digest("secret", user.userId + ":" + now), "token", digest("sts", user.userId + ":" + now),
                "expiration", now + 3_600_000L));
    }

    // ---- questions

    private Answer contentList(JsonObject b) {
        long page = Math.max(1, longOf(b, "page"));
        User user = users.get(longOf(b, "userId"));
        JsonArray list = new JsonArray();
        for (Question q : seed.questions) {
            if (q.page != page) {
                continue;
            }
            list.add(obj("contentId", q.contentId, "pageNum", q.page, "currentNum", list.size() + 1, "photoUrl", q.photo,
                    "ossId", "oss" + q.contentId, "question", q.question, "rightTitle", rightAnswer(q),
                    "isRead", user != null && user.answered.contains(q.contentId),
                    "questions", obj("question", q.question, "answerList", q.answers)));
        }
        return ok(list);
    }

    private Answer answerQuestion(User user, JsonObject b) {
        long contentId = longOf(b, "contentId");
        Question question = null;
        for (Question q : seed.questions) {
            if (q.contentId == contentId) {
                question = q;
            }
        }
        if (question == null) {
            return new Answer("500", "题目不存在", null);
        }
        if (user.answered.contains(contentId)) {
            return new Answer("409", "该题已经答过", null);
        }
        int rankBefore = rankIn(user, null, null);
        int stageBefore = stageOf(user.iq);
        boolean right = b.has("isOk") && b.get("isOk").getAsBoolean();
        user.answered.add(contentId);
        user.questionCount++;
        user.page = longOf(b, "page");
        user.indexNum = (int) longOf(b, "indexNum");
        int today = today();
        if (user.answersDay != today) {
            user.answersDay = today;
            user.answersToday = 0;
            user.earnedForMasterToday = 0;
        }
        user.answersToday++;
        if (right) {
            user.questionYes++;
            user.iq += seed.iqPerRight;
            User master = user.masterId == null ? null : users.get(user.masterId);
            if (master != null) {
                earn(master, seed.masterShare);
                user.earnedForMaster += seed.masterShare;
                user.earnedForMasterToday += seed.masterShare;
            }
        }
        int stage = stageOf(user.iq);
        int rank = rankIn(user, null, null);
        double pay = 0;
        boolean payOn = seed.cloud.payStatus == 1;
        if (stage > stageBefore && payOn) {
            pay = seed.stages.get(stage).reward;
            if (user.aliOpenId == null) {
                user.pendingPay += pay;
            } else {
                earn(user, pay);
            }
        }
        int others = users.size() - 1;
        int beaten = users.size() - rank;
        return ok(obj("userIqCount", BigDecimal.valueOf(user.iq), "iqName", seed.stages.get(stage).name,
                "currentStage", stage + 1, "targetStage", Math.min(stage + 2, seed.stages.size()),
                "questionYes", user.questionYes, "rank", rank, "isRank", rank < rankBefore ? 1 : 0,
                "isUp", stage > stageBefore ? 1 : 0, "percent", (others == 0 ? 100 : beaten * 100 / others) + "%",
                "isPay", pay > 0 && user.aliOpenId != null ? 1 : 0, "payAmount", pay,
                "isBindAli", pay > 0 && user.aliOpenId == null ? 1 : 0, "rewardCash", (int) pay,
                "userCash", (int) user.balance, "isOpenReward", seed.cloud.isOpenReward,
                "isPopAd", seed.cloud.adStatus == 1 && user.questionCount % seed.popAdEvery == 0 ? 1 : 0));
    }

    private Answer pictures(JsonObject b, List<String> all) {
        long pageNum = longOf(b, "pageNum");
        if (pageNum < 1) {
            return new Answer("500", "页码错误", null);
        }
        JsonArray list = new JsonArray();
        long size = Math.max(1, longOf(b, "pageSize"));
        for (long i = (pageNum - 1) * size; i < all.size() && i < pageNum * size; i++) {
            list.add(all.get((int) i));
        }
        // the pictures are local files: no resizing suffix to append
        return ok(obj("hd", "", "scale", "", "list", list));
    }

    private Answer barrage() {
        JsonArray list = new JsonArray();
        for (User user : sortedByIq(null, null)) {
            if (user.questionYes > 0) {
                list.add(obj("content", user.name + "答对了" + user.questionYes + "题", "url", user.img));
            }
        }
        return ok(list);
    }

    // ---- ranks and areas

    private List<User> sortedByIq(String field, String code) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (field == null || code != null && code.equals(codeOfUser(user, field))) {
                list.add(user);
            }
        }
        list.sort(Comparator.comparingDouble((User u) -> -u.iq).thenComparingLong(u -> u.userId));
        return list;
    }

    /** The user's place among all users (field null) or among those of one region; null when not in it. */
    private Integer rankIn(User user, String field, String code) {
        if (field != null && code == null) {
            return null;
        }
        int rank = sortedByIq(field, code).indexOf(user) + 1;
        return rank == 0 ? null : rank;
    }

    private static String codeOfUser(User user, String field) {
        return "provinceCode".equals(field) ? user.provinceCode : "cityCode".equals(field) ? user.cityCode : user.areaCode;
    }

    private Answer billboard(JsonObject b) {
        int type = (int) longOf(b, "type");
        if (type < 1 || type > 3) {
            return new Answer("500", "榜单类型错误", null);
        }
        String adCode = str(b, "adCode");
        String field = type == 1 ? "provinceCode" : type == 2 ? "cityCode" : "areaCode";
        JsonArray list = new JsonArray();
        for (User user : sortedByIq(adCode == null || adCode.isEmpty() ? null : field, adCode)) {
            list.add(obj("userId", user.userId, "userName", user.name, "img", user.img, "iqCount", user.iq,
                    "rank", list.size() + 1, "age", user.age, "sex", user.sex, "provinceName", nameOf(user.provinceCode),
                    "cityName", nameOf(user.cityCode), "areaName", nameOf(user.areaCode), "autograph", user.autograph,
                    "life", user.life));
        }
        return ok(list);
    }

    private JsonObject regionRanks(User user) {
        Region province = find(seed.areas, user.provinceCode);
        Region city = province == null ? null : find(province.cities, user.cityCode);
        return obj("province", regionBoard(seed.areas, "provinceCode", user.provinceCode),
                "city", regionBoard(province == null ? List.of() : province.cities, "cityCode", user.cityCode),
                "area", regionBoard(city == null ? List.of() : city.areas, "areaCode", user.areaCode));
    }

    /** Regions ranked by the right answers of their users, with the user's own region as currentUser. */
    private JsonObject regionBoard(List<Region> regions, String field, String own) {
        List<JsonObject> items = new ArrayList<>();
        for (Region region : regions) {
            long answers = 0;
            for (User user : sortedByIq(field, region.code)) {
                answers += user.questionYes;
            }
            items.add(obj("adCode", region.code, "adName", region.name, "adNum", answers));
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> -o.get("adNum").getAsLong()));
        JsonArray list = new JsonArray();
        JsonObject current = null;
        for (JsonObject item : items) {
            item.addProperty("rank", list.size() + 1);
            list.add(item);
            if (item.get("adCode").getAsString().equals(own)) {
                current = item;
            }
        }
        return obj("list", list, "currentUser", current);
    }

    private Answer impact(User user, JsonObject b) {
        String adCode = str(b, "adCode");
        List<Region> regions = seed.areas;
        String field = "provinceCode";
        Region province = find(seed.areas, adCode);
        Region city = find(citiesOf(seed.areas), adCode);
        if (longOf(b, "isFirst") != 1 && province != null) {
            regions = province.cities;
            field = "cityCode";
        } else if (longOf(b, "isFirst") != 1 && city != null) {
            regions = city.areas;
            field = "areaCode";
        }
        JsonArray list = new JsonArray();
        for (Region region : regions) {
            JsonArray people = new JsonArray();
            long answers = 0;
            for (User other : sortedByIq(field, region.code)) {
                answers += other.questionYes;
                people.add(obj("userId", other.userId, "name", other.name, "avatar", other.img, "age", other.age,
                        "sex", other.sex, "provinceName", nameOf(other.provinceCode), "cityName", nameOf(other.cityCode),
                        "areaName", nameOf(other.areaCode), "autograph", other.autograph, "life", other.life,
                        "isLocalUser", other == user));
            }
            list.add(obj("adCode", region.code, "adName", region.name, "adNum", answers, "isShow", people.size() > 0 ? 1 : 0,
                    "userInfos", people));
        }
        return ok(obj("todayQuestionNum", user.answersDay == today() ? user.answersToday : 0, "list", list));
    }

    private Answer setArea(User user, String provinceCode, String cityCode, String areaCode) {
        Region province = find(seed.areas, provinceCode);
        Region city = province == null ? null : find(province.cities, cityCode);
        Region area = city == null ? null : find(city.areas, areaCode);
        if (province == null || cityCode != null && !cityCode.isEmpty() && city == null
                || areaCode != null && !areaCode.isEmpty() && area == null) {
            return new Answer("500", "暂不支持该地区", null);
        }
        user.provinceCode = province.code;
        user.cityCode = city == null ? null : city.code;
        user.areaCode = area == null ? null : area.code;
        user.areaTime = (int) (System.currentTimeMillis() / 1000);
        return ok(areaInfo(user));
    }

    /** The area located from the device's IP: given only to a user who has none yet. */
    private Answer changeArea(User user, JsonObject data) {
        if (user.provinceCode != null) {
            return ok(areaInfo(user));
        }
        Region area = find(areasOf(seed.areas), str(data, "adcode"));
        if (area != null) {
            for (Region city : citiesOf(seed.areas)) {
                if (city.areas.contains(area)) {
                    return setArea(user, province(city).code, city.code, area.code);
                }
            }
        }
        return setArea(user, codeOf(seed.areas, str(data, "prov")), codeOf(citiesOf(seed.areas), str(data, "city")),
                codeOf(areasOf(seed.areas), str(data, "district")));
    }

    private JsonObject areaInfo(User user) {
        return obj("provinceCode", user.provinceCode, "provinceName", nameOf(user.provinceCode),
                "provinceRankName", rankName(user.provinceCode), "cityCode", user.cityCode, "cityName", nameOf(user.cityCode),
                "cityRankName", rankName(user.cityCode), "areaCode", user.areaCode, "areaName", nameOf(user.areaCode),
                "areaRankName", rankName(user.areaCode), "updateTime", user.areaTime);
    }

    private String rankName(String code) {
        return code == null ? null : nameOf(code) + "榜";
    }

    private String areaName(User user) {
        String name = nameOf(user.areaCode != null ? user.areaCode : user.cityCode != null ? user.cityCode : user.provinceCode);
        return name == null ? "暂无" : name;
    }

    private String nameOf(String code) {
        List<Region> all = new ArrayList<>(seed.areas);
        all.addAll(citiesOf(seed.areas));
        all.addAll(areasOf(seed.areas));
        Region region = find(all, code);
        return region == null ? null : region.name;
    }

    private Region province(Region city) {
        for (Region province : seed.areas) {
            if (province.cities.contains(city)) {
                return province;
            }
        }
        return null;
    }

    private static List<Region> citiesOf(List<Region> provinces) {
        List<Region> list = new ArrayList<>();
        for (Region province : provinces) {
            list.addAll(province.cities);
        }
        return list;
    }

    private static List<Region> areasOf(List<Region> provinces) {
        List<Region> list = new ArrayList<>();
        for (Region city : citiesOf(provinces)) {
            list.addAll(city.areas);
        }
        return list;
    }

    private static Region find(List<Region> regions, String code) {
        for (Region region : regions) {
            if (region.code.equals(code)) {
                return region;
            }
        }
        return null;
    }

    /** The code of the region with that name (a located name may lack the 省/市/区 ending). */
    private static String codeOf(List<Region> regions, String name) {
        for (Region region : regions) {
            if (name != null && !name.isEmpty() && (region.name.equals(name) || region.name.startsWith(name))) {
                return region.code;
            }
        }
        return null;
    }

    // ---- sign-in

    private Answer wechatToken(JsonObject b) {
        String code = str(b, "code");
        if (code == null || code.isEmpty()) {
            return new Answer("500", "授权码为空", null);
        }
        return ok(obj("access_token", digest("access", code), "openid", "o" + digest("openid", code).substring(0, 27),
                "expires_in", 7200, "refresh_token", digest("refresh", code), "scope", "snsapi_userinfo"));
    }

    private Answer bindWechat(User user, JsonObject b) {
        String openId = str(b, "openId");
        if (openId == null || openId.isEmpty()) {
            return new Answer("500", "微信信息为空", null);
        }
        for (User other : users.values()) {
            if (other != user && openId.equals(other.openId)) {
                return new Answer("503", "该微信已绑定其他设备", null);
            }
        }
        user.openId = openId;
        user.unionId = str(b, "unionId");
        user.name = str(b, "name") != null ? str(b, "name") : user.name;
        user.img = str(b, "img") != null ? str(b, "img") : user.img;
        user.sex = (int) longOf(b, "sex");
        user.login = true;
        user.token = digest("token", user.userId + ":" + openId);
        return ok(userDevice(user));
    }

    private Answer bindAli(User user, JsonObject b) {
        String code = str(b, "code");
        if (code == null || code.isEmpty()) {
            return new Answer("500", "授权码为空", null);
        }
        String aliOpenId = "2088" + new BigInteger(digest("ali", code), 16).toString().substring(0, 12);
        for (User other : users.values()) {
            if (other != user && aliOpenId.equals(other.aliOpenId)) {
                return new Answer("500", "该支付宝已绑定其他账号", null);
            }
        }
        user.aliOpenId = aliOpenId;
        double pay = user.pendingPay;
        user.pendingPay = 0;
        earn(user, pay);
        int stage = stageOf(user.iq);
        return ok(obj("aliOpenid", aliOpenId, "isPay", pay > 0 ? 1 : 0, "payAmount", pay, "currentStage", stage + 1,
                "targetStage", Math.min(stage + 2, seed.stages.size())));
    }

    // ---- money

    private Answer withdrawOptions(User user) {
        JsonArray list = new JsonArray();
        for (WithdrawOption option : seed.withdrawOptions) {
            list.add(obj("withdrawId", option.withdrawId, "cash", option.cash, "isSelect", list.size() == 0));
        }
        return ok(obj("balanceMoney", round2(user.balance), "list", list));
    }

    private Answer withdraw(User user, JsonObject b) {
        WithdrawOption chosen = null;
        for (WithdrawOption option : seed.withdrawOptions) {
            if (option.withdrawId == longOf(b, "withdrawId") && option.cash == doubleOf(b, "cash")) {
                chosen = option;
            }
        }
        if (chosen == null) {
            return new Answer("500", "提现金额有误", null);
        }
        if (user.aliOpenId == null) {
            return new Answer("500", "请先绑定支付宝", null);
        }
        if (chosen.cash > user.balance + 1e-9) {
            return new Answer("500", "余额不足", null);
        }
        user.balance = round2(user.balance - chosen.cash);
        user.withdrawals.add(0, obj("createTime", System.currentTimeMillis(), "status", 2,
                "withdrawCash", (int) chosen.cash, "withdrawRubric", "提现到支付宝"));
        return ok(null);
    }

    private Answer surpriseReward(User user, JsonObject b) {
        double reward = payShow(user, b.getAsJsonObject("userAdvertRecord"));
        boolean ali = b.has("isAliLogin") && b.get("isAliLogin").getAsBoolean();
        boolean wechat = b.has("isWechatLogin") && b.get("isWechatLogin").getAsBoolean();
        return ok(obj("status", reward > 0 ? 1 : 0, "rewardCash", reward, "payType", ali ? 1 : wechat ? 2 : 0));
    }

    /**
     * What an ad report earns: its revenue's share, paid only for a show (adStatus 1) and once per show
     * (adId); a repeat report of a show answers its reward again without paying it.
     */
    private double payShow(User user, JsonObject record) {
        String adId = record == null ? null : str(record, "adId");
        if (adId == null || longOf(record, "adStatus") != 1) {
            return 0;
        }
        Double reward = user.paidShows.get(adId);
        if (reward == null) {
            reward = round2(doubleOf(record, "publisherRevenue") * seed.adRewardRate);
            user.paidShows.put(adId, reward);
            earn(user, reward);
        }
        return reward;
    }

    private void earn(User user, double amount) {
        if (amount <= 0) {
            return;
        }
        user.balance = round2(user.balance + amount);
        user.income = round2(user.income + amount);
        user.incomeByDay.merge(today(), amount, Double::sum);
    }

    private Answer master(User user, String operation, long masterId) {
        User master = users.get(masterId);
        if (master == null) {
            return new Answer("500", "邀请码不存在", null);
        }
        if (master == user) {
            return new Answer("500", "不能绑定自己", null);
        }
        if (user.masterId != null) {
            return new Answer("500", "已经绑定过师傅", null);
        }
        if (operation.endsWith("getMasterInfo")) {
            return ok(obj("masterId", master.userId, "masterName", master.name, "masterImg", master.img));
        }
        user.masterId = master.userId;
        return ok(null);
    }

    private JsonObject inviteHome(User user) {
        JsonArray images = new JsonArray();
        for (User other : users.values()) {
            if (Long.valueOf(user.userId).equals(other.masterId)) {
                images.add(other.img);
            }
        }
        User master = user.masterId == null ? null : users.get(user.masterId);
        Double income = user.incomeByDay.get(today());
        return obj("apprenticeImg", images, "apprenticeNum", images.size(), "balanceMoney", round2(user.balance),
                "dayMoney", income == null ? 0 : round2(income), "money", round2(user.income), "planMoney", seed.planMoney,
                "masterInfo", obj("masterImg", master == null ? null : master.img, "masterName", master == null ? null : master.name,
                        "status", master == null ? 0 : 1));
    }

    private List<JsonObject> apprentices(User user, boolean todayOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (User other : users.values()) {
            if (!Long.valueOf(user.userId).equals(other.masterId)) {
                continue;
            }
            int answers = other.answersDay == today() ? other.answersToday : 0;
            list.add(todayOnly
                    ? obj("apprenticeImg", other.img, "apprenticeName", other.name,
                    "ecpm", round2(other.answersDay == today() ? other.earnedForMasterToday : 0),
                    "readVideoNum", answers, "registerTime", (int) (other.registerTime / 1000))
                    : obj("apprenticeImg", other.img, "apprenticeName", other.name, "ecpm", round2(other.earnedForMaster),
                    "readVideoNum", answers, "registerTime", other.registerTime));
        }
        return list;
    }

    private List<JsonObject> incomes(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Double> day : user.incomeByDay.entrySet()) {
            list.add(0, obj("dayTime", day.getKey(), "money", BigDecimal.valueOf(round2(day.getValue())).toPlainString()));
        }
        return list;
    }

    // ---- helpers

    private int stageOf(double iq) {
        int stage = 0;
        for (int i = 0; i < seed.stages.size(); i++) {
            if (iq >= seed.stages.get(i).iq) {
                stage = i;
            }
        }
        return stage;
    }

    private static String rightAnswer(Question q) {
        for (JsonElement answer : q.answers) {
            if (answer.getAsJsonObject().get("isOk").getAsInt() == 1) {
                return answer.getAsJsonObject().get("answer").getAsString();
            }
        }
        return null;
    }

    /** pageNum (from 1) and pageSize (20 when absent) of the request applied to the list. */
    private static JsonArray page(JsonObject b, List<JsonObject> all) {
        long pageNum = Math.max(1, longOf(b, "pageNum"));
        long size = longOf(b, "pageSize") > 0 ? longOf(b, "pageSize") : 20;
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * size; i < all.size() && i < pageNum * size; i++) {
            list.add(all.get((int) i));
        }
        return list;
    }

    private static int today() {
        return Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String digest(String kind, Object value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((kind + ":" + value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : hash) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long longOf(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : new BigDecimal(e.getAsString()).longValue();
    }

    private static double doubleOf(JsonObject b, String key) {
        JsonElement e = b == null ? null : b.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Answer ok(JsonElement result) {
        return new Answer("200", "成功", result);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }
}
