/*
 * Process-wide entry point of the SDK: one shared instance forwards each API call to a Core, which
 * preInit creates once and configures from an Initializer. Until preInit has run, core is null. In
 * that state init, register and statist do nothing, getStore returns null, and
 * syncGetMiddleEndInfo returns an empty MiddleEndInfo. The expected order is preInit and then
 * init, which starts the core; a second preInit is ignored.
 */
package com.da.business.middle;

import androidx.annotation.WorkerThread;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.api.IMidEndAction;
import com.da.business.middle.api.Initializer;
import com.da.business.middle.api.MiddleEndInfo;
import com.da.business.middle.core.Core;
import com.da.business.middle.session.MatchChecker;
import com.da.business.middle.session.MiddleEndInfo2;

public class BusinessMiddleEnd implements IMidEndAction {

    /**
     * Holds the shared instance, which is built when this nested class is first loaded, on the
     * first getInstance call.
     */
    public static class Holder {
        public final static BusinessMiddleEnd instance = new BusinessMiddleEnd();
        public static BusinessMiddleEnd getInstance() {
            return instance;
        }
    }

    public static BusinessMiddleEnd getInstance() {
        return Holder.getInstance();
    }

    public Core core;

    public MatchChecker getStore() {
        return core != null ? core.getStore() : null;
    }

    @Override
    public void init() {
        if (core != null) {
            core.start();
        }
    }

    @Override
    public void preInit(Initializer init) {
        if (core != null) {
            return;
        }
        core = new Core();
        core.initialize(init);
    }

    @Override
    public void register(String deviceId) {
        if (core != null) {
            core.register(deviceId);
        }
    }

    @Override
    public void statist(BaseAction action) {
        if (core != null) {
            core.report(action);
        }
    }

    @WorkerThread
    @Override
    public MiddleEndInfo syncGetMiddleEndInfo() {
        // 必须为工作线程
        if (core == null) {
            return new MiddleEndInfo();
        }
        // Copies the seven session fields into the public MiddleEndInfo so callers never receive
        // the internal type. Core.queryInfo is itself marked for worker threads.
        MiddleEndInfo2 info = core.queryInfo();
        return new MiddleEndInfo(
                info.getDeviceId(), info.getJihuoTime(),
                info.getMatchType(),
                info.getChannel(), info.getPromotionId(),
                info.getAdvertiserId(), info.getProjectId()
        );
    }

}
