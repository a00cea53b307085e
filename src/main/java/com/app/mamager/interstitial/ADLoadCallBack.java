/*
 * Callback telling whether an ad load for a placement id succeeded or failed with an AdError.
 */
package com.app.mamager.interstitial;

import com.anythink.core.api.AdError;

public interface ADLoadCallBack {
    void onLoadSuccess(String placementId);
    void onLoadFailed(String placementId, AdError error);
}
