/*
 * Holds one follower's daily figures: image, name, ecpm, view count and registration time, all as
 * reference types that can be null.
 */
package com.client.service.model;

public final class VTodayIncomeInfo {
    private String apprenticeImg;
    private String apprenticeName;
    private Double ecpm;
    private Integer readVideoNum;
    /**
     * Boxed Integer here, while VPupil stores the field of the same name as a long, so a value
     * copied from there must fit in 32 bits.
     */
    private Integer registerTime;

    public final String getApprenticeImg() {
        return apprenticeImg;
    }

    public final String getApprenticeName() {
        return apprenticeName;
    }

    public final Double getEcpm() {
        return ecpm;
    }

    public final Integer getReadVideoNum() {
        return readVideoNum;
    }

    public final Integer getRegisterTime() {
        return registerTime;
    }

    public final void setApprenticeImg(String apprenticeImg) {
        this.apprenticeImg = apprenticeImg;
    }

    public final void setApprenticeName(String apprenticeName) {
        this.apprenticeName = apprenticeName;
    }

    public final void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public final void setReadVideoNum(Integer readVideoNum) {
        this.readVideoNum = readVideoNum;
    }

    public final void setRegisterTime(Integer registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Joins all five fields into one debug string; null values print as null.
     */
    @Override
    public String toString() {
        return "VMasterInfo(apprenticeImg=" + this.apprenticeImg + ", apprenticeName=" + this.apprenticeName + ", ecpm=" + this.ecpm + ", readVideoNum=" + this.readVideoNum + ", registerTime=" + this.registerTime + ")";
    }
}
