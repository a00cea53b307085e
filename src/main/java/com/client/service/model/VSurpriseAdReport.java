/*
 * Holds a status with a reward amount and a pay type; the boxed fields start at 0.0 and 0 rather
 * than null.
 */
package com.client.service.model;

public final class VSurpriseAdReport {
    /**
     * Primitive int, so it reads 0 until setStatus runs.
     */
    private int status;
    private Double rewardCash = 0.0;

    private Integer payType = 0;

    public VSurpriseAdReport() {}

    public final Integer getPayType() {
        return this.payType;
    }

    public final Double getRewardCash() {
        return this.rewardCash;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setPayType(Integer payType) {
        this.payType = payType;
    }

    public final void setRewardCash(Double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
