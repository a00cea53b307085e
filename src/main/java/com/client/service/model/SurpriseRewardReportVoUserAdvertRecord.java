/*
 * Serializable record nested in SurpriseRewardReportVo, holding user and app ids, ad unit and
 * network details, revenue and price, reward scenario data and source indexes. It has the same
 * fields as UserAdvertRecord plus id and sourceType. It uses primitives for userId,
 * publisherRevenue, stage and adsourcePrice, so those read 0 instead of null when absent, where
 * UserAdvertRecord would hold null.
 */
package com.client.service.model;

import java.io.Serializable;

public class SurpriseRewardReportVoUserAdvertRecord implements Serializable {
    public long    userId;
    public String  appId;
    public String  channel;
    public String  adId;
    public String  country;
    public String  precisions;
    public String  adunitId;
    public Integer adStatus;
    public double  publisherRevenue;
    public String  currency;
    public String  adunitFormat;
    public String  customRule;
    public String  networkType;
    public String  networkPlacementId;
    public String  subChannel;
    public Integer scenarioRewardNumber;
    public String  scenarioRewardName;
    public Integer id;
    public Integer segmentId;
    public long stage;
    public String rewardCustomData;
    public double adsourcePrice;
    public String scenarioId;
    public String extInfo;
    public String networkName;
    public String abtestId;
    public String adsourceId;
    public Integer  ecpmLevel;
    public Integer sourceType;
    public Integer adsourceIndex;
    public Integer adsourceIsheaderbidding;
    public Integer networkFirmId;
}
