// Stand-in for the TopOn/AnyThink ad SDK's ATAdInfo (served by no registry): the facts of one loaded ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String topOnAdFormat;
    private final String showId;
    private final double ecpm;
    String scenarioId;

    ATAdInfo(String placementId, String format, String showId, double ecpm) {
        this.topOnPlacementId = placementId;
        this.topOnAdFormat = format;
        this.showId = showId;
        this.ecpm = ecpm;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getShowId() {
        return showId;
    }

    /** The scenario the ad was shown in: the one given to show, else the last one entered for its placement. */
    public String getScenarioId() {
        return scenarioId;
    }

    /** The price of a thousand shows, from the stand-in's setting when the ad was filled (see ATAdNetwork). */
    public double getEcpm() {
        return ecpm;
    }

    /** 0: no mediated network, the ad comes from the stand-in itself. */
    public int getNetworkFirmId() {
        return 0;
    }

    /** 0: not a header-bidding source. */
    public int isHeaderBiddingAdsource() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"adunit_id\":\"" + topOnPlacementId + "\",\"adunit_format\":\"" + topOnAdFormat + "\",\"id\":\"" + showId
                + "\",\"scenario_id\":\"" + scenarioId + "\",\"ecpm\":" + ecpm + ",\"network_firm_id\":0}";
    }
}
