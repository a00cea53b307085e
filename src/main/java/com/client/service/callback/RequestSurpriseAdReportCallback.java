package com.client.service.callback;

import com.client.service.model.VSurpriseAdReport;
import com.client.service.result.ISurpriseAdReport;

/**
 * A surprise reward report: onSuccess with the reward, else onFail with the whole answer (null when
 * there was none).
 */
public interface RequestSurpriseAdReportCallback {

    void onSuccess(VSurpriseAdReport report);

    void onFail(ISurpriseAdReport answer);
}
