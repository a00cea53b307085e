/*
 * Minimal lazy contract: anything that can hand out a Java Iterator.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence<T> {

    public abstract Iterator<T> iterator();
}
