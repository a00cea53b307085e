/*
 * Unchecked exception for failures in the patch runtime, carrying a message and, optionally, the
 * cause.
 */
package com.alipay.instantrun.runtime;

public class InstantRunException extends RuntimeException {
    public InstantRunException(String message) {
        super(message);
    }

    public InstantRunException(String message, Throwable cause) {
        super(message, cause);
    }
}
