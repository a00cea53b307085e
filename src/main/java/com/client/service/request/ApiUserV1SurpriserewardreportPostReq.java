/*
 * Serializable request holder whose single public field carries a SurpriseRewardReportVo as the
 * POST body.
 */
package com.client.service.request;

import com.client.service.model.SurpriseRewardReportVo;

import java.io.Serializable;

public class ApiUserV1SurpriserewardreportPostReq implements Serializable {
//body
    public SurpriseRewardReportVo _requestBody;
}
