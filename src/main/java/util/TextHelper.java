package util;

/**
 * Joins a label and a number into one text.
 */
public final class TextHelper {
    public static String joinText(String label, long value) {
        return label + value;
    }
}
