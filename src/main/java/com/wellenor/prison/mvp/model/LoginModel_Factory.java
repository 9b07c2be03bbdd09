/*
 * Supplies LoginModel instances to Dagger, taking the same four dependencies as CommonModel: the
 * login API, mall API, Gson and user SharedPreferences. get() resolves one value from each stored
 * provider and forwards them to newInstance, and create() is a static wrapper over the
 * constructor.
 */
package com.wellenor.prison.mvp.model;

import android.content.SharedPreferences;

import com.wellenor.prison.api.EMallApi;
import com.wellenor.prison.api.LoginApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<LoginApi> loginApiProvider;

  private final Provider<EMallApi> eMallApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> userSpProvider;

  public LoginModel_Factory(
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
  public LoginModel get() {
    // No provider is resolved until get() runs, so a binding that cannot be satisfied surfaces
    // here, not when the factory is constructed.
    return newInstance(
        loginApiProvider.get(), eMallApiProvider.get(), gsonProvider.get(), userSpProvider.get());
  }

  public static LoginModel_Factory create(
      Provider<LoginApi> loginApiProvider,
      Provider<EMallApi> eMallApiProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> userSpProvider) {
    return new LoginModel_Factory(
        loginApiProvider, eMallApiProvider, gsonProvider, userSpProvider);
  }

  /**
   * Builds a LoginModel from already resolved values without touching any provider.
   */
  public static LoginModel newInstance(LoginApi loginApi, EMallApi eMallApi, Gson gson, SharedPreferences userSp) {
    return new LoginModel(loginApi, eMallApi, gson, userSp);
  }
}
