package app.util;

/**
 * Small string helpers for building class, path and method names.
 */
public class ClassNames {
    /** The stack of the code that asks: element 0 is that code, 1 its caller. */
    public static StackTraceElement[] getStackTrace() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement[] callers = new StackTraceElement[trace.length - 1];
        System.arraycopy(trace, 1, callers, 0, callers.length);
        return callers;
    }

    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
