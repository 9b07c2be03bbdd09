/*
 * Builds the service with the manager, then wraps it in a JDK dynamic proxy. Every call on the
 * returned object goes through RetrofitServiceProxyHandler, which holds the real service.
 */
package com.dorvarex.lib.net.retrofit.proxy;

import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import java.lang.reflect.Proxy;

public class RetrofitServiceProxy implements IRetrofitServiceProxy{
    @Override
    public <T> T creat(RetrofitServiceManager retrofitServiceManager, Class<T> tClass) {
        final Object serviceObj = retrofitServiceManager.creat(tClass);
       // Proxy.newProxyInstance accepts only interfaces, so tClass must be one; the cast to T is
       // unchecked.
       return  (T) Proxy.newProxyInstance(tClass.getClassLoader(),
               new Class[]{tClass},
                new RetrofitServiceProxyHandler(serviceObj));
    }
}
