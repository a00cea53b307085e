package app.reflect;

import n5.l;

/**
 * Value holder that also implements l<T, V> and adds execute.
 */
public interface ValueTransformer<T, V> extends ValueHolder<V>, l<T, V> {
    void execute();
}
