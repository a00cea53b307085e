package com.client.service.callback;

import com.client.service.model.VPupil;
import java.util.List;

/**
 * The user's apprentices: onSuccess with the list, else onFail.
 */
public interface RequesPupilListCallback {

    void onSuccess(List<VPupil> list);

    void onFail();
}
