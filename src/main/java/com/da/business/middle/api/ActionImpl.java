/*
 * Simplest BaseAction: map() builds a fresh map holding event_type, plus action only when one was
 * given. uploaded() does nothing.
 */
package com.da.business.middle.api;

import java.util.HashMap;

/**
 * 最正常的的实现
 */
public class ActionImpl implements BaseAction {
    private final String type;
    private final String action;

    /**
     * The single-argument form leaves action null, so map() leaves out the action key.
     */
    public ActionImpl(String type) {
        this(type, null);
    }

    public ActionImpl(String type, String action) {
        this.type = type;
        this.action = action;
    }

    @Override
    public HashMap<String, String> map() {
        HashMap<String, String> map = new HashMap<>();
        map.put("event_type", type);
        if (action != null) {
            map.put("action", action);
        }
        return map;
    }

    @Override
    public void uploaded() {

    }
}
