/*
 * Supplies Dagger with an OkHttpClient built by BaseModule.provideEmptyOkHttp from a logging
 * interceptor: get fetches the HttpLoggingInterceptor and passes it with the module to the static
 * provideEmptyOkHttp, which refuses a null client.
 */
package com.wellenor.prison.di.module;

import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Provides the OkHttpClient with logging only from BaseModule; logging is fetched on every get.
 */
public final class BaseModule_ProvideEmptyOkHttpFactory implements Factory<OkHttpClient> {
  private final BaseModule module;
  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public BaseModule_ProvideEmptyOkHttpFactory(BaseModule module, Provider<HttpLoggingInterceptor> loggingProvider) {
    this.module = module;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideEmptyOkHttp(module, loggingProvider.get());
  }

  /**
   * create only wraps the constructor; it neither calls the module nor touches the provider, so
   * the interceptor is first fetched on get.
   */
  public static BaseModule_ProvideEmptyOkHttpFactory create(BaseModule module, Provider<HttpLoggingInterceptor> loggingProvider) {
    return new BaseModule_ProvideEmptyOkHttpFactory(module, loggingProvider);
  }

  public static OkHttpClient provideEmptyOkHttp(BaseModule instance, HttpLoggingInterceptor logging) {
    return Preconditions.checkNotNull(instance.provideEmptyOkHttp(logging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
