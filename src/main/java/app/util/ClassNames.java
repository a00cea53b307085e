/*
 * String-joining helpers plus a caller-stack lookup. The helpers that take a StringBuilder append
 * to the caller's builder and return its whole text, so the builder keeps those parts afterwards.
 */
package app.util;

/**
 * String joins.
 */
public class ClassNames {
    public static StringBuilder concatToBuilder(String a, String b) {
        // A null string is appended as the text "null".
        return new StringBuilder().append(a).append(b);
    }

    public static String concat(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String joinParts(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String joinPartsWithInfix(StringBuilder builder, String a, String infix, String b) {
        return builder.append(a).append(infix).append(b).toString();
    }

    /** The stack of the code that asks: element 0 is that code, 1 its caller. */
    public static StackTraceElement[] getStackTrace() {
        // The Throwable is created inside this method, so trace[0] is this method. Copying from
        // index 1 makes the asking code element 0.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement[] callers = new StackTraceElement[trace.length - 1];
        System.arraycopy(trace, 1, callers, 0, callers.length);
        return callers;
    }

    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }

    public static String finishWithString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * The char is appended as one character, not as its numeric code.
     */
    public static String finishWithChar(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
