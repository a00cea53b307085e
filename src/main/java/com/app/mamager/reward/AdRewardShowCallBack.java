/*
 * Callback for the stages of showing a rewarded ad, with a separate reward event and a close event
 * whose flag tells whether a reward was given.
 */
package com.app.mamager.reward;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface AdRewardShowCallBack {
     void onAdClose(ATAdInfo atAdInfo,boolean isReward);
     void onAdShowFailed(AdError adError, ATAdInfo atAdInfo);

    void  onAdShowSuccess(ATAdInfo adInfo);
     void onAdClick(ATAdInfo adInfo) ;

     void onAdVideoEnd(ATAdInfo adInfo) ;

    void onAdReward(ATAdInfo atAdInfo) ;
}
