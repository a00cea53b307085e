/*
 * Holds the avatar, nickname and a status for a user's master, and is nested inside
 * VIncomeInviteInfo.
 */
package com.client.service.model;

public final class VMasterInfo {
    private String masterImg;//头像
    private String masterName;//昵称
    /**
     * Boxed Integer, so an unset status is null and stays distinct from a 0 value.
     */
    private Integer status;//是否有师傅

    public final String getMasterImg() {
        return masterImg;
    }

    public final String getMasterName() {
        return masterName;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setMasterImg(String masterImg) {
        this.masterImg = masterImg;
    }

    public final void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * VIncomeInviteInfo.toString calls this to expand the nested object; null fields print as
     * null.
     */
    @Override
    public String toString() {
        return "VMasterInfo(masterImg=" + this.masterImg + ", masterName=" + this.masterName + ", status=" + this.status + ")";
    }
}
