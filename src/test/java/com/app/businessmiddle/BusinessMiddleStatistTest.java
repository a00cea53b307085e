package com.app.businessmiddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.businessmiddle.model.BMBaseAction;
import com.da.business.middle.BusinessMiddleEnd;
import com.client.service.APIRequestManager;
import com.da.business.middle.db.StatistDB;
import com.da.business.middle.net.RequestSender;
import com.da.business.middle.storage.PrefsStore;
import com.da.server.MiddleEndServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.AppHelper;
import app.common.AppPrefs;
import app.prefs.PrefsManager;
import okhttp3.OkHttpClient;
import okhttp3.tls.HandshakeCertificates;

/**
 * The business middle from the app's start: a statist event waits in its queue until the start, then goes up;
 * the user device from device init is uploaded once the middle has activated the device.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BusinessMiddleStatistTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MiddleEndServer server;
    private String serverSetting;
    private String reportSetting;

    @After
    public void stopServer() {
        BusinessMiddleEnd.getInstance().core = null;
        System.setProperty("da.server.domain", serverSetting);
        System.setProperty("da.report.domain", reportSetting);
        server.stop();
        worker.shutdown();
    }

    @Before
    public void startServer() throws Exception {
        server = MiddleEndServer.start();
        serverSetting = System.setProperty("da.server.domain", server.serverDomain());
        reportSetting = System.setProperty("da.report.domain", server.reportDomain());
        // the device trusts the server's certificate
        HandshakeCertificates trust = server.clientCertificates();
        RequestSender.httpClient = new OkHttpClient.Builder()
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
        BusinessMiddleEnd.getInstance().core = null; // the app's start configured it before this server ran
        // the queue is one database a run: events that earlier tests queued are dropped
        worker.submit(() -> StatistDB.getInstance().statistDao().deleteAll()).get();
    }

    @Test
    public void rewardVideoStatistIsStoredThenUploadedOnceStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BusinessMiddleEnd middle = BusinessMiddleEnd.getInstance();

        // agreement not given yet: configured, not started
        BusinessMiddleStarter.start(app);
        assertFalse(middle.core.started);
        // as RewardVideoListener reports a rewarded video's start
        middle.statist(new BMBaseAction(12.5, "Pangle", "bidding", "reward_video"));
        await(() -> queued() == 1);
        assertTrue(server.events().isEmpty());

        // the next start after the agreement starts it: the queued event goes up and leaves the queue
        AppPrefs.getInstance(app);
        AppPrefs.prefsEditor.putBoolean("APP_USER_AGREEMENT", true).commit();
        BusinessMiddleStarter.start(app);
        assertTrue(middle.core.started);
        await(() -> !server.events().isEmpty() && queued() == 0);
        JSONObject event = server.events().get(0);
        assertEquals("alive_normal", event.getString("event_type"));
        assertEquals("12.5", event.getString("count"));
        assertEquals("Pangle", event.getString("st"));
        assertEquals("bidding", event.getString("pk"));
        assertEquals("reward_video", event.getString("as"));
        assertFalse(event.getString("event_sign").isEmpty());
    }

    @Test
    public void deviceInitHandsTheUserDeviceToTheActivatedMiddle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance(app);
        AppPrefs.prefsEditor.putBoolean("APP_USER_AGREEMENT", true).commit();
        BusinessMiddleStarter.start(app);
        await(() -> BusinessMiddleEnd.getInstance().getStore().getInfo().hasDeviceId());

        APIRequestManager.getInstance().preMarketDeviceInit(AppHelper.buildMarketInitRequest(), null);
        await(() -> !PrefsManager.getInstance().getString("APP_SERVICE_USER_DEVICE", "").isEmpty());
        // one "userdevice" upload, taken by the server: the pending id is cleared
        await(() -> PrefsStore.getInt("SP_NEED_REGISTER_DEVICE_COUNT", 10) == 9
                && PrefsStore.getString("SP_NEED_REGISTER_DEVICE_ID", "x").isEmpty());
    }

    /** Rows in ds_statist.db (Room refuses the main thread). */
    private int queued() throws Exception {
        return worker.submit(() -> StatistDB.getInstance().statistDao().queryAll().size()).get();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
