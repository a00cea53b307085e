/*
 * Serializable holder of a user id with area, city and province codes, the three codes declared
 * together on one line. toString prints the codes quoted first and the id last, unquoted, so an
 * unset id shows as null.
 */
package com.client.service.model;

import java.io.Serializable;

public class UserRankingInfoVo implements Serializable {
    public Long   userId;
    public String areaCode, cityCode, provinceCode;

    @Override
    public String toString() {
        return "UserRankingInfoVo{" +
                "areaCode='" + areaCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", userId=" + userId +
                '}';
    }
}
