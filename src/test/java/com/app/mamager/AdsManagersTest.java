/*
 * Shows interstitial and rewarded ads through the app's ad managers and checks the order of their
 * callbacks and the ad status each one reports to the backend. It also checks the
 * remaining-questions notification. Before each test, an RPC interceptor records every ad report
 * request as text in reports. Callback order is collected in events. The main looper is idled
 * between init and show so loading completes first, and backend reports are polled with await
 * because they arrive on background threads.
 */
package com.app.mamager;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.app.config.application.CTApp;
import com.app.mamager.interstitial.ADLoadCallBack;
import com.app.mamager.interstitial.ADShowCallBack;
import com.app.mamager.interstitial.ATInterstitialAutoAdManager;
import com.app.mamager.notification.CustomNotificationManager;
import com.app.mamager.reward.ATRewardVideoAutoAdManager;
import com.app.mamager.reward.AdRewardShowCallBack;
import com.client.service.request.ApiUserMarketV1MarketadvertreportPostReq;
import com.client.service.request.ApiUserV1SurpriserewardreportPostReq;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.prefs.PrefsManager;

/** Ads shown through the managers, their ad log at the backend, and the "remaining N" notification. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagersTest {

    /** The ad records the backend received: "status format" for reportAdState, "surprise status format" for the other. */
    private final List<String> reports = new ArrayList<>();
    /**
     * Callback names in the order they fire. Tests clear or compare it as a whole list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void adsOnAndSeedUser() {
        // Turns ads on through the APP_AD_LOAD pref and picks seeded user 1001.
        // TestCTApp.afterTest removes every interceptor that is not a CommonInterceptor, so the
        // one added here does not outlive the test.
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        CTApp.APP_USER_ID = 1001;
        MPRpc.addRpcInterceptor(OperationType.class, new RpcInterceptor() {
            @Override
            public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> header) {
                // Returning true lets the call go ahead unchanged.
                return true;
            }

            @Override
            public boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation) {
                // args[0] is the request object. Only the two ad report types are recorded, as
                // status and format, for example "1 Interstitial" or "surprise 3 RewardedVideo".
                if (args[0] instanceof ApiUserMarketV1MarketadvertreportPostReq) {
                    ApiUserMarketV1MarketadvertreportPostReq req = (ApiUserMarketV1MarketadvertreportPostReq) args[0];
                    add(req._requestBody.adStatus + " " + req._requestBody.adunitFormat);
                } else if (args[0] instanceof ApiUserV1SurpriserewardreportPostReq) {
                    ApiUserV1SurpriserewardreportPostReq req = (ApiUserV1SurpriserewardreportPostReq) args[0];
                    add("surprise " + req._requestBody.userAdvertRecord.adStatus + " " + req._requestBody.userAdvertRecord.adunitFormat);
                }
                // Returning true leaves the answer as it is. Recording is the only side effect.
                return true;
            }

            @Override
            public boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, RpcException e, Annotation annotation) {
                // Returning true here leaves the call's failure handling unchanged.
                return true;
            }
        });
    }

    /**
     * Locks reports because postHandle runs on whichever thread made the RPC call.
     */
    private void add(String report) {
        synchronized (reports) {
            reports.add(report);
        }
    }

    @Test
    public void interstitialLoadsShowsInOrderAndIsLoggedAsShown() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ATInterstitialAutoAdManager.INSTANCE.initATInterstitialAd(activity, new ADLoadCallBack() {
            @Override
            public void onLoadSuccess(String placementId) {
                events.add("loaded " + placementId);
            }

            @Override
            public void onLoadFailed(String placementId, AdError error) {
                events.add("load failed");
            }
        });
        // Lets the load finish before showing, so the show finds a loaded ad.
        shadowOf(Looper.getMainLooper()).idle();
        ATInterstitialAutoAdManager.INSTANCE.showInterstitialAd(activity, AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID,
                "OpenMeiTu", false, new ADShowCallBack() {
                    @Override
                    public void onAdCLose(ATAdInfo adInfo) {
                        events.add("closed");
                    }

                    @Override
                    public void onAdShowFailed(AdError adError) {
                        events.add("show failed");
                    }

                    @Override
                    public void onAdShowSuccess(ATAdInfo adInfo) {
                        // Records the scenario id so the test can check it matches the "OpenMeiTu"
                        // scenario passed to show.
                        events.add("shown in " + adInfo.getScenarioId());
                    }

                    @Override
                    public void onAdClick(ATAdInfo adInfo) {
                        events.add("clicked");
                    }

                    @Override
                    public void onAdVideoEnd(ATAdInfo adInfo) {
                        events.add("video end");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        // after the show the placement loads its next ad
        assertEquals(Arrays.asList("loaded " + AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID, "shown in OpenMeiTu",
                "video end", "closed", "loaded " + AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID), events);
        // Status 1 with format Interstitial is the report expected for a completed show.
        await(() -> reports.contains("1 Interstitial"));
    }

    @Test
    public void rewardWatchedToTheEndIsGrantedAndLoggedAsShown() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No load callback is given. The loaded ad is only observed through the show callbacks.
        ATRewardVideoAutoAdManager.INSTANCE.initATRewardVideoAutoAd(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        ATRewardVideoAutoAdManager.INSTANCE.showRewardVideoAd(activity, AdPlacementConfig.REWARD_PLACEMENT_ID,
                "AnswerAutomaticShow", false, new Recorder());
        shadowOf(Looper.getMainLooper()).idle();

        // A video watched to the end fires show, video end, reward, then close with isReward true.
        assertEquals(Arrays.asList("shown", "video end", "reward", "closed rewarded=true"), events);
        // The tip is a toast with a custom view, so its text is read from the toast_tv view, not
        // the toast's plain text.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals("完整观看广告", tip.getText().toString());
        assertTrue(ATRewardVideoAutoAdManager.INSTANCE.isRewardGrant());
        await(() -> reports.contains("1 RewardedVideo"));
    }

    @Test
    public void rewardClosedBeforeTheEndGrantsNothingAndIsLoggedAsThree() throws InterruptedException {
        // Runs twice, with surprise false and then true, each with a new activity. Events are
        // cleared each time, so each pass checks only its own callbacks.
        for (boolean surprise : new boolean[]{false, true}) {
            events.clear();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ATRewardVideoAutoAdManager.INSTANCE.initATRewardVideoAutoAd(activity, null);
            shadowOf(Looper.getMainLooper()).idle();
            ATRewardVideoAutoAdManager.INSTANCE.showRewardVideoAd(activity, AdPlacementConfig.REWARD_PLACEMENT_ID,
                    "ClickDownloadSD", surprise, new Recorder());
            // the user leaves the video before it ends
            activity.finish();
            shadowOf(Looper.getMainLooper()).idle();

            // Closing early skips the video end and reward callbacks, and the close reports
            // isReward false.
            assertEquals(Arrays.asList("shown", "closed rewarded=false"), events);
            assertFalse(ATRewardVideoAutoAdManager.INSTANCE.isRewardGrant());
        }
        // Both passes report status 3. The surprise pass goes through the surprise-reward request,
        // so it is recorded with the "surprise" prefix.
        await(() -> reports.contains("3 RewardedVideo") && reports.contains("surprise 3 RewardedVideo"));
    }

    @Test
    public void remainingQuestionsNotificationOpensTheRankHome() {
        Context app = RuntimeEnvironment.getApplication();
        // Creating the notification with count "3" must also post it. The shadow manager must then
        // hold exactly one notification.
        Notification notification = CustomNotificationManager.Companion.getInstance().createNotificationForCustom(app, "3");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        // The content intent must open RankActivity, compared by class name.
        assertEquals("com.app.rank.activity.RankActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Records each reward-ad callback into events under a short name. The close also records its
     * isReward flag.
     */
    private class Recorder implements AdRewardShowCallBack {
        @Override
        public void onAdClose(ATAdInfo atAdInfo, boolean isReward) {
            events.add("closed rewarded=" + isReward);
        }

        @Override
        public void onAdShowFailed(AdError adError, ATAdInfo atAdInfo) {
            events.add("show failed");
        }

        @Override
        public void onAdShowSuccess(ATAdInfo adInfo) {
            events.add("shown");
        }

        @Override
        public void onAdClick(ATAdInfo adInfo) {
            events.add("clicked");
        }

        @Override
        public void onAdVideoEnd(ATAdInfo adInfo) {
            events.add("video end");
        }

        @Override
        public void onAdReward(ATAdInfo atAdInfo) {
            events.add("reward");
        }
    }
}
