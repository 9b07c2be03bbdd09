/*
 * Contract for building an implementation of a service interface through a RetrofitServiceManager.
 */
package com.dorvarex.lib.net.retrofit.proxy;

import com.dorvarex.lib.net.utils.RetrofitServiceManager;

public interface IRetrofitServiceProxy {
     <T> T creat(RetrofitServiceManager retrofitServiceManager, Class<T> tClass);
}
