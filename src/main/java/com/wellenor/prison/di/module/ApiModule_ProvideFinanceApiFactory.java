/*
 * Supplies a FinanceApi by resolving a Retrofit from its provider and passing it to
 * ApiModule.provideFinanceApi. Nothing is cached, so each get() asks the provider and the module
 * again; create builds the factory and the static provide method calls the module directly.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.FinanceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideFinanceApiFactory implements Factory<FinanceApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFinanceApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FinanceApi get() {
    return provideFinanceApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFinanceApiFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFinanceApiFactory(module, retrofitProvider);
  }

  public static FinanceApi provideFinanceApi(ApiModule instance, Retrofit retrofit) {
    // A null FinanceApi from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFinanceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
