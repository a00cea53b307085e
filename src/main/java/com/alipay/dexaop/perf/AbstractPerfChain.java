/*
 * Base for perf proxy chains: it holds each chain's interceptor list and lets one global switch
 * turn every chain's interceptors on or off. Each constructed chain registers in allChains, fills
 * its list through PerfPointsRegistry and adopts the current global switch. The proceedN defaults
 * throw unless a subclass overrides the arity that matches its paramTypes().
 */
package com.alipay.dexaop.perf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractPerfChain implements PerfChain {

    /**
     * Keeps every chain ever constructed, with no removal in this class. Its monitor also orders
     * the global switch against chains that are still initializing.
     */
    public static final ArrayList allChains = new ArrayList<AbstractPerfChain>();
    public static boolean allInterceptorsEnable = true;

    protected String[] PARAM_EMPTY = new String[]{};

    protected List<PerfInterceptor> interceptors = interceptorList = new ArrayList<PerfInterceptor>();
    public ArrayList interceptorList;

    /**
     * initInterceptors runs inside this constructor, so a subclass's proxyMethodName() is called
     * before that subclass's own field initializers run.
     */
    public AbstractPerfChain() {
        initInterceptors();
        synchronized (allChains) {
            allChains.add(this);
        }
    }

    public static void setAllPerfChainEnable(boolean set) {
        synchronized (allChains) {
            for (AbstractPerfChain abstractPerfChain : (ArrayList<AbstractPerfChain>) allChains) {
                abstractPerfChain.setInterceptorsEnable(set);
            }
            allInterceptorsEnable =set;
        }
    }



    @Override
    public Object proceed0(Object Obj, int index) throws Throwable {
        // For example, a chain whose paramTypes() has two entries fails on proceed0 with "expect
        // param size is 2 but got param size 0".
        throwParamSizeErrorException(0);
        return null;
    }

    @Override
    public Object proceed1(Object Obj, Object p0, int index) throws Throwable {
        throwParamSizeErrorException(1);
        return null;
    }

    @Override
    public Object proceed2(Object Obj, Object p0, Object p1, int index) throws Throwable {
        throwParamSizeErrorException(2);
        return null;
    }

    @Override
    public Object proceed3(Object Obj, Object p0, Object p1, Object p2, int index) throws Throwable {
        throwParamSizeErrorException(3);
        return null;
    }


    @Override
    public Object proceed4(Object Obj, Object p0, Object p1, Object p2, Object p3, int index) throws Throwable {
        throwParamSizeErrorException(4);
        return null;
    }

    public int expectParamSize() {
        return paramTypes().length;
    }

    public void throwParamSizeErrorException(int pSize) throws ParamSizeErrorException {
        throw new ParamSizeErrorException("expect param size is " + expectParamSize() + " but got param size " + pSize + ", please call proceed() method with " + expectParamSize() + " param size.");
    }

    public void initInterceptors() {
        interceptorList = new ArrayList<PerfInterceptor>();
        PerfPointsRegistry.initInterceptors(this, proxyMethodName(), interceptorList);
        synchronized (allChains) {
            setInterceptorsEnable(allInterceptorsEnable);
        }
    }

    public synchronized boolean isInterceptorsEnable() {
        // Enabled means interceptors points at the live list. Disabling swaps in the shared empty
        // list, so this identity check tells the two apart even when interceptorList itself is
        // empty.
        return interceptors != Collections.EMPTY_LIST;
    }

    public synchronized void setInterceptorsEnable(boolean set) {
        if (set) {
            interceptors = interceptorList;
        } else {
            interceptors = Collections.EMPTY_LIST;
        }
    }
}
