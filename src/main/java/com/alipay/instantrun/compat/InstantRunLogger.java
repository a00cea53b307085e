/*
 * Forwards each level of InstantRun's logger to the matching method of the framework trace logger,
 * with tag and message unchanged, and returns 0 every time.
 */
package com.alipay.instantrun.compat;

import com.alipay.instantrun.log.Logger;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Sends InstantRun's log to the framework's trace logger.
 */
public class InstantRunLogger extends Logger {
    @Override
    public int verbose(String tag, String msg) {
        LoggerFactory.getTraceLogger().verbose(tag, msg);
        // The int result is fixed at 0 and says nothing about whether the write happened.
        return 0;
    }

    @Override
    public int info(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
        return 0;
    }

    @Override
    public int warn(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
        return 0;
    }

    @Override
    public int error(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
        return 0;
    }

    @Override
    public int debug(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
        return 0;
    }
}
