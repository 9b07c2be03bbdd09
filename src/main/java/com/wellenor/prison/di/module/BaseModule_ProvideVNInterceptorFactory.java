/*
 * Wraps BaseModule's interceptor method as a Factory. get() fetches the user SharedPreferences
 * from its provider and passes them to the module, which returns the okhttp3 Interceptor.
 */
package com.wellenor.prison.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

/**
 * Provides the interceptor of the normal (non-token) client from BaseModule; userSp is fetched on every get.
 */
public final class BaseModule_ProvideVNInterceptorFactory implements Factory<Interceptor> {
  private final BaseModule module;
  private final Provider<SharedPreferences> userSpProvider;

  public BaseModule_ProvideVNInterceptorFactory(BaseModule module, Provider<SharedPreferences> userSpProvider) {
    this.module = module;
    this.userSpProvider = userSpProvider;
  }

  @Override
  public Interceptor get() {
    // The preferences are fetched when get() runs, so the module receives them again on each call;
    // nothing is cached in this factory.
    return provideVNInterceptor(module, userSpProvider.get());
  }

  public static BaseModule_ProvideVNInterceptorFactory create(BaseModule module, Provider<SharedPreferences> userSpProvider) {
    return new BaseModule_ProvideVNInterceptorFactory(module, userSpProvider);
  }

  public static Interceptor provideVNInterceptor(BaseModule instance, SharedPreferences userSp) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideVNInterceptor(userSp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
