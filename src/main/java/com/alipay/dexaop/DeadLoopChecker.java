/*
 * Detects re-entry of a method on one thread by keeping a state per method key and per thread.
 * Callers report each phase in turn: pre-invoke check, invoking, after invoke, finish. Example:
 * after a pre-check sets BEGIN, a second pre-check on the same thread before notifyInvoking sees
 * BEGIN, reports a dead loop and returns false. After notifyInvoking the state is INVOKING, so a
 * nested pre-check passes and resets the state to BEGIN. Every method does nothing while enabled
 * is false.
 */
package com.alipay.dexaop;

import java.util.concurrent.ConcurrentHashMap;

public class DeadLoopChecker {
    public static final int INVOKE_BEGIN = 1;
    public static final int INVOKING = 2;
    public static final int INVOKE_END = 3;

    public static boolean enabled = false;
    public static final ConcurrentHashMap<String, ThreadLocal<Integer>> threadLocalStates = new ConcurrentHashMap<>();

    public static void setEnable(boolean bool) {
        enabled = bool;
    }

    /**
     * Double-checked creation under the map's lock, so each key gets exactly one ThreadLocal,
     * shared by all threads, while each thread keeps its own value in it.
     */
    public static ThreadLocal<Integer> getThreadState(String methodKey) {
        final ConcurrentHashMap<String, ThreadLocal<Integer>> threadMap = threadLocalStates;
        ThreadLocal<Integer> state = threadMap.get(methodKey);
        if (state == null) {
            synchronized (threadMap) {
                state = threadMap.get(methodKey);
                if (state == null) {
                    state = new ThreadLocal<>();
                    threadMap.put(methodKey, state);
                }
            }
        }
        return state;
    }

    public static boolean notifyPreInvokeAndCheck(String methodKey) {
        if (enabled) {
            ThreadLocal<Integer> state = getThreadState(methodKey);
            Integer laststate = state.get();
            // Null means this thread has not entered the method yet, or finished it last time.
            if (laststate == null) {
                state.set(INVOKE_BEGIN);
            } else if (laststate == INVOKE_BEGIN || laststate == INVOKE_END) {
                // The listener's return value is ignored here; the caller only sees false.
                DexAOPCenter.notifyDeadLoop(methodKey);
                return false;
            } else {
                state.set(INVOKE_BEGIN);
            }
        }
        return true;
    }

    public static void notifyFinish(String methodKey) {
        if (enabled) {
            // Clearing to null puts the thread back in its first-entry state for this key.
            getThreadState(methodKey).set(null);
        }
    }

    public static void notifyAfterInvoke(String methodKey) {
        if (enabled) {
            getThreadState(methodKey).set(INVOKE_END);
        }
    }

    public static void notifyInvoking(String methodKey) {
        if (enabled) {
            getThreadState(methodKey).set(INVOKING);
        }
    }

}
