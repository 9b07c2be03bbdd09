/*
 * Supplies CommonModel instances to Dagger. It holds one Provider per constructor argument, and
 * get() resolves the login API, mall API, Gson and user SharedPreferences in that order before
 * handing them to newInstance. create() is the static way to wire the factory, and newInstance
 * builds a CommonModel directly from values that are already resolved.
 */
package com.wellenor.prison.mvp.model;

import android.content.SharedPreferences;

import com.wellenor.prison.api.EMallApi;
import com.wellenor.prison.api.LoginApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModel_Factory implements Factory<CommonModel> {
  private final Provider<LoginApi> loginApiProvider;

  private final Provider<EMallApi> eMallApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> userSpProvider;

  public CommonModel_Factory(
      Provider<LoginApi> loginApiProvider,
      Provider<EMallApi> eMallApiProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> userSpProvider) {
    this.loginApiProvider = loginApiProvider;
    this.eMallApiProvider = eMallApiProvider;
    this.gsonProvider = gsonProvider;
    this.userSpProvider = userSpProvider;
  }

  @Override
  public CommonModel get() {
    // The argument order here must match the newInstance and CommonModel constructor parameters;
    // all four types differ, so a swapped pair fails to compile.
    return newInstance(
        loginApiProvider.get(), eMallApiProvider.get(), gsonProvider.get(), userSpProvider.get());
  }

  public static CommonModel_Factory create(
      Provider<LoginApi> loginApiProvider,
      Provider<EMallApi> eMallApiProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> userSpProvider) {
    return new CommonModel_Factory(loginApiProvider, eMallApiProvider, gsonProvider, userSpProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static CommonModel newInstance(LoginApi loginApi, EMallApi eMallApi, Gson gson, SharedPreferences userSp) {
    return new CommonModel(loginApi, eMallApi, gson, userSp);
  }
}
