package com.dorvarex.lib.net.retrofit.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Passes every call of a service proxy on to the Retrofit service it wraps; an exception thrown by
 * the service is rethrown as itself, not wrapped.
 */
public class RetrofitServiceProxyHandler implements InvocationHandler {

    private final Object target;

    public RetrofitServiceProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
