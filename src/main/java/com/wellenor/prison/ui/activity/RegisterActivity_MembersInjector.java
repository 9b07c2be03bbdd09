/*
 * Fills the injected fields of a RegisterActivity from two providers: a BasePresenter for the base
 * class and a RegisterPresenter for the activity itself. injectMembers is the full path.
 * injectPresenter sets one field from a value the caller already has, and create merely wraps the
 * providers.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RegisterActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // The base presenter is set first, through BaseActivity_MembersInjector. A throw there leaves
    // presenter unassigned.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RegisterActivity instance, RegisterPresenter presenter) {
    // No provider is asked here, and the base presenter is not touched.
    instance.presenter = presenter;
  }
}
