/*
 * Serializable holder pairing two boxed login flags with one
 * SurpriseRewardReportVoUserAdvertRecord, and all three stay null until set.
 */
package com.client.service.model;

import java.io.Serializable;

public class SurpriseRewardReportVo implements Serializable {
    public Boolean isAliLogin;
    public Boolean isWechatLogin;
    public SurpriseRewardReportVoUserAdvertRecord userAdvertRecord;
}
