/*
 * Mutable holder for activation and attribution fields, with no locking. Its fields are filled
 * from reply JSON by InfoSerializer. hasDeviceId and isMatched give the two tests that
 * ActivationTracker combines into "activated", and a value changes only when a setter is called.
 */
package com.da.business.middle.session;

import android.text.TextUtils;

public class MiddleEndInfo2 {
    public String deviceId;//设备id
    public String promotionId;//单元id
    public String projectId;//计划id
    public String channel;//渠道编号
    public String deviceMark;//设备唯一标识
    public String jihuoTime;//激活时间
    public String advertiserId;//广告主id
    public int matchType;//匹配类型。标记能否匹配上的字段
    /**
     * time1 to time3 are loaded into these three fields, but putToJson never writes them out.
     */
    public int firstTime;
    public int secondTime;
    public int thirdTime;

    public String getAdvertiserId() {
        return this.advertiserId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceMark() {
        return this.deviceMark;
    }

    public String getJihuoTime() {
        return this.jihuoTime;
    }

    public int getMatchType() {
        return this.matchType;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSecondTime(int secondTime) {
        this.secondTime = secondTime;
    }

    public void setDeviceMark(String deviceMark) {
        this.deviceMark = deviceMark;
    }

    public void setThirdTime(int thirdTime) {
        this.thirdTime = thirdTime;
    }

    public void setJihuoTime(String jihuoTime) {
        this.jihuoTime = jihuoTime;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getPromotionId() {
        return this.promotionId;
    }

    public int getFirstTime() {
        return this.firstTime;
    }

    public int getSecondTime() {
        return this.secondTime;
    }

    public int getThirdTime() {
        return this.thirdTime;
    }

    /**
     * Both null and "" count as no device id.
     */
    public boolean hasDeviceId() {
        return !TextUtils.isEmpty(this.deviceId);
    }

    /**
     * 判断是否已被匹配上
     *
     * @return true：matchType 不为 0
     */
    public boolean isMatched() {
        return this.matchType != 0;
    }
}
