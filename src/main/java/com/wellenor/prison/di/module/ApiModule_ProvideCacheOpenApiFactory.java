/*
 * Supplies a CacheOpenApi by resolving a cache File from its provider and passing it to
 * ApiModule.provideCacheOpenApi. Nothing is cached here, so each get() repeats both the File
 * lookup and the module call.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.api.CacheOpenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ApiModule_ProvideCacheOpenApiFactory implements Factory<CacheOpenApi> {
  private final ApiModule module;
  private final Provider<File> cacheProvider;

  public ApiModule_ProvideCacheOpenApiFactory(
      ApiModule module, Provider<File> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CacheOpenApi get() {
    return provideCacheOpenApi(module, cacheProvider.get());
  }

  public static ApiModule_ProvideCacheOpenApiFactory create(
      ApiModule module, Provider<File> cacheProvider) {
    return new ApiModule_ProvideCacheOpenApiFactory(module, cacheProvider);
  }

  public static CacheOpenApi provideCacheOpenApi(ApiModule instance, File cache) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message
    // rather than injecting null.
    return Preconditions.checkNotNull(instance.provideCacheOpenApi(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
