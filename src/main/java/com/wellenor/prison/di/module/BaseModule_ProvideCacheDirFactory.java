/*
 * Supplies the cache directory File by resolving a Context from its provider and passing it to
 * BaseModule.provideCacheDir. Nothing is cached, so each get() resolves the Context and calls the
 * module again.
 */
package com.wellenor.prison.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class BaseModule_ProvideCacheDirFactory implements Factory<File> {
  private final BaseModule module;
  private final Provider<Context> contextProvider;

  public BaseModule_ProvideCacheDirFactory(
      BaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDir(module, contextProvider.get());
  }

  public static BaseModule_ProvideCacheDirFactory create(
      BaseModule module, Provider<Context> contextProvider) {
    return new BaseModule_ProvideCacheDirFactory(module, contextProvider);
  }

  public static File provideCacheDir(BaseModule instance, Context context) {
    // A null directory from the module throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
