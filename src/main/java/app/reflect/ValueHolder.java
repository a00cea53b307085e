package app.reflect;

/**
 * Subtype of ElementBase that declares no members of its own.
 */
public interface ValueHolder<V> extends ElementBase<V> {
}
