/*
 * Sets the basePresenter field of a BaseActivity from a Provider: injectMembers fetches one
 * presenter per call and hands it to the static injectBasePresenter, which writes the field
 * directly.
 */
package com.wellenor.prison.base;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  public BaseActivity_MembersInjector(Provider<BasePresenter> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<BasePresenter> basePresenterProvider) {
    return new BaseActivity_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Provider.get() runs on every injection, so whether activities share one presenter depends on
    // how that provider is scoped.
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(BaseActivity instance, BasePresenter basePresenter) {
    instance.basePresenter = basePresenter;
  }
}
