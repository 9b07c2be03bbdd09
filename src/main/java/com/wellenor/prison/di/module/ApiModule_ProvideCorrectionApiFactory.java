/*
 * Supplies a CorrectionApi by resolving a Retrofit from its provider and passing it to
 * ApiModule.provideCorrectionApi. The static create builds the factory and the static provide
 * method lets callers invoke the module directly; get() keeps no instance and repeats the call
 * each time.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.CorrectionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCorrectionApiFactory implements Factory<CorrectionApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCorrectionApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CorrectionApi get() {
    return provideCorrectionApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideCorrectionApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCorrectionApiFactory(module, retrofitProvider);
  }

  public static CorrectionApi provideCorrectionApi(ApiModule instance, Retrofit retrofit) {
    // A null CorrectionApi from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCorrectionApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
