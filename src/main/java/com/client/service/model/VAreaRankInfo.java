/*
 * Final bean holding a user's rank at area, city and province level as boxed Integers, which stay
 * null until set.
 */
package com.client.service.model;

public final class VAreaRankInfo {

    private Integer areaRank;

    private Integer cityRank;

    private Integer provinceRank;

    public final Integer getAreaRank() {
        return areaRank;
    }

    public final Integer getCityRank() {
        return cityRank;
    }

    public final Integer getProvinceRank() {
        return provinceRank;
    }

    public final void setAreaRank(Integer areaRank) {
        this.areaRank = areaRank;
    }

    public final void setCityRank(Integer cityRank) {
        this.cityRank = cityRank;
    }

    public final void setProvinceRank(Integer provinceRank) {
        this.provinceRank = provinceRank;
    }

    /**
     * Concatenates each value after its name, so unset ranks print as null. With area 3, city 12
     * and province 40, the text is VAreaRankInfo(areaRank=3, cityRank=12, provinceRank=40).
     */
    public String toString() {
        return (((("VAreaRankInfo(areaRank=" + this.areaRank) + ", cityRank=" + this.cityRank) + ", provinceRank=" + this.provinceRank) + ')');
    }

}
