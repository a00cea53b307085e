package com.client.service.callback;

import com.client.service.model.VIncomeInfo;
import java.util.List;

/**
 * The income per day: onSuccess with the list, else onFail.
 */
public interface RequestIncomeCallback {

    void onSuccess(List<VIncomeInfo> list);

    void onFail();
}
