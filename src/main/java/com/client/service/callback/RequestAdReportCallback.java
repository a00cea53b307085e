package com.client.service.callback;

import com.client.service.model.VAdReport;

/**
 * An ad report: onSuccess with the reward, else onFail.
 */
public interface RequestAdReportCallback {

    void onSuccess(VAdReport report);

    void onFail();
}
