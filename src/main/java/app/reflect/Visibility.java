/*
 * Four visibility levels, PUBLIC through PRIVATE, with ordinals 0 to 3.
 */
package app.reflect;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE,
}
