/*
 * Bundles three VAreaRank objects, one per region level, with an address String as a mutable bean;
 * each rank is stored by reference and is null until its setter runs.
 */
package com.client.service.model;

public final class VRankList {
    private String address;//区省市
    /**
     * The three levels are independent fields, so any one of them may be absent while the others
     * are set.
     */
    private VAreaRank area;
    private VAreaRank city;
    private VAreaRank province;

    public final String getAddress() {
        return address;
    }

    public final VAreaRank getArea() {
        return area;
    }

    public final VAreaRank getCity() {
        return city;
    }

    public final VAreaRank getProvince() {
        return province;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setArea(VAreaRank vareaRank) {
        this.area = vareaRank;
    }

    public final void setCity(VAreaRank vareaRank) {
        this.city = vareaRank;
    }

    public final void setProvince(VAreaRank vareaRank) {
        this.province = vareaRank;
    }
}
