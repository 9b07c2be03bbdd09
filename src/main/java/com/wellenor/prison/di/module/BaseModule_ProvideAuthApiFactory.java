/*
 * Turns a BaseModule and a Retrofit provider into AuthApi instances for Dagger: get pulls a
 * Retrofit and hands both to the static provideAuthApi, which calls the module and refuses a null
 * result.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the AuthApi from BaseModule; retrofit is fetched on every get.
 */
public final class BaseModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final BaseModule module;
  private final Provider<Retrofit> retrofitProvider;

  public BaseModule_ProvideAuthApiFactory(BaseModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // Nothing is cached here, so how often the module runs depends on how this factory is scoped
    // where it is used.
    return provideAuthApi(module, retrofitProvider.get());
  }

  public static BaseModule_ProvideAuthApiFactory create(BaseModule module, Provider<Retrofit> retrofitProvider) {
    return new BaseModule_ProvideAuthApiFactory(module, retrofitProvider);
  }

  public static AuthApi provideAuthApi(BaseModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
