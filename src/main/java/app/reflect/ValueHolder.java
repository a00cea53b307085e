/*
 * Kotlin callable returning V, adding no members of its own.
 */
package app.reflect;

import kotlin.reflect.KCallable;

public interface ValueHolder<V> extends KCallable<V> {
}
