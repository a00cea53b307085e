package util;

public class StackTraceUtil {
    /** The current thread's stack trace. */
    public static StackTraceElement[] getStackTrace() {
        return Thread.currentThread().getStackTrace();
    }
}
