/*
 * Supplies a FaceApi by resolving a Retrofit from its provider and handing it to
 * ApiModule.provideFaceApi. The factory keeps only its module and provider, so every get() repeats
 * the Retrofit lookup and the module call.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.FaceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideFaceApiFactory implements Factory<FaceApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFaceApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FaceApi get() {
    return provideFaceApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFaceApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFaceApiFactory(module, retrofitProvider);
  }

  public static FaceApi provideFaceApi(ApiModule instance, Retrofit retrofit) {
    // A null FaceApi from the module throws NullPointerException carrying this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideFaceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
