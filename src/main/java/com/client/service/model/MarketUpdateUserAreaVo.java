/*
 * Final bean carrying a user's area, city and province codes, names and rank names plus the user
 * id. It exposes final getters and setters over private fields and a toString that prints every
 * field.
 */
package com.client.service.model;

public final class MarketUpdateUserAreaVo {

    /**
     * The three levels each have a code, a name and a rank name, nine Strings in all, and every
     * one is null until set.
     */
    private String areaCode;

    private String areaName;

    private String areaRankName;

    private String cityCode;

    private String cityName;

    private String cityRankName;

    private String provinceCode;

    private String provinceName;

    private String provinceRankName;

    /**
     * Boxed Long, so it is null until set and toString then prints null.
     */
    private Long userId;

    public final String getAreaCode() {
        return areaCode;
    }

    public final String getAreaName() {
        return areaName;
    }

    public final String getAreaRankName() {
        return areaRankName;
    }

    public final String getCityCode() {
        return cityCode;
    }

    public final String getCityName() {
        return cityName;
    }

    public final String getCityRankName() {
        return cityRankName;
    }

    public final String getProvinceCode() {
        return provinceCode;
    }

    public final String getProvinceName() {
        return provinceName;
    }

    public final String getProvinceRankName() {
        return provinceRankName;
    }

    public final Long getUserId() {
        return userId;
    }

    public final void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public final void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public final void setAreaRankName(String areaRankName) {
        this.areaRankName = areaRankName;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setCityRankName(String cityRankName) {
        this.cityRankName = cityRankName;
    }

    public final void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public final void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public final void setProvinceRankName(String provinceRankName) {
        this.provinceRankName = provinceRankName;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Overrides Object.toString by concatenating each value after its name, in declaration order;
     * the nested parentheses only group and do not change the result, because concatenation runs
     * left to right from a String. Null fields print as null. With areaCode 110101 and userId 7
     * and the rest unset, the text starts MarketUpdateUserAreaVo(areaCode=110101, areaName=null
     * and ends userId=7), with the closing parenthesis added as a char.
     */
    public String toString() {
        return ((((((((((((((("MarketUpdateUserAreaVo(areaCode=" + this.areaCode) + ", areaName=") + this.areaName) + ", areaRankName=") + this.areaRankName) + ", cityCode=") + this.cityCode) + ", cityName=") + this.cityName) + ", cityRankName=") + this.cityRankName) + ", provinceCode=" + this.provinceCode) + ", provinceName=" + this.provinceName) + ", provinceRankName=" + this.provinceRankName) + ", userId=" + this.userId) + ')';
    }
}
