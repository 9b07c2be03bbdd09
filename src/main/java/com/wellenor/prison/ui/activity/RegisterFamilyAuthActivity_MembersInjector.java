/*
 * Fills a RegisterFamilyAuthActivity's injected fields from two providers stored in final fields,
 * a BasePresenter and a RegisterFamilyAuthPresenter. injectMembers covers both. injectPresenter
 * writes only presenter with a value the caller already holds and asks no provider. create wraps
 * the providers in a fresh injector and does nothing more.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.RegisterFamilyAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RegisterFamilyAuthActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class RegisterFamilyAuthActivity_MembersInjector implements MembersInjector<RegisterFamilyAuthActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<RegisterFamilyAuthPresenter> presenterProvider;

  public RegisterFamilyAuthActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterFamilyAuthPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterFamilyAuthActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterFamilyAuthPresenter> presenterProvider) {
    return new RegisterFamilyAuthActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterFamilyAuthActivity instance) {
    // The base-class field is set first, through BaseActivity_MembersInjector. An exception from
    // its provider stops the method before presenter is assigned, so presenter keeps its previous
    // value.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RegisterFamilyAuthActivity instance, RegisterFamilyAuthPresenter presenter) {
    // Leaves the base presenter as it is.
    instance.presenter = presenter;
  }
}
