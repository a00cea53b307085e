/*
 * Holds one follower row: an image, a name, an ecpm value and two long counters, as a mutable
 * bean.
 */
package com.client.service.model;

public final class VPupil {
    private String apprenticeImg;//徒弟头像
    private String apprenticeName;//徒弟名称
    /**
     * Boxed Double, so ecpm may be null, while the two long fields can only fall back to 0.
     */
    private Double ecpm;//ecpm
    private long readVideoNum;//今日阅片数量
    /**
     * The long holds the registration time as a number with no unit fixed here; VTodayIncomeInfo
     * carries a field of the same name as a boxed Integer.
     */
    private long registerTime;//注册时间

    public final String getApprenticeImg() {
        return apprenticeImg;
    }

    public final String getApprenticeName() {
        return apprenticeName;
    }

    public final Double getEcpm() {
        return ecpm;
    }

    public final long getReadVideoNum() {
        return readVideoNum;
    }

    public final long getRegisterTime() {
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

    public final void setReadVideoNum(long readVideoNum) {
        this.readVideoNum = readVideoNum;
    }

    public final void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
}
