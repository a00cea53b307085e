/*
 * Callback for the stages of showing an ad: display success or failure, click, video end and
 * close, each reported with the SDK's ad info.
 */
package com.app.mamager.interstitial;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ADShowCallBack {
    void onAdCLose(ATAdInfo adInfo);

    void onAdShowFailed(AdError adError);

    void onAdShowSuccess(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdVideoEnd(ATAdInfo adInfo);
}
