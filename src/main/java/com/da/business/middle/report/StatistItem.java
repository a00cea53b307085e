package com.da.business.middle.report;

import com.da.business.middle.session.StatisticEvent;
import com.da.business.middle.statist.StatistRecorder;

import org.json.JSONObject;

/**
 * One queued statistics event.
 */
public class StatistItem {
    public final JSONObject event;
    public final StatistRecorder recorder;

    public StatistItem(JSONObject event, StatistRecorder recorder) {
        this.event = event;
        this.recorder = recorder;
    }

    /**
     * Sends the event; it leaves the queue once the server took it, or when it can never be sent. A failed
     * request keeps it for the next try.
     */
    public boolean upload() {
        StatisticEvent.Result result = new StatisticEvent(event).dispatch();
        if (result.isSuccessCode() || result.isInvalid()) {
            recorder.remove(event);
        }
        return result.isSuccessCode();
    }
}
