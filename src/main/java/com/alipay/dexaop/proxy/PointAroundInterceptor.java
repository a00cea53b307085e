/*
 * Wraps a chain step so that a PointAround hook runs on both sides of chain.proceed(). First,
 * before gets the instance and params. Then after gets either the result with a null throwable, or
 * a null result with the thrown error, which is rethrown unchanged.
 */
package com.alipay.dexaop.proxy;

import com.alipay.dexaop.Chain;
import com.alipay.dexaop.ChainInterceptor;

/**
 * Call {@link PointAround#before(Object, Object[])} before proceeded chain next.
 * And call {@link PointAround#after(Object, Object, Throwable, Object[])} after proceeded chain next
 * success or failed.
 */
public class PointAroundInterceptor<InstanceType> implements ChainInterceptor<InstanceType, Object> {

    public final PointAround<InstanceType> aAround;

    public PointAroundInterceptor(PointAround<InstanceType> pointAround) {
        aAround = pointAround;
    }

    public PointAround<InstanceType> getPointAround() {
        return aAround;
    }

    @Override
    public Object intercept(Chain<InstanceType, Object> chain) throws Throwable {

        Object result = null;
        PointAround<InstanceType> aAround = this.aAround;

        try {

            aAround.before(chain.getInstance(), chain.getParams());

            result = chain.proceed();

        } catch (final Throwable e) {

            // An exception thrown by before also lands here, so after still runs once with that
            // error even though proceed never ran.
            aAround.after(chain.getInstance(), null, e, chain.getParams());
            throw e;
        }

        aAround.after(chain.getInstance(), result, null, chain.getParams());

        return result;
    }

}
