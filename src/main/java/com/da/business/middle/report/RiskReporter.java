package com.da.business.middle.report;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.api.Functor1;
import com.da.business.middle.executor.TaskRunner;
import com.da.business.middle.session.MatchChecker;
import com.da.business.middle.session.OpenChecker;
import com.da.business.middle.statist.StatistRecorder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Reports actions: each becomes an event with its own event_sign, queued in the statistics database and,
 * once the middle end has started, uploaded; what stays queued goes at start(). The risk check instead
 * tells the server's "open" whether riskDevice holds this device for a risk.
 */
public class RiskReporter {
    public final MatchChecker store;
    public final Functor1<Void, Boolean> riskDevice;
    private StatistRecorder recorder;
    private volatile boolean openPending;

    public RiskReporter(MatchChecker store, Functor1<Void, Boolean> riskDevice) {
        this.store = store;
        this.riskDevice = riskDevice;
    }

    public void report(final BaseAction action, final boolean started) {
        if (action instanceof RiskChecker) {
            if (!started) {
                openPending = true;
                return;
            }
            TaskRunner.executeInBackground(new Runnable() {
                public void run() {
                    checkOpen();
                }
            });
            return;
        }
        final JSONObject event = new JSONObject(action.map());
        try {
            event.put("event_sign", UUID.randomUUID().toString());
        } catch (JSONException e) {
            return;
        }
        TaskRunner.executeInBackground(new Runnable() {
            public void run() {
                recorder().insert(event);
                if (started && new StatistItem(event, recorder()).upload()) {
                    action.uploaded();
                }
            }
        });
    }

    public void start() {
        TaskRunner.executeInBackground(new Runnable() {
            public void run() {
                if (openPending) {
                    openPending = false;
                    checkOpen();
                }
                for (StatistItem item : recorder().loadRecords()) {
                    item.upload();
                }
            }
        });
    }

    /** On the worker: the recorder opens the database. */
    private StatistRecorder recorder() {
        if (recorder == null) {
            recorder = new StatistRecorder();
        }
        return recorder;
    }

    private void checkOpen() {
        boolean risky = riskDevice != null && Boolean.TRUE.equals(riskDevice.apply(null));
        (risky ? OpenChecker.createIllegal() : OpenChecker.createLegal()).checkOpen();
    }
}
