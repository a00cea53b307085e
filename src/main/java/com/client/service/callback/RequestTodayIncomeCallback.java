package com.client.service.callback;

import com.client.service.model.VTodayIncomeInfo;
import java.util.List;

/**
 * Today's income from apprentices: onSuccess with the list, else onFail.
 */
public interface RequestTodayIncomeCallback {

    void onSuccess(List<VTodayIncomeInfo> list);

    void onFail();
}
