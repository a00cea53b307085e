// Stand-in for mPaaS's logging entry (mPaaS is served by no registry): trace to logcat, log context kept in memory.
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final TraceLogger traceLogger = new TraceLogger();
    private static final ProcessInfo processInfo = new ProcessInfo();
    private static final LogContext logContext = new LogContext();
    private static final MonitorLogger monitorLogger = new MonitorLogger();
    private static final BehavorLogger behavorLogger = new BehavorLogger();

    public static TraceLogger getTraceLogger() {
        return traceLogger;
    }

    public static ProcessInfo getProcessInfo() {
        return processInfo;
    }

    public static LogContext getLogContext() {
        return logContext;
    }

    public static MonitorLogger getMonitorLogger() {
        return monitorLogger;
    }

    public static BehavorLogger getBehavorLogger() {
        return behavorLogger;
    }
}
