package com.da.business.middle.report;

import com.da.business.middle.api.BaseAction;

import java.util.HashMap;

/**
 * The device's risk check, reported once a process: RiskReporter tells the server's "open" whether the app
 * holds this device for a risk.
 */
public class RiskChecker implements BaseAction {
    private static volatile boolean started;

    public static boolean isStarted() {
        return started;
    }

    public static void start() {
        started = true;
    }

    @Override
    public HashMap<String, String> map() {
        HashMap<String, String> map = new HashMap<>();
        map.put("event_type", "open");
        return map;
    }

    @Override
    public void uploaded() {
    }
}
