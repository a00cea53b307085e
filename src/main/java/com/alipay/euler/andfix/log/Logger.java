package com.alipay.euler.andfix.log;

/**
 * AndFix's log sink; it has the same levels and filtering as InstantRun's logger.
 */
public abstract class Logger extends com.alipay.instantrun.log.Logger {
}
