// Stand-in for the TopOn/AnyThink ad SDK's ATAdInfo (served by no registry): the facts of one loaded ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String topOnAdFormat;
    private final String showId;
    String scenarioId;

    ATAdInfo(String placementId, String format, String showId) {
        this.topOnPlacementId = placementId;
        this.topOnAdFormat = format;
        this.showId = showId;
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

    /** No ad network pays for a stand-in ad. */
    public double getEcpm() {
        return 0;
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
                + "\",\"scenario_id\":\"" + scenarioId + "\",\"ecpm\":0.0,\"network_firm_id\":0}";
    }
}
