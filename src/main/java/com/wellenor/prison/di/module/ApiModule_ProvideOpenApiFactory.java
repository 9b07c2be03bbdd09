/*
 * Supplies an OpenApi by resolving a Retrofit from its provider and passing it to
 * ApiModule.provideOpenApi. Only the module and provider are stored, so every get() repeats the
 * lookup and the module call.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.OpenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideOpenApiFactory implements Factory<OpenApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideOpenApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OpenApi get() {
    return provideOpenApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideOpenApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideOpenApiFactory(module, retrofitProvider);
  }

  public static OpenApi provideOpenApi(ApiModule instance, Retrofit retrofit) {
    // A null OpenApi from the module throws NullPointerException carrying this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideOpenApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
