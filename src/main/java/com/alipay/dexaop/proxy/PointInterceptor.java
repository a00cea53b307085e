package com.alipay.dexaop.proxy;

import app.util.ClassNames;

/**
 * Interface for intercept method invoke.
 */
public interface PointInterceptor<T> {

    /**
     * method invoke.
     *
     * @param instance see {@link Invoker#invokeMethod(Object, Object...)}.
     * @param invoker  invoke the method, may be changed in subsequent method.
     * @param params   the params. type of the params
     *                 {@link Invoker#invokeMethod(Object, Object...)}.
     */
    Object onMethodInvoke(T instance, Invoker<T> invoker, Object... params) throws Throwable;

    /**
     * Method invoker.
     */
    abstract class Invoker<T> {

        /**
         * The array is stored as given, not copied. methodKey is built once in the constructor, so
         * later edits to this array are not reflected in it.
         */
        public final String[]                                              paramTypes;
        public final String  proxyMethodName;
        public final String                                                returnType;
        public final String  methodKey;

        /**
         * Constructor for Invoker.
         *
         * @param proxyMethodName see {@link #proxyMethodName};
         * @param paramTypes      see {@link #paramTypes};
         * @param returnType      see {@link #returnType}.
         */
        public Invoker(String proxyMethodName, String[] paramTypes, String returnType) {
            this.proxyMethodName = proxyMethodName;
            this.paramTypes = paramTypes;
            this.returnType = returnType;

            // The key is the proxy method name, then "(", the parameter types joined by commas,
            // then ")" and the return type. For example, "foo" with {"int", "java.lang.String"}
            // returning "void" gives "foo(int,java.lang.String)void", and no parameters gives
            // "foo()void". A null paramTypes throws NullPointerException.
            StringBuilder builder = new StringBuilder();
            int len = paramTypes.length;
            if (len > 0) {
                for (String paramType : paramTypes) {
                    // The comma goes only between entries, so there is none before the first or
                    // after the last.
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(paramType);
                }
            }

            this.methodKey = ClassNames.concatToBuilder(proxyMethodName, "(")
                              .append(builder.toString())
                              .append(")")
                              .append(returnType)
                              .toString();
        }

        /**
         * Constructor of Invoker.
         *
         * @param proxyMethodName see {@link #proxyMethodName};
         * @param paramTypes      see {@link #paramTypes};
         * @param returnType      see {@link #returnType}.
         * @param methodKey       see {@link #methodKey}.
         */
        public Invoker(String proxyMethodName, String[] paramTypes, String returnType, String methodKey) {
            // methodKey is taken as given and is not checked against the other three values. Keys
            // from the two constructors only agree if the caller passes the same format.
            this.proxyMethodName = proxyMethodName;
            this.paramTypes = paramTypes;
            this.returnType = returnType;
            this.methodKey = methodKey;
        }

        public String getMethodKey() {
            return methodKey;
        }

        public String[] getParamTypes() {
            return paramTypes;
        }

        public String getProxyMethodName() {
            return proxyMethodName;
        }

        public String getReturnType() {
            return returnType;
        }

        /**
         * invoke the method.
         *
         * @param instance if the type of method is static, can be null,
         * otherwise the instance create point cut method instance.
         * @param params   the params of the method.
         * @return the return value of the method.
         */
        public abstract Object invokeMethod(T instance, Object... params) throws Throwable;
    }

}
