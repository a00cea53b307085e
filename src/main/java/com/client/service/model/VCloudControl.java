/*
 * Holds four int switches from the client's control settings as a plain mutable bean; each is read
 * and written through its own getter and setter, with no checks on the values stored.
 */
package com.client.service.model;

public final class VCloudControl {
    private int adStatus;//广告开关：0-关闭，1-开启(限流用)
    private int appCheckStatus;//软件检测开关：0-关闭，1-开启
    private int payStatus;
    private int isOpenReward;//红包开关：0-关闭，1-开启

    public final int getAdStatus() {
        return adStatus;
    }

    public final int getAppCheckStatus() {
        return appCheckStatus;
    }

    public final int getPayStatus() {
        return payStatus;
    }

    /**
     * Despite the is-prefix this returns the raw int flag, so callers compare it against 0 or 1
     * rather than treating it as a boolean; the matching setter is setOpenReward.
     */
    public final int isOpenReward() {
        return isOpenReward;
    }

    public final void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public final void setAppCheckStatus(int appCheckStatus) {
        this.appCheckStatus = appCheckStatus;
    }

    public final void setOpenReward(int openReward) {
        isOpenReward = openReward;
    }

    public final void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
