package app.reflect;

import kotlin.jvm.functions.Function1;

/**
 * Value holder that also implements Function1<T, V> and adds execute.
 */
public interface ValueTransformer<T, V> extends ValueHolder<V>, Function1<T, V> {
    void execute();
}
