/*
 * Adapts BaseModule's image Retrofit method to a Factory. get() obtains the OkHttpClient and then
 * the Gson from their providers and hands both to the module, which builds the Retrofit.
 */
package com.wellenor.prison.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Provides the image Retrofit from BaseModule; client and gson are fetched on every get.
 */
public final class BaseModule_ProvideImageRetrofitFactory implements Factory<Retrofit> {
  private final BaseModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;

  public BaseModule_ProvideImageRetrofitFactory(BaseModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the gson because Java evaluates arguments left to right.
    // Neither is cached here, so each get() may receive fresh ones unless the providers reuse
    // them.
    return provideImageRetrofit(module, clientProvider.get(), gsonProvider.get());
  }

  public static BaseModule_ProvideImageRetrofitFactory create(BaseModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new BaseModule_ProvideImageRetrofitFactory(module, clientProvider, gsonProvider);
  }

  public static Retrofit provideImageRetrofit(BaseModule instance, OkHttpClient client, Gson gson) {
    // When the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideImageRetrofit(client, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
