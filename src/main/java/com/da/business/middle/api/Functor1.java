package com.da.business.middle.api;

/**
 * A function of one argument: P in, R out (Functor1&lt;Void, String&gt; is called with null and gives a String).
 */
public interface Functor1<P, R> {
    R apply(P param);
}
