/*
 * Describes one ecpm band as a minimum, a maximum and a num value, all boxed Integers starting at
 * 0 rather than null; VSurpriseRewardConfig keeps a list of these.
 */
package com.client.service.model;

public final class VItemEcpmConfig {
    private Integer maxEcpm = 0;

    private Integer minEcpm = 0;

    private Integer num = 0;

    public VItemEcpmConfig() {}

    public final Integer getMaxEcpm() {
        return this.maxEcpm;
    }

    public final Integer getMinEcpm() {
        return this.minEcpm;
    }

    public final Integer getNum() {
        return this.num;
    }

    /**
     * The setters accept null, which replaces the 0 default.
     */
    public final void setMaxEcpm(Integer maxEcpm) {
        this.maxEcpm = maxEcpm;
    }

    public final void setMinEcpm(Integer minEcpm) {
        this.minEcpm = minEcpm;
    }

    public final void setNum(Integer num) {
        this.num = num;
    }
}
