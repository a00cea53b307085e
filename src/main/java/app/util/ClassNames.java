package app.util;

/**
 * The tail of a toString: appends the last value and the closing text to the builder.
 */
public final class ClassNames {

    private ClassNames() {
    }

    public static String finishWithString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String finishWithChar(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
