/*
 * Holds one income entry: a boxed Long time and the amount as a String, so the amount keeps
 * whatever text form it arrived in and either field can be null.
 */
package com.client.service.model;

public final class VIncomeInfo {
    private Long dayTime;//时间
    private String money;//收入

    public final Long getDayTime() {
        return dayTime;
    }

    public final String getMoney() {
        return money;
    }

    public final void setDayTime(Long dayTime) {
        this.dayTime = dayTime;
    }

    public final void setMoney(String money) {
        this.money = money;
    }

    /**
     * Builds a debug string with both fields; null values print as the word null.
     */
    @Override
    public String toString() {
        return "VIncomeInfo(dayTime=" + this.dayTime + ", money=" + this.money + ")";
    }
}
