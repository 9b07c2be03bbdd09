/*
 * Exposes BaseModule's logging interceptor method as a Factory. get() fetches a Context from its
 * provider and passes it to the module, which returns the HttpLoggingInterceptor.
 */
package com.wellenor.prison.di.module;

import android.content.Context;

import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the logging interceptor from BaseModule; context is fetched on every get.
 */
public final class BaseModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final BaseModule module;
  private final Provider<Context> contextProvider;

  public BaseModule_ProvideLoggingInterceptorFactory(BaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // No interceptor is kept in a field; every get() calls the module again, so whether callers
    // share one interceptor depends on the wiring around this factory.
    return provideLoggingInterceptor(module, contextProvider.get());
  }

  public static BaseModule_ProvideLoggingInterceptorFactory create(BaseModule module, Provider<Context> contextProvider) {
    return new BaseModule_ProvideLoggingInterceptorFactory(module, contextProvider);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(BaseModule instance, Context context) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
