package com.app.config.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.client.service.CommonInterceptor;
import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.net.RequestSender;
import com.da.server.MiddleEndServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ipgeo.server.IpGeoServer;
import com.money.server.MoneyServer;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.wechat.server.WechatUserInfoServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.common.AppHelper;
import app.common.AppPrefs;
import app.manager.ActivityStack;
import bolts.Task;
import okhttp3.OkHttpClient;
import okhttp3.tls.HandshakeCertificates;

/**
 * CTApp as every test runs it (Robolectric takes Test + the manifest's application class). All tests
 * of a run share one JVM, so after each test this waits for the app's background work to end and
 * then forgets what the app keeps in statics, as a new process would: the next test starts clean.
 * It also holds the steps the tests share: waiting for answers, the backend's users, laying a screen out.
 * The outside servers' stand-ins (WeChat's user-info page, the IP lookup, the business middle's servers) run on
 * this machine, started once a run before the first CTApp.onCreate reads their settings.
 */
public class TestCTApp extends CTApp implements TestLifecycleApplication {
    public static MiddleEndServer middleEnd;

    @Override
    public void onCreate() {
        synchronized (TestCTApp.class) {
            if (middleEnd == null) {
                try {
                    System.setProperty("wx.userinfo.url", WechatUserInfoServer.start().url());
                    System.setProperty("ip.geo.url", IpGeoServer.start().url());
                    middleEnd = MiddleEndServer.start();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                System.setProperty("da.server.domain", middleEnd.serverDomain());
                System.setProperty("da.report.domain", middleEnd.reportDomain());
                // the device trusts the business middle server's certificate
                HandshakeCertificates trust = middleEnd.clientCertificates();
                RequestSender.httpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
            }
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTest(Method method) {
        settle();
        CTApp.APP_USER_ID = 0;
        CTApp.defalutPage = 0;
        CTApp.isHomeActivity = false;
        CTApp.provinceOldBillBoardData = CTApp.cityOldBillBoardData = CTApp.areaOldBillBoardData = "";
        CTApp.oldAreaBillBoardData = null;
        AppPrefs.instance = null;
        AppPrefs.prefs = null;
        AppPrefs.prefsEditor = null;
        AppHelper.INSTANCE.removeFetchUserInfoTimeoutTask();
        AppHelper.INSTANCE.setStsAccessKeySecret(null);
        AppHelper.INSTANCE.setStsExpiration(null);
        AppHelper.INSTANCE.setLastClickTime(0L);
        ActivityStack.activities.clear();
        BusinessMiddleEnd.getInstance().core = null;
        try {
            // the activities a test left alive stay subscribed: the next test gets a bus of its own
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // the interceptors a test added to watch or change calls; the app's own stays
            Field interceptors = MPRpc.class.getDeclaredField("INTERCEPTORS");
            interceptors.setAccessible(true);
            for (List<RpcInterceptor> list : ((Map<?, List<RpcInterceptor>>) interceptors.get(null)).values()) {
                list.removeIf(interceptor -> !(interceptor instanceof CommonInterceptor));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the bolts background tasks (the backend calls) and what they post are done. */
    private static void settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        for (int i = 0, quiet = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = background.getActiveCount() == 0 && background.getQueue().isEmpty();
            quiet = idle && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper until done holds (the backend answers on background threads); fails if it never does. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** One operation straight at the backend stand-in, as an earlier session would have made it: its result. */
    public static JsonObject backend(String operation, String body) {
        String answer = MoneyServer.get().call(operation, Collections.emptyMap(), "[" + body + "]");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result");
    }

    /** A backend user made for one test alone (the device id names it), the app's user from now on. */
    public static long ownUser(String device) {
        CTApp.APP_USER_ID = backend("com.money.user.marketInit", "{\"androidId\":\"" + device + "\"}").get("userId").getAsLong();
        return CTApp.APP_USER_ID;
    }

    public static JsonObject userInfo(long userId) {
        return backend("com.money.user.v2.getMarketUserInfo", "{\"userId\":" + userId + "}");
    }

    /** Lays a dialog's or page's views out at a phone's size, so lists bind their rows. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
