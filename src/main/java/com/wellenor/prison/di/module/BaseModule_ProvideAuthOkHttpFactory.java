/*
 * Builds an OkHttpClient by resolving an Interceptor and an HttpLoggingInterceptor from their
 * providers and passing both to BaseModule.provideAuthOkHttp. The factory holds only the module
 * and the two providers, so every get() resolves both dependencies again and asks the module for a
 * client once more. The static create and provideAuthOkHttp let callers build the factory or
 * invoke the module directly.
 */
package com.wellenor.prison.di.module;

import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class BaseModule_ProvideAuthOkHttpFactory implements Factory<OkHttpClient> {
  private final BaseModule module;
  private final Provider<Interceptor> interceptorProvider;
  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public BaseModule_ProvideAuthOkHttpFactory(
      BaseModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the interceptor provider is asked before the
    // logging provider on each call.
    return provideAuthOkHttp(module, interceptorProvider.get(), loggingProvider.get());
  }

  public static BaseModule_ProvideAuthOkHttpFactory create(
      BaseModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new BaseModule_ProvideAuthOkHttpFactory(module, interceptorProvider, loggingProvider);
  }

  public static OkHttpClient provideAuthOkHttp(
      BaseModule instance, Interceptor interceptor, HttpLoggingInterceptor logging) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than injecting a null client.
    return Preconditions.checkNotNull(instance.provideAuthOkHttp(interceptor, logging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
