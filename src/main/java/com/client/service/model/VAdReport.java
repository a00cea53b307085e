/*
 * Final bean with two doubles, reward cash and user cash, both 0.0 until set through their final
 * setters.
 */
package com.client.service.model;

public final class VAdReport {

    private double rewardCash;

    private double userCash;

    public final double getRewardCash() {
        return rewardCash;
    }

    public final double getUserCash() {
        return userCash;
    }

    public final void setRewardCash(double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setUserCash(double userCash) {
        this.userCash = userCash;
    }
}
