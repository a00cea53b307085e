/*
 * Serializable record of one ad's user, app, unit, network, revenue, price and reward scenario
 * values, with every numeric field boxed so any can be null. It matches
 * SurpriseRewardReportVoUserAdvertRecord except that it has no id or sourceType, and it boxes
 * userId, stage, publisherRevenue and adsourcePrice.
 */
package com.client.service.model;

import java.io.Serializable;

public class UserAdvertRecord implements Serializable {
    public Long    userId;
    public String  appId;
    public String  channel;
    public String  adId;
    public String  country;
    public String  precisions;
    public String  adunitId;
    public Integer adStatus;
    public Double  publisherRevenue;
    public String  currency;
    public String  adunitFormat;
    public String  customRule;
    public String  networkType;
    public String  networkPlacementId;
    public String  subChannel;
    public Integer scenarioRewardNumber;
    public String  scenarioRewardName;
    public Integer segmentId;
    public Long    stage;
    public String  rewardCustomData;
    public Double  adsourcePrice;
    public String  scenarioId;
    public String  extInfo;
    public String  networkName;
    public String  abtestId;
    public String  adsourceId;
    public Integer ecpmLevel;
    public Integer adsourceIndex;
    public Integer adsourceIsheaderbidding;
    public Integer networkFirmId;
}
