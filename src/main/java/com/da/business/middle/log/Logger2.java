/*
 * Static logging front end for the whole process, with one printer and one debug flag that can be
 * replaced at any time. DEBUG messages are dropped unless the flag is set, but ERROR messages
 * always reach the printer. reset() restores the silent printer and turns debug off.
 */
package com.da.business.middle.log;

/**
 * The middle end's log: messages go to the printer set (none until Core sets one); log() and debug() are
 * DEBUG level, error() ERROR level.
 */
public class Logger2 {
    public enum Level {
        DEBUG, ERROR
    }

    public interface Printer {
        void print(Level level, String tag, String message, Throwable error);
    }

    private static Printer printer = new NoopPrinters.NoopLogPrinter();
    private static boolean debug;

    public static void reset() {
        printer = new NoopPrinters.NoopLogPrinter();
        debug = false;
    }

    public static void setPrinter(Printer p) {
        printer = p;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * A format and its arguments ("count:%d", 3), or parts joined with spaces ("new_user", true, json).
     */
    public static void log(String tag, Object... parts) {
        if (debug) {
            printer.print(Level.DEBUG, tag, text(parts), null);
        }
    }

    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public static void debug(String tag, Object[] parts) {
        debug(tag, text(parts), null);
    }

    public static void debug(String tag, String message, Throwable error) {
        if (debug) {
            printer.print(Level.DEBUG, tag, message, error);
        }
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, Object[] parts) {
        error(tag, text(parts), null);
    }

    public static void error(String tag, String message, Throwable error) {
        printer.print(Level.ERROR, tag, message, error);
    }

    private static String text(Object[] parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        // Format mode needs at least two parts and a String first part containing '%'. For
        // example, ("count:%d", 3) gives "count:3", while a lone "50%" takes the join path and
        // never reaches String.format.
        if (parts.length > 1 && parts[0] instanceof String && ((String) parts[0]).contains("%")) {
            Object[] args = new Object[parts.length - 1];
            System.arraycopy(parts, 1, args, 0, args.length);
            return String.format((String) parts[0], args);
        }
        // Join mode puts single spaces between parts and shows null as "null", so ("new_user",
        // true) gives "new_user true". A space is added only once the builder holds text, so ("",
        // "a") gives "a".
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
