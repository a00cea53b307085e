/*
 * Final bean holding an aliOpenid, a Float pay amount, an Integer pay flag, and current and target
 * stage ints, with a toString listing all five.
 */
package com.client.service.model;

public final class VALiToken {

    private String aliOpenid;

    /**
     * Boxed, so it is null until set, unlike currentStage and targetStage, which start at 0.
     */
    private Float payAmount;

    /**
     * Starts at 0 rather than null, so isPay() returns 0 until setPay runs; setPay(null) would
     * still make it null.
     */
    private Integer isPay = 0;

    private int currentStage;

    private int targetStage;

    public final String getAliOpenid() {
        return aliOpenid;
    }

    public final int getCurrentStage() {
        return currentStage;
    }

    public final Float getPayAmount() {
        return payAmount;
    }

    public final int getTargetStage() {
        return targetStage;
    }

    /**
     * Named like a boolean getter but returns a boxed Integer, so a caller gets a number that may
     * be null if it was set that way.
     */
    public final Integer isPay() {
        return isPay;
    }

    public final void setAliOpenid(String aliOpenid) {
        this.aliOpenid = aliOpenid;
    }

    public final void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public final void setPay(Integer isPay) {
        this.isPay = isPay;
    }

    public final void setPayAmount(Float payAmount) {
        this.payAmount = payAmount;
    }

    public final void setTargetStage(int targetStage) {
        this.targetStage = targetStage;
    }

    public String toString() {
        // With aliOpenid unset, payAmount 1.5, isPay 1 and stages 2 and 5, the text is
        // VALiToken(aliOpenid=null, payAmount=1.5, isPay=1, currentStage=2, targetStage=5).
        return ((((((("VALiToken(aliOpenid=" + this.aliOpenid) + ", payAmount=" + this.payAmount) + ", isPay=" + this.isPay) + ", currentStage=" + this.currentStage) + ", targetStage=") + this.targetStage) + ')');
    }
}
