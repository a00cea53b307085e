/*
 * A single yes-or-no test on one value.
 */
package com.alipay.dexaop.utils;

public interface Predicate<T> {
    boolean test(T t);
}
