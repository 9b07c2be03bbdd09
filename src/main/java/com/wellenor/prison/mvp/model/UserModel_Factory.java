/*
 * Builds UserModel instances for Dagger from seven dependencies: the dev, auth, cache-auth, mall
 * and finance APIs plus the user SharedPreferences and Gson. The constructor stores one Provider
 * for each; get() resolves them in constructor order and forwards the results to newInstance,
 * which calls the UserModel constructor. create() wraps the constructor as a static entry point.
 */
package com.wellenor.prison.mvp.model;

import android.content.SharedPreferences;

import com.wellenor.prison.api.AuthApi;
import com.wellenor.prison.api.CacheAuthApi;
import com.wellenor.prison.api.DevApi;
import com.wellenor.prison.api.EMallApi;
import com.wellenor.prison.api.FinanceApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModel_Factory implements Factory<UserModel> {
  private final Provider<DevApi> devApiProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<SharedPreferences> userSpProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Resolved separately from authApiProvider, since UserModel receives both the plain and the
   * cache auth API.
   */
  private final Provider<CacheAuthApi> cacheAuthApiProvider;

  private final Provider<EMallApi> emallApiProvider;

  private final Provider<FinanceApi> financeApiProvider;

  public UserModel_Factory(
      Provider<DevApi> devApiProvider,
      Provider<AuthApi> authApiProvider,
      Provider<SharedPreferences> userSpProvider,
      Provider<Gson> gsonProvider,
      Provider<CacheAuthApi> cacheAuthApiProvider,
      Provider<EMallApi> emallApiProvider, Provider<FinanceApi> financeApiProvider) {
    this.devApiProvider = devApiProvider;
    this.authApiProvider = authApiProvider;
    this.userSpProvider = userSpProvider;
    this.gsonProvider = gsonProvider;
    this.cacheAuthApiProvider = cacheAuthApiProvider;
    this.emallApiProvider = emallApiProvider;
    this.financeApiProvider = financeApiProvider;
  }

  @Override
  public UserModel get() {
    // The values must stay in this order: dev API, auth API, preferences, Gson, cache auth API,
    // mall API, then finance API, matching the newInstance parameters.
    return newInstance(
        devApiProvider.get(),
        authApiProvider.get(),
        userSpProvider.get(),
        gsonProvider.get(),
        cacheAuthApiProvider.get(),
        emallApiProvider.get(), financeApiProvider.get());
  }

  public static UserModel_Factory create(
      Provider<DevApi> devApiProvider,
      Provider<AuthApi> authApiProvider,
      Provider<SharedPreferences> userSpProvider,
      Provider<Gson> gsonProvider,
      Provider<CacheAuthApi> cacheAuthApiProvider,
      Provider<EMallApi> emallApiProvider, Provider<FinanceApi> financeApiProvider) {
    return new UserModel_Factory(
        devApiProvider,
        authApiProvider,
        userSpProvider,
        gsonProvider,
        cacheAuthApiProvider,
        emallApiProvider, financeApiProvider);
  }

  /**
   * Takes already resolved dependencies, so callers outside Dagger can build a UserModel without
   * any providers.
   */
  public static UserModel newInstance(
      DevApi devApi,
      AuthApi authApi,
      SharedPreferences userSp,
      Gson gson,
      CacheAuthApi cacheAuthApi,
      EMallApi emallApi, FinanceApi financeApi) {
    return new UserModel(
        devApi, authApi, userSp, gson, cacheAuthApi, emallApi, financeApi);
  }
}
