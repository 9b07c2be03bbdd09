/*
 * Wraps BaseModule's RxBus method as a Factory whose get() forwards to the module each time and
 * rejects null.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the shared RxBus from BaseModule.
 */
public final class BaseModule_ProvideRxbusFactory implements Factory<RxBus> {
  private final BaseModule module;

  public BaseModule_ProvideRxbusFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxbus(module);
  }

  public static BaseModule_ProvideRxbusFactory create(BaseModule module) {
    return new BaseModule_ProvideRxbusFactory(module);
  }

  public static RxBus provideRxbus(BaseModule instance) {
    // Whether callers share one bus depends on what the module returns. This method adds only the
    // null check, which throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideRxbus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
