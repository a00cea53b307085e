package com.client.service.callback;

import com.client.service.model.BarrageDto;
import java.util.List;

/**
 * The scrolling messages: onSuccess with the list, else onFail.
 */
public interface RequestBarragelistCallback {

    void onSuccess(List<BarrageDto> list);

    void onFail();
}
