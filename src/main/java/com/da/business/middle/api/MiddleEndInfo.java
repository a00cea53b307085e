/*
 * Result object describing this install's activation and attribution: device code, activation
 * time, match type, channel and three ad identifiers. The no-argument constructor leaves every
 * field null or zero, and BusinessMiddleEnd returns such an object before setup. hasActive and
 * hasMatch both report false for those defaults.
 */
package com.da.business.middle.api;

import android.text.TextUtils;

/**
 * 匹配的信息
 */
public class MiddleEndInfo {
    /**
     * 本设备激活的设备码
     */
    private String deviceId;
    /**
     * 激活时间
     */
    private String jihuoTime;
    /**
     * 匹配类型
     */
    private int matchType;
    /**
     * 渠道
     */
    private String channel;
    /**
     * APP推广ID
     */
    private String promotionId;

    /**
     * 广告主ID
     */
    private String advertiserId;

    /**
     * 广告计划ID
     */
    private String projectId;

    public MiddleEndInfo(String deviceId, String jihuoTime, int matchType,
                         String channel, String promotionId,
                         String advertiserId, String projectId) {
        this.deviceId = deviceId;
        this.jihuoTime = jihuoTime;
        this.matchType = matchType;
        this.channel = channel;
        this.promotionId = promotionId;
        this.advertiserId = advertiserId;
        this.projectId = projectId;
    }

    public MiddleEndInfo() {
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getJihuoTime() {
        return jihuoTime;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    /**
     * True only for a non-empty deviceId; TextUtils.isEmpty treats null and "" alike.
     */
    public boolean hasActive() {
        return !TextUtils.isEmpty(deviceId);
    }

    /**
     * Any non-zero matchType counts as a match; zero, the default, means none.
     */
    public boolean hasMatch() {
        return matchType != 0;
    }
}
