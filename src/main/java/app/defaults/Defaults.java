/*
 * Exposes a fixed, immutable one-element list that holds a single Interceptor2 instance.
 */
package app.defaults;

import java.util.Collections;
import java.util.List;

import app.intercept.Interceptor2;

public final class Defaults  {

    public static final List<Interceptor2> DEFAULTS =  Collections.singletonList(new Interceptor2());
}
