/*
 * Final bean grouping three VAreaAllRank lists, one each for area, city and province, each with
 * its own ranked entries and current-user entry. Any of the three is null until its setter runs,
 * so a reader must check each level before using it.
 */
package com.client.service.model;

public final class VAreaRankList {

    private VAreaAllRank area;

    private VAreaAllRank city;

    private VAreaAllRank province;

    public final VAreaAllRank getArea() {
        return area;
    }

    public final VAreaAllRank getCity() {
        return city;
    }

    public final VAreaAllRank getProvince() {
        return province;
    }

    public final void setArea(VAreaAllRank area) {
        this.area = area;
    }

    public final void setCity(VAreaAllRank city) {
        this.city = city;
    }

    public final void setProvince(VAreaAllRank province) {
        this.province = province;
    }
}
