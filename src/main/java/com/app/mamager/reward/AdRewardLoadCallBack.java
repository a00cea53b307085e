/*
 * Callback telling whether a rewarded ad load for a placement id succeeded or failed with an
 * AdError.
 */
package com.app.mamager.reward;

import com.anythink.core.api.AdError;

public interface AdRewardLoadCallBack {
    void onLoadSuccess(String placementId);

    void onLoadFailed(String placementId, AdError error);
}
