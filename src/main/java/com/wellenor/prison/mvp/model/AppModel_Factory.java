/*
 * Builds AppModel objects for Dagger: the constructor keeps three providers, and get() resolves
 * one value from each and passes them to newInstance, which calls the AppModel constructor.
 */
package com.wellenor.prison.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModel_Factory implements Factory<AppModel> {
  /**
   * Resolved on each get() call and passed as AppModel's first constructor argument.
   */
  private final Provider<SharedPreferences> userSpProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AppModel_Factory(
      Provider<SharedPreferences> userSpProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.userSpProvider = userSpProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppModel get() {
    // Providers are read in the order of the AppModel constructor parameters; get() adds no
    // caching, so the Provider bindings decide whether repeated calls share values.
    return newInstance(userSpProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static AppModel_Factory create(
      Provider<SharedPreferences> userSpProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppModel_Factory(userSpProvider, contextProvider, gsonProvider);
  }

  public static AppModel newInstance(
      SharedPreferences userSp, Context context, Gson gson) {
    return new AppModel(userSp, context, gson);
  }
}
