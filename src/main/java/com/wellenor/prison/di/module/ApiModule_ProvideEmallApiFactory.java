/*
 * Supplies an EMallApi by resolving a Retrofit from its provider and passing it to
 * ApiModule.provideEmallApi. No instance is held here: each get() resolves the Retrofit and calls
 * the module anew.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.EMallApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideEmallApiFactory implements Factory<EMallApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideEmallApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EMallApi get() {
    return provideEmallApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideEmallApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEmallApiFactory(module, retrofitProvider);
  }

  public static EMallApi provideEmallApi(ApiModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than injecting null.
    return Preconditions.checkNotNull(instance.provideEmallApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
