/*
 * Wires the SDK's parts together in two phases. initialize configures the global helpers
 * (bootstrap, device info, server addresses, logging), builds the MatchChecker store, RiskReporter
 * and DeviceRegister, and hooks activity lifecycle tracking. start then begins match checking,
 * risk reporting and pending device uploads. risk, store and registry stay null until initialize
 * runs, so report, register, start and queryInfo must come after it.
 */
package com.da.business.middle.core;

import androidx.annotation.WorkerThread;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.api.Initializer;
import com.da.business.middle.config.ServerConfig;
import com.da.business.middle.config.ServerHolder;
import com.da.business.middle.report.ActivityTracker;
import com.da.business.middle.report.RiskChecker;
import com.da.business.middle.report.RiskReporter;
import com.da.business.middle.util.AppBootstrap;
import com.da.business.middle.util.DeviceInfoHelper;
import com.da.business.middle.log.Logger2;
import com.da.business.middle.log.NoopPrinters.NoopLogPrinter;
import com.da.business.middle.log.Printers.LogPrinter;
import com.da.business.middle.session.ActivationTracker;
import com.da.business.middle.session.DeviceRegister;
import com.da.business.middle.session.InfoSerializer;
import com.da.business.middle.session.MatchChecker;
import com.da.business.middle.session.MiddleEndInfo2;

public class Core {
    public RiskReporter risk;
    public DeviceRegister registry;
    public MatchChecker store;
    public boolean started;

    public void initialize(Initializer init) {
        AppBootstrap.init(init.getApplication());
        MiddleEndInfo2 info = InfoSerializer.loadInfo();
        ServerConfig.channel = init.getChannel();
        {
            // The channel given to DeviceInfoHelper comes from the saved session info, or "" if
            // none was saved. It is not the Initializer channel assigned just above.
            DeviceInfoHelper.init(
                    init.getAppVersion(), init.getPackageName(), (info.getChannel() == null ? "" : info.getChannel()),
                    init.getClientLocalId(), init.getGetOaid(), init.getWhichApp()
            );
        }
        ServerHolder.init(init.getUrl4(), init.getUrls());
        {
            // debug is the inverse of release: release builds get an ERROR-level printer and other
            // builds a DEBUG-level one.
            boolean debug = !init.isRelease();
            Logger2.reset();
            Logger2.setPrinter(new NoopLogPrinter());
            Logger2.setPrinter(new LogPrinter(debug ? Logger2.Level.DEBUG : Logger2.Level.ERROR));
            Logger2.setDebug(debug);
        }
        {
            ActivationTracker alr = new ActivationTracker(init.getWhenMiddleEndChange(), init.getChannel());
            store = new MatchChecker(alr);
        }
        risk = new RiskReporter(store, init.getRiskDevice());
        // The RiskChecker action is passed to report before RiskChecker.start(), while started is
        // still false.
        if (!RiskChecker.isStarted()) {
            report(new RiskChecker());
        }
        RiskChecker.start();
        {
            init.getApplication().registerActivityLifecycleCallbacks(
                    new ActivityTracker()
            );
        }
        registry = new DeviceRegister();
    }

    public void report(BaseAction action) {
        // Passes the started flag, so RiskReporter learns whether start() has run yet.
        risk.report(action, started);
    }

    public MatchChecker getStore() {
        return store;
    }

    public void register(String deviceId) {
        registry.onDeviceId(deviceId);
    }

    public void start() {
        // The guard makes start run once. started is set before the three start calls, so the core
        // stays marked started even if one of them throws.
        if (started) {
            return;
        }
        started = true;
        store.startCheck();
        risk.start();
        registry.resumeUpload();
    }

    @WorkerThread
    public MiddleEndInfo2 queryInfo() {
        return store.queryMatchInfo();
    }

}
