/*
 * Describes one time entry as a time value with a minimum and maximum num, all boxed Integers
 * starting at 0 so an unset field reads 0, not null; VSurpriseRewardConfig keeps a list of these.
 */
package com.client.service.model;

public final class VItemInitTimeConfig {
    private Integer maxNum = 0;

    private Integer minNum = 0;

    private Integer time = 0;

    public VItemInitTimeConfig() {}

    public final Integer getMaxNum() {
        return this.maxNum;
    }

    public final Integer getMinNum() {
        return this.minNum;
    }

    public final Integer getTime() {
        return this.time;
    }

    /**
     * The setters accept null, which replaces the 0 default.
     */
    public final void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public final void setMinNum(Integer minNum) {
        this.minNum = minNum;
    }

    public final void setTime(Integer time) {
        this.time = time;
    }
}
