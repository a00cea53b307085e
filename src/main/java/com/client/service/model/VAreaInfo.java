/*
 * Final bean with the code, name and rank name of a user's area, city and province, plus an
 * Integer update time, exposed through final getters and setters and a toString. It has the same
 * nine area fields as MarketUpdateUserAreaVo but an update time in place of the user id.
 */
package com.client.service.model;

public final class VAreaInfo {

    private String areaCode;

    private String areaName;

    private String areaRankName;

    private String cityCode;

    private String cityName;

    private String cityRankName;

    private String provinceCode;

    private String provinceName;

    private String provinceRankName;

    private Integer updateTime;

    /**
     * Starts updateTime at 0, so getUpdateTime returns 0 rather than null before any set, while
     * the nine String fields stay null.
     */
    public VAreaInfo() {
        this.updateTime = 0;
    }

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

    public final Integer getUpdateTime() {
        return updateTime;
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

    /**
     * Accepts null, which replaces the 0 default and makes getUpdateTime return null.
     */
    public final void setUpdateTime(Integer updateTime) {
        this.updateTime = updateTime;
    }


    @Override
    public String toString() {
        // Prints the nine String fields in declaration order as name=value pairs inside
        // VAreaInfo(...), and updateTime is not among them. With only areaCode set to 110101, the
        // text is VAreaInfo(areaCode=110101, areaName=null, and so on through
        // provinceRankName=null).
        return "VAreaInfo(areaCode=" + areaCode + ", areaName=" + areaName + ", areaRankName=" + areaRankName + ", cityCode=" + cityCode + ", cityName=" + cityName + ", cityRankName=" + cityRankName + ", provinceCode=" + provinceCode + ", provinceName=" + provinceName + ", provinceRankName=" + provinceRankName + ')';
    }
}
