/*
 * Supplies an OkHttp Interceptor by resolving the user SharedPreferences from its provider and
 * passing them to BaseModule.provideAuthInterceptor. The factory keeps no interceptor, so each
 * get() reads the provider again and calls the module again; create builds the factory and the
 * static method calls the module directly.
 */
package com.wellenor.prison.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class BaseModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final BaseModule module;
  private final Provider<SharedPreferences> userSpProvider;

  public BaseModule_ProvideAuthInterceptorFactory(
      BaseModule module, Provider<SharedPreferences> userSpProvider) {
    this.module = module;
    this.userSpProvider = userSpProvider;
  }

  @Override
  public Interceptor get() {
    return provideAuthInterceptor(module, userSpProvider.get());
  }

  public static BaseModule_ProvideAuthInterceptorFactory create(
      BaseModule module, Provider<SharedPreferences> userSpProvider) {
    return new BaseModule_ProvideAuthInterceptorFactory(module, userSpProvider);
  }

  public static Interceptor provideAuthInterceptor(BaseModule instance, SharedPreferences userSp) {
    // A null interceptor from the module throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(userSp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
