/*
 * Holds createTime, status, withdrawCash and withdrawRubric, each stored and returned unchanged by
 * plain accessors.
 */
package com.client.service.model;

public final class VWithdrawl {
    /**
     * A long that defaults to 0 until set; nothing in this class fixes its unit.
     */
    private long createTime;
    /**
     * A raw int with no named values defined here, so its meaning rests with the code that sets
     * it.
     */
    private int status;
    private int withdrawCash;
    private String withdrawRubric;

    public final long getCreateTime() {
        return this.createTime;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getWithdrawCash() {
        return this.withdrawCash;
    }

    public final String getWithdrawRubric() {
        return this.withdrawRubric;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setWithdrawCash(int withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public final void setWithdrawRubric(String withdrawRubric) {
        this.withdrawRubric = withdrawRubric;
    }
}
