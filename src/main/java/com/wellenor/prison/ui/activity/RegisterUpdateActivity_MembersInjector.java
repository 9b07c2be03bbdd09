/*
 * Fills the injected fields of a RegisterUpdateActivity from two providers held in final fields, a
 * BasePresenter and a RegisterUpdatePresenter. injectMembers writes both. injectPresenter writes
 * only presenter, using a value the caller passes and no provider, and create wraps the two
 * providers and does nothing else.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.RegisterUpdatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RegisterUpdateActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class RegisterUpdateActivity_MembersInjector implements MembersInjector<RegisterUpdateActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<RegisterUpdatePresenter> presenterProvider;

  public RegisterUpdateActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterUpdatePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterUpdateActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterUpdatePresenter> presenterProvider) {
    return new RegisterUpdateActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterUpdateActivity instance) {
    // The base-class field is written through BaseActivity_MembersInjector before presenter. A
    // throw from that provider leaves presenter holding its earlier value.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RegisterUpdateActivity instance, RegisterUpdatePresenter presenter) {
    // The base presenter is not touched here.
    instance.presenter = presenter;
  }
}
