/*
 * Supplies a CacheAuthApi to Dagger by taking a cache File from its provider and handing it to
 * ApiModule.provideCacheAuthApi. The factory keeps no instance, so every get() resolves the File
 * again and calls the module again.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.CacheAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ApiModule_ProvideCacheAuthApiFactory implements Factory<CacheAuthApi> {
  private final ApiModule module;
  private final Provider<File> cacheProvider;

  public ApiModule_ProvideCacheAuthApiFactory(
      ApiModule module, Provider<File> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CacheAuthApi get() {
    return provideCacheAuthApi(module, cacheProvider.get());
  }

  public static ApiModule_ProvideCacheAuthApiFactory create(
      ApiModule module, Provider<File> cacheProvider) {
    return new ApiModule_ProvideCacheAuthApiFactory(module, cacheProvider);
  }

  public static CacheAuthApi provideCacheAuthApi(ApiModule instance, File cache) {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideCacheAuthApi(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
