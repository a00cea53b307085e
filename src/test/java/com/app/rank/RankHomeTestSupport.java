package com.app.rank;

import static com.app.config.application.TestCTApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.app.adapter.RankVPAdapter;
import com.app.config.application.TestCTApp;
import com.app.rank.activity.RankActivity;
import com.client.service.request.ApiUserMarketV1MarketadvertreportPostReq;
import com.client.service.request.ApiUserMarketV2BeautifulimglistGetReq;
import com.client.service.request.ApiUserMarketV2UserrecommendlistGetReq;
import com.google.gson.JsonObject;
import com.mpaas.mgs.adapter.api.MPRpc;

import org.robolectric.Robolectric;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.prefs.PrefsManager;

/** The rank home tests' steps: a user of the test's own at the backend stand-in, the home opened, ad reports watched. */
final class RankHomeTestSupport {
    /** "status format scenario" of each ad report the backend received. */
    static final List<String> adReports = new ArrayList<>();

    private RankHomeTestSupport() {
    }

    /** Each test (TestCTApp cleared what the app kept): ads on, the ad reports watched anew. */
    static void reset() {
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        synchronized (adReports) {
            adReports.clear();
        }
        MPRpc.addRpcInterceptor(OperationType.class, new Watcher());
    }

    /** Signs in a new user of the backend, made for this test alone (device names it), with an area stored. */
    static long newUser(String device) {
        long userId = TestCTApp.ownUser(device);
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt(1, "APP_LOCAL_IS_LOGIN");
        prefs.putString("440000", "area_ifno_provincecode");
        prefs.putString("440100", "area_ifno_citycode");
        prefs.putString("440106", "area_ifno_areacode");
        prefs.putString("天河区", "area_ifno_areaname");
        return userId;
    }

    /** The user answers a question straight at the backend, as an earlier session would have. */
    static void answeredBefore(long userId, long contentId, boolean right) {
        TestCTApp.backend("com.money.user.v3.marketAnswerQuestion", "{\"userId\":" + userId + ",\"contentId\":" + contentId
                + ",\"isOk\":" + right + ",\"page\":1,\"indexNum\":1}");
    }

    /** The invite page's data of the user: its master, apprentices and money. */
    static JsonObject inviteHome(long userId) {
        return TestCTApp.backend("com.money.user.getMasterApprenticeData", "{\"userId\":" + userId + "}");
    }

    /** Opens the rank home and waits for its first question and its ads. */
    static RankActivity openHome() throws InterruptedException {
        RankActivity home = Robolectric.buildActivity(RankActivity.class).setup().get();
        await(() -> quiz(home).getCurrentItem() != null);
        return home;
    }

    static com.app.rank.fragment.HomeRankFragment quiz(RankActivity home) {
        return (com.app.rank.fragment.HomeRankFragment) ((RankVPAdapter) home.binding.vp.getAdapter()).fragments[0];
    }

    /** Taps a view a second after the last tap, past the quiz's double-tap guard. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static boolean reported(String report) {
        synchronized (adReports) {
            return adReports.contains(report);
        }
    }

    static long reportCount(String report) {
        synchronized (adReports) {
            return adReports.stream().filter(report::equals).count();
        }
    }

    /** Records the ad reports; pages the picture lists two at a time, so the seed's few pictures fill more than one page. */
    private static final class Watcher implements RpcInterceptor {
        @Override
        public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> header) {
            if (args[0] instanceof ApiUserMarketV2UserrecommendlistGetReq) {
                ((ApiUserMarketV2UserrecommendlistGetReq) args[0]).pageSize = 2L;
            } else if (args[0] instanceof ApiUserMarketV2BeautifulimglistGetReq) {
                ((ApiUserMarketV2BeautifulimglistGetReq) args[0]).pageSize = 2L;
            }
            return true;
        }

        @Override
        public boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                Object[] args, Annotation annotation) {
            if (args[0] instanceof ApiUserMarketV1MarketadvertreportPostReq) {
                ApiUserMarketV1MarketadvertreportPostReq req = (ApiUserMarketV1MarketadvertreportPostReq) args[0];
                synchronized (adReports) {
                    adReports.add(req._requestBody.adStatus + " " + req._requestBody.adunitFormat + " "
                            + req._requestBody.scenarioId);
                }
            }
            return true;
        }

        @Override
        public boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service,
                Method method, Object[] args, RpcException e, Annotation annotation) {
            return true;
        }
    }
}
