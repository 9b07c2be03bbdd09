/*
 * Exposes BaseModule's SharedPreferences method as a Factory; get() asks the module on every call
 * and caches nothing.
 */
package com.wellenor.prison.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the prison user SharedPreferences from BaseModule.
 */
public final class BaseModule_ProvideUserSPFactory implements Factory<SharedPreferences> {
  private final BaseModule module;

  public BaseModule_ProvideUserSPFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideUserSP(module);
  }

  public static BaseModule_ProvideUserSPFactory create(BaseModule module) {
    return new BaseModule_ProvideUserSPFactory(module);
  }

  public static SharedPreferences provideUserSP(BaseModule instance) {
    // A null SharedPreferences from the module throws a NullPointerException with this message
    // instead of reaching whatever depends on it.
    return Preconditions.checkNotNull(instance.provideUserSP(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
