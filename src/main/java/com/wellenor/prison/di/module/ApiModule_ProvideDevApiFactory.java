/*
 * Supplies a DevApi by resolving a Retrofit from its provider and handing it to
 * ApiModule.provideDevApi. The factory stores only the module and the provider, so each get() asks
 * both again and may yield a new DevApi.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.DevApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDevApiFactory implements Factory<DevApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDevApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DevApi get() {
    return provideDevApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideDevApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDevApiFactory(module, retrofitProvider);
  }

  public static DevApi provideDevApi(ApiModule instance, Retrofit retrofit) {
    // A null result from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideDevApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
