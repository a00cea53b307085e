/*
 * Per-chain holder that pairs a fresh InterceptResult with the given stack holder;
 * processInvokeManual reads that result after the chain has run.
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;

import com.alipay.dexaop.utils.StackTraceHolder;

public class ChainContext {
    final InterceptResult mInterceptResult = new InterceptResult();
    final StackTraceHolder mStackTraceHolder;

    public ChainContext(@NonNull StackTraceHolder stackTraceHolder) {
        this.mStackTraceHolder = stackTraceHolder;
    }

    @NonNull
    public InterceptResult getInterceptResult() {
        return mInterceptResult;
    }

    @NonNull
    public StackTraceHolder getStackTraceHolder() {
        return mStackTraceHolder;
    }
}
