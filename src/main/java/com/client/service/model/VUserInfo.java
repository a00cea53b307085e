/*
 * Holds one user's account and progress values as a mutable record. Each field starts at zero or
 * null and changes only through its setter, and each getter returns the stored value unchanged. No
 * setter checks its input, so negative counts, null strings and a null iqCount are kept as given.
 * The numeric fields mix int, long and BigDecimal, so callers must read each one through the
 * accessor of the matching type. toString assembles a parenthesised name=value text that covers
 * most, but not all, fields.
 */
package com.client.service.model;

import app.util.ClassNames;

import java.math.BigDecimal;

/**
 * Final and without a declared constructor, so instances come from the implicit no-argument
 * constructor and are then filled field by field through setters.
 */
public final class VUserInfo {
    private int activeDay;
    private String appId;
    private int cashOut;
    private String channel;
    private int convertCash;
    private int convertCashOut;
    private int currentStage;
    private int currentStageRewardNum;
    private String deviceId;
    private int indexNum;
    /**
     * The only BigDecimal field: it stays null until set, unlike the primitive fields that default
     * to 0, and it keeps exact decimal digits.
     */
    private BigDecimal iqCount;
    private String iqName;
    /**
     * Stored as an int, not a boolean; its accessors are isPopCollect() and setPopCollect(int), so
     * a name taken from the setter drops the is prefix that the field keeps.
     */
    private int isPopCollect;
    private int lotteryId;
    private int lotteryNum;
    private int lotteryStageNum;
    private int nextStageRewardNum;
    /**
     * page, questionCount, questionYes and userId are long while the remaining counters are int,
     * so values above 2147483647 fit only in those four.
     */
    private long page;
    private int popCollectNum;
    private long questionCount;
    private int questionNo;
    private long questionYes;
    private int rank;
    private String rankArea;
    private int readExcitationAdNum;
    private int readNum;
    private int rewardId;
    private int rewardNum;
    private int targetStage;
    private int timeControl;
    private int userCash;
    /**
     * A primitive long, so an id that was never set reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private long userId;
    private int userLevel;
    private String version;

    public final int getActiveDay() {
        return this.activeDay;
    }

    /**
     * Like every String getter here, returns null until the matching setter stores a value.
     */
    public final String getAppId() {
        return this.appId;
    }

