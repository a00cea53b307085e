/*
 * Serializable holder of a master and an apprentice, each with an id, name and image, plus a share
 * number and share type, with a toString that prints every field.
 */
package com.client.service.model;

import java.io.Serializable;

public class MasterApprenticeInfo implements Serializable {
    public String apprenticeImg;
    public Long masterId;
    public String apprenticeName;
    public Long apprenticeId;
    public String masterImg;
    /**
     * A String rather than a number, so toString prints it quoted like the names.
     */
    public String shareNum;
    public Integer shareType;
    public String masterName;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the Long and Integer fields are not, so
        // an unset name prints as 'null' while an unset id prints as null.
        return "MasterApprenticeInfo{" +
                "apprenticeImg='" + apprenticeImg + '\'' +
                ", masterId=" + masterId +
                ", apprenticeName='" + apprenticeName + '\'' +
                ", apprenticeId=" + apprenticeId +
                ", masterImg='" + masterImg + '\'' +
                ", shareNum='" + shareNum + '\'' +
                ", shareType=" + shareType +
                ", masterName='" + masterName + '\'' +
                '}';
    }
}
