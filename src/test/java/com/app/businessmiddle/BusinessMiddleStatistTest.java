package com.app.businessmiddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.activity.SplashActivity;
import com.app.businessmiddle.model.BMBaseAction;
import com.app.config.application.TestCTApp;
import com.da.business.middle.BusinessMiddleEnd;
import com.client.service.APIRequestManager;
import com.da.business.middle.db.StatistDB;
import com.da.business.middle.statist.StatistRecorder;
import com.da.business.middle.storage.PrefsStore;
import com.da.server.MiddleEndServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.AppHelper;
import app.common.AppPrefs;
import app.prefs.PrefsManager;

/**
 * The business middle from the app's start: a statist event waits in its queue until the start, then goes up;
 * the user device from device init is uploaded once the middle has activated the device; a first start activates
 * the device once the agreement is given; an event stored after a wipe of a queue that disagreed with its totals is kept.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BusinessMiddleStatistTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final MiddleEndServer server = TestCTApp.middleEnd;

    @After
    public void stopWorker() {
        worker.shutdown();
    }

    @Before
    public void emptyQueue() throws Exception {
        // the queue is one database a run: events that earlier tests queued are dropped
        worker.submit(() -> StatistDB.getInstance().statistDao().deleteAll()).get();
    }

    @Test
    public void rewardVideoStatistIsStoredThenUploadedOnceStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BusinessMiddleEnd middle = BusinessMiddleEnd.getInstance();
        int taken = server.events().size(); // the server is the run's: earlier tests' events stay

        // agreement not given yet: configured, not started
        BusinessMiddleStarter.start(app);
        assertFalse(middle.core.started);
        // as RewardVideoListener reports a rewarded video's start
        middle.statist(new BMBaseAction(12.5, "Pangle", "bidding", "reward_video"));
        await(() -> queued() == 1);
        assertEquals(taken, server.events().size());

        // the next start after the agreement starts it: the queued event goes up and leaves the queue
        AppPrefs.getInstance(app);
        AppPrefs.prefsEditor.putBoolean("APP_USER_AGREEMENT", true).commit();
        BusinessMiddleStarter.start(app);
        assertTrue(middle.core.started);
        await(() -> server.events().size() > taken && queued() == 0);
        JSONObject event = server.events().get(taken);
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

    @Test
    public void firstStartActivatesTheDeviceOnceTheAgreementIsGiven() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BusinessMiddleEnd.getInstance().core.started);

        splash.agreementDialog.getBinding().textView4.performClick();
        // started by the agreement, in this same start: the server activates the device
        await(() -> BusinessMiddleEnd.getInstance().getStore().getInfo().hasDeviceId());
    }

    @Test
    public void anEventStoredAfterAMismatchWipeIsKept() throws Exception {
        int kept = worker.submit(() -> {
            PrefsStore.putString("sp_local_records", "2/30", "da.mid-end"); // totals of rows the table no longer holds
            StatistRecorder recorder = new StatistRecorder();
            recorder.loadRecords(); // the mismatch wipes the table and the totals
            recorder.insert(new JSONObject().put("event_sign", "e1").put("event_type", "alive_normal").put("count", "5"));
            return new StatistRecorder().loadRecords().size(); // as the next start loads the queue
        }).get();
        assertEquals(1, kept);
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
