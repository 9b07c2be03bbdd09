/*
 * Turns BaseModule's ImageApi method into a Factory. get() pulls a Retrofit from its provider and
 * passes it to the module, rejecting a null result.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.ImageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the ImageApi from BaseModule; retrofit is fetched on every get.
 */
public final class BaseModule_ProvideImageApiFactory implements Factory<ImageApi> {
  private final BaseModule module;
  private final Provider<Retrofit> retrofitProvider;

  public BaseModule_ProvideImageApiFactory(BaseModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImageApi get() {
    // The Retrofit is requested when get() runs, not at construction, so the provider's own
    // scoping decides whether instances are shared.
    return provideImageApi(module, retrofitProvider.get());
  }

  public static BaseModule_ProvideImageApiFactory create(BaseModule module, Provider<Retrofit> retrofitProvider) {
    return new BaseModule_ProvideImageApiFactory(module, retrofitProvider);
  }

  public static ImageApi provideImageApi(BaseModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideImageApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
