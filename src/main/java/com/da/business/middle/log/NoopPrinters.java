/*
 * Holds the printer that Logger2 starts with and returns to on reset().
 */
package com.da.business.middle.log;

/**
 * Printers that print nothing.
 */
public class NoopPrinters {
    public static class NoopLogPrinter implements Logger2.Printer {
        @Override
        public void print(Logger2.Level level, String tag, String message, Throwable error) {
        }
    }
}
