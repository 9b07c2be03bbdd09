/*
 * Creates RongManager objects through constructor injection: get() reads six providers and passes
 * their values, in a fixed order, to the static newInstance, which calls the six-argument
 * RongManager constructor. Unlike the presenter factory, no field injection follows, so the
 * manager is complete when the constructor returns.
 */
package com.wellenor.prison.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenor.prison.api.AuthApi;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.utils.rxbus.RxBus;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class RongManager_Factory implements Factory<RongManager> {
  private final Provider<SharedPreferences> userSpProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<Context> contextProvider;

  public RongManager_Factory(
      Provider<SharedPreferences> userSpProvider,
      Provider<RxBus> rxBusProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthApi> authApiProvider,
      Provider<AppModel> appModelProvider,
      Provider<Context> contextProvider) {
    this.userSpProvider = userSpProvider;
    this.rxBusProvider = rxBusProvider;
    this.gsonProvider = gsonProvider;
    this.authApiProvider = authApiProvider;
    this.appModelProvider = appModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RongManager get() {
    // Each call reads every provider and constructs a new RongManager, so this factory by itself
    // never reuses a manager.
    return newInstance(
        userSpProvider.get(),
        rxBusProvider.get(),
        gsonProvider.get(),
        authApiProvider.get(),
        appModelProvider.get(),
        contextProvider.get());
  }

  /**
   * Only stores the providers; none is read until get() is called.
   */
  public static RongManager_Factory create(
      Provider<SharedPreferences> userSpProvider,
      Provider<RxBus> rxBusProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthApi> authApiProvider,
      Provider<AppModel> appModelProvider,
      Provider<Context> contextProvider) {
    return new RongManager_Factory(
        userSpProvider,
        rxBusProvider,
        gsonProvider,
        authApiProvider,
        appModelProvider,
        contextProvider);
  }

  /**
   * Takes already-resolved values, so a caller can build a manager without providers; the six
   * arguments reach the constructor in the same order they arrive.
   */
  public static RongManager newInstance(
      SharedPreferences userSp,
      RxBus rxBus,
      Gson gson,
      AuthApi authApi,
      AppModel appModel,
      Context context) {
    return new RongManager(userSp, rxBus, gson, authApi, appModel, context);
  }
}
