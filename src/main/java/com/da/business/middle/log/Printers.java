/*
 * Sends Logger2 output to logcat, filtered by a minimum level chosen at construction.
 */
package com.da.business.middle.log;

import android.util.Log;

/**
 * Printers to Android's log.
 */
public class Printers {
    /**
     * Prints the messages at its level and above to logcat.
     */
    public static class LogPrinter implements Logger2.Printer {
        private final Logger2.Level minLevel;

        public LogPrinter(Logger2.Level minLevel) {
            this.minLevel = minLevel;
        }

        @Override
        public void print(Logger2.Level level, String tag, String message, Throwable error) {
            // Enum order puts DEBUG below ERROR, so LogPrinter(ERROR) drops DEBUG messages and
            // LogPrinter(DEBUG) prints both.
            if (level.compareTo(minLevel) < 0) {
                return;
            }
            if (level == Logger2.Level.ERROR) {
                Log.e(tag, message, error);
            } else {
                Log.d(tag, message, error);
            }
        }
    }
}
