// Stand-in for mPaaS's logging SDK entry (LoggerFactory): trace, process, context, monitor and behaviour loggers.
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final ProcessInfo PROCESS_INFO = new ProcessInfo();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final MonitorLogger MONITOR_LOGGER = new MonitorLogger();
    private static final BehavorLogger BEHAVOR_LOGGER = new BehavorLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static ProcessInfo getProcessInfo() {
        return PROCESS_INFO;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR_LOGGER;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR_LOGGER;
    }
}
