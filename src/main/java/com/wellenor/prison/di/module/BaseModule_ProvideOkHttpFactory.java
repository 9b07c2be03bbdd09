/*
 * Makes BaseModule's OkHttpClient method available as a Factory. get() gathers the logging
 * interceptor and the request interceptor from their providers and passes both to the module,
 * which assembles the client. No client is cached here.
 */
package com.wellenor.prison.di.module;

import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provides the normal OkHttpClient (logging and the normal interceptor) from BaseModule; logging and interceptor are fetched on every get.
 */
public final class BaseModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final BaseModule module;
  private final Provider<HttpLoggingInterceptor> loggingProvider;
  private final Provider<Interceptor> interceptorProvider;

  public BaseModule_ProvideOkHttpFactory(BaseModule module, Provider<HttpLoggingInterceptor> loggingProvider, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.loggingProvider = loggingProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the logging interceptor is requested before the
    // other interceptor; each provider is asked again on every get().
    return provideOkHttp(module, loggingProvider.get(), interceptorProvider.get());
  }

  public static BaseModule_ProvideOkHttpFactory create(BaseModule module, Provider<HttpLoggingInterceptor> loggingProvider, Provider<Interceptor> interceptorProvider) {
    return new BaseModule_ProvideOkHttpFactory(module, loggingProvider, interceptorProvider);
  }

  /**
   * Lets a caller reach the module directly with interceptors it already holds, without going
   * through the providers. A null client throws a NullPointerException.
   */
  public static OkHttpClient provideOkHttp(BaseModule instance, HttpLoggingInterceptor logging, Interceptor interceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttp(logging, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
