/*
 * Final bean for one ranked entry with a code, a name, a rank and a count.
 */
package com.client.service.model;

public final class VAreaAllRankItem {

    private String adCode;

    private String adName;

    private Integer rank;

    private Integer adNum;

    /**
     * Sets rank and adNum to 0, so their Integer getters return 0 rather than null on a fresh
     * item. adCode and adName still start as null, and the setters accept null, which replaces the
     * defaults.
     */
    public VAreaAllRankItem() {
        this.rank = 0;
        this.adNum = 0;
    }

    public final String getAdCode() {
        return adCode;
    }

    public final String getAdName() {
        return adName;
    }

    public final Integer getAdNum() {
        return this.adNum;
    }

    public final Integer getRank() {
        return rank;
    }

    public final void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public final void setAdName(String adName) {
        this.adName = adName;
    }

    public final void setAdNum(Integer adNum) {
        this.adNum = adNum;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }
}