    public final int getCashOut() {
        return this.cashOut;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final int getConvertCash() {
        return this.convertCash;
    }

    public final int getConvertCashOut() {
        return this.convertCashOut;
    }

    public final int getCurrentStage() {
        return this.currentStage;
    }

    public final int getCurrentStageRewardNum() {
        return this.currentStageRewardNum;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final int getIndexNum() {
        return this.indexNum;
    }

    /**
     * May return null if setIqCount was never called or was given null, so arithmetic on the
     * result needs a null check first.
     */
    public final BigDecimal getIqCount() {
        return this.iqCount;
    }

    public final String getIqName() {
        return this.iqName;
    }

    public final int getLotteryId() {
        return this.lotteryId;
    }

    public final int getLotteryNum() {
        return this.lotteryNum;
    }

    public final int getLotteryStageNum() {
        return this.lotteryStageNum;
    }

    public final int getNextStageRewardNum() {
        return this.nextStageRewardNum;
    }

    public final long getPage() {
        return this.page;
    }

    public final int getPopCollectNum() {
        return this.popCollectNum;
    }

    public final long getQuestionCount() {
        return this.questionCount;
    }

    public final int getQuestionNo() {
        return this.questionNo;
    }

    /**
     * Returns long while getQuestionNo returns int; arithmetic that combines the two widens
     * questionNo to long.
     */
    public final long getQuestionYes() {
        return this.questionYes;
    }

    public final int getRank() {
        return this.rank;
    }

    public final String getRankArea() {
        return this.rankArea;
    }

    public final int getReadExcitationAdNum() {
        return this.readExcitationAdNum;
    }

    public final int getReadNum() {
        return this.readNum;
    }

    public final int getRewardId() {
        return this.rewardId;
    }

    public final int getRewardNum() {
        return this.rewardNum;
    }

    public final int getTargetStage() {
        return this.targetStage;
    }

    public final int getTimeControl() {
        return this.timeControl;
    }

    public final int getUserCash() {
        return this.userCash;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final String getVersion() {
        return this.version;
    }

    /**
     * Returns the raw int rather than a boolean; any value, including negatives or 2, passes
     * through, so callers choose their own test such as != 0.
     */
    public final int isPopCollect() {
        return this.isPopCollect;
    }

    public final void setActiveDay(int activeDay) {
        this.activeDay = activeDay;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setCashOut(int cashOut) {
        this.cashOut = cashOut;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setConvertCash(int convertCash) {
        this.convertCash = convertCash;
    }

    public final void setConvertCashOut(int convertCashOut) {
        this.convertCashOut = convertCashOut;
    }

    public final void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public final void setCurrentStageRewardNum(int currentStageRewardNum) {
        this.currentStageRewardNum = currentStageRewardNum;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    /**
     * Stores the reference as passed, null included; BigDecimal keeps its scale, so 1.50 and 1.5
     * differ under equals although compareTo gives 0.
     */
    public final void setIqCount(BigDecimal iqCount) {
        this.iqCount = iqCount;
    }

    public final void setIqName(String iqName) {
        this.iqName = iqName;
    }

    public final void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public final void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public final void setLotteryStageNum(int lotteryStageNum) {
        this.lotteryStageNum = lotteryStageNum;
    }

    public final void setNextStageRewardNum(int nextStageRewardNum) {
        this.nextStageRewardNum = nextStageRewardNum;
    }

    /**
     * Accepts any long, 0 and negatives included.
     */
    public final void setPage(long page) {
        this.page = page;
    }

    /**
     * Writes the isPopCollect field; any int is accepted and the previous value is overwritten.
     */
    public final void setPopCollect(int isPopCollect) {
        this.isPopCollect = isPopCollect;
    }

    public final void setPopCollectNum(int popCollectNum) {
        this.popCollectNum = popCollectNum;
    }

    public final void setQuestionCount(long questionCount) {
        this.questionCount = questionCount;
    }

    public final void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public final void setQuestionYes(long questionYes) {
        this.questionYes = questionYes;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setRankArea(String rankArea) {
        this.rankArea = rankArea;
    }

    public final void setReadExcitationAdNum(int readExcitationAdNum) {
        this.readExcitationAdNum = readExcitationAdNum;
    }

    public final void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public final void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public final void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public final void setTargetStage(int targetStage) {
        this.targetStage = targetStage;
    }

    public final void setTimeControl(int timeControl) {
        this.timeControl = timeControl;
    }

    public final void setUserCash(int userCash) {
        this.userCash = userCash;
    }

    /**
     * Takes a primitive long, so passing a null Long from a caller fails with NullPointerException
     * during unboxing, before this method runs.
     */
    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * Appends fields in a fixed order that differs from their declaration order, ending with rank,
     * currentStage, targetStage and iqName; isPopCollect, popCollectNum and questionCount are not
     * printed.
     */
    @Override
    public String toString() {
        // StringBuilder.append writes null references as null, so a fresh instance begins
        // VUserInfo(activeDay=0, appId=null, cashOut=0. The builder, iqName and the closing ')'
        // then go to ClassNames.finishWithChar, whose result is returned.
        return ClassNames.finishWithChar(new StringBuilder("VUserInfo(activeDay=").append(this.activeDay).append(", appId=").append(this.appId)
                .append(", cashOut=").append(this.cashOut).append(", channel=").append(this.channel).append(", convertCash=")
                .append(this.convertCash).append(", convertCashOut=").append(this.convertCashOut)
                .append(", currentStageRewardNum=").append(this.currentStageRewardNum).append(", deviceId=").append(this.deviceId)
                .append(", indexNum=").append(this.indexNum).append(", lotteryId=").append(this.lotteryId).append(", lotteryNum=")
                .append(this.lotteryNum).append(", lotteryStageNum=").append(this.lotteryStageNum).append(", nextStageRewardNum=")
                .append(this.nextStageRewardNum).append(", page=").append(this.page).append(", questionNo=").append(this.questionNo)
                .append(", questionYes=").append(this.questionYes).append(", readExcitationAdNum=")
                .append(this.readExcitationAdNum).append(", readNum=").append(this.readNum).append(", rewardId=").append(this.rewardId)
                .append(", rewardNum=").append(this.rewardNum).append(", timeControl=").append(this.timeControl)
                .append(", userCash=").append(this.userCash).append(", userId=").append(this.userId).append(", userLevel=")
                .append(this.userLevel).append(", version=").append(this.version).append(", rankArea=").append(this.rankArea)
                .append(", iqCount=").append(this.iqCount).append(", rank=").append(this.rank).append(", currentStage=")
                .append(this.currentStage).append(", targetStage=").append(this.targetStage).append(", iqName="), this.iqName, ')');
    }
}
