/*
 * Abstract receiver of values that takes either one item or a whole iterator, each call with a
 * coroutine Continuation.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class FlowCollector<T> {

    public abstract void emit(Object object, Continuation continuation);

    public abstract Object emitAll(Iterator<? extends T> iterator, Continuation<? super Unit> continuation);

}
