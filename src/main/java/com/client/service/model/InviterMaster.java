/*
 * Holder of a master's id, name and image. The fields are public yet also have getters and
 * setters, so direct access and the accessors read and write the same values.
 */
package com.client.service.model;

public class InviterMaster {
    /**
     * Boxed Long, so a missing id stays null rather than 0.
     */
    public Long   masterId;
    public String masterName;
    public String masterImg;

    public Long getMasterId() {
        return masterId;
    }

    public String getMasterImg() {
        return masterImg;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public void setMasterImg(String masterImg) {
        this.masterImg = masterImg;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }
}
