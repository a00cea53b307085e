package com.alipay.dexaop.perf;

/**
 * Thrown when a perf chain is proceeded with another number of arguments than its point has.
 */
public class ParamSizeErrorException extends Exception {
    public ParamSizeErrorException(String message) {
        super(message);
    }
}
