package app.sequence;

import java.util.Iterator;

import app.core.Unit;
import app.coroutines.CoroutineContinuation;

/**
 * Subclasses supply emit for one value and emitAll for an iterator.
 */
public abstract class FlowCollector<T> {

    public abstract void emit(Object object, CoroutineContinuation continuation);

    public abstract Object emitAll(Iterator<? extends T> iterator, CoroutineContinuation<? super Unit> continuation);

}
