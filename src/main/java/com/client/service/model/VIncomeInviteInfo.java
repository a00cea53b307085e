/*
 * Groups a user's income figures (today, accumulated, withdrawable and planned amounts), a
 * follower count with a list of image strings, and a nested VMasterInfo as a mutable bean. All
 * numeric fields are boxed, so each can be null when it was never set.
 */
package com.client.service.model;

import java.util.List;

public final class VIncomeInviteInfo {
    private List<String> apprenticeImg;
    private Integer apprenticeNum;//粉丝数量
    private Double balanceMoney;//可提现数量
    private Double dayMoney;//今日收入
    /**
     * Nested object held by reference; setMasterInfo does not copy it, so later changes to that
     * VMasterInfo show through here.
     */
    private VMasterInfo masterInfo;
    private Double money;//累计收入
    private Double planMoney;//收入计划

    public final List<String> getApprenticeImg() {
        return apprenticeImg;
    }

    public final Integer getApprenticeNum() {
        return apprenticeNum;
    }

    public final Double getBalanceMoney() {
        return balanceMoney;
    }

    public final Double getDayMoney() {
        return dayMoney;
    }

    public final VMasterInfo getMasterInfo() {
        return masterInfo;
    }

    public final Double getMoney() {
        return money;
    }

    public final Double getPlanMoney() {
        return planMoney;
    }

    public final void setApprenticeImg(List<String> list) {
        this.apprenticeImg = list;
    }

    public final void setApprenticeNum(Integer apprenticeNum) {
        this.apprenticeNum = apprenticeNum;
    }

    public final void setBalanceMoney(Double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public final void setDayMoney(Double dayMoney) {
        this.dayMoney = dayMoney;
    }

    public final void setMasterInfo(VMasterInfo vMasterInfo) {
        this.masterInfo = vMasterInfo;
    }

    public final void setMoney(Double money) {
        this.money = money;
    }

    public final void setPlanMoney(Double planMoney) {
        this.planMoney = planMoney;
    }

    /**
     * Renders the summary for logging; masterInfo is expanded through its own toString when
     * present and printed as null otherwise, and apprenticeImg does not appear in the text.
     */
    @Override
    public String toString() {
        return "VIncomeInviteInfo(apprenticeNum=" + this.apprenticeNum + ", balanceMoney=" + this.balanceMoney + ", dayMoney=" + this.dayMoney + ",planMoney=" + this.planMoney + ",money=" + this.money + ",,masterInfo=" + (this.masterInfo == null ? null : this.masterInfo.toString()) + ")";
    }
}
