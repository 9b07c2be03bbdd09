/*
 * Supplies a BaseView by calling ApiModule.provideView() with no inputs; get() stores nothing, so
 * each call asks the module again.
 */
package com.wellenor.prison.di.module;

import com.wellenor.prison.base.BaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideViewFactory implements Factory<BaseView> {
  private final ApiModule module;

  public ApiModule_ProvideViewFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public BaseView get() {
    return provideView(module);
  }

  public static ApiModule_ProvideViewFactory create(ApiModule module) {
    return new ApiModule_ProvideViewFactory(module);
  }

  public static BaseView provideView(ApiModule instance) {
    // A null view from the module throws NullPointerException with this message rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
