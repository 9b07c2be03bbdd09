/*
 * Sets the injected fields of a RegisterDoctorActivity from two providers held in final fields:
 * one BasePresenter for the base-class field and one RegisterDoctorPresenter for presenter.
 * injectMembers does both. injectPresenter sets only presenter from a value the caller supplies,
 * asking no provider, and create just wraps the two providers in a new injector.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.RegisterDoctorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RegisterDoctorActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class RegisterDoctorActivity_MembersInjector implements MembersInjector<RegisterDoctorActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<RegisterDoctorPresenter> presenterProvider;

  public RegisterDoctorActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterDoctorPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterDoctorActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RegisterDoctorPresenter> presenterProvider) {
    return new RegisterDoctorActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterDoctorActivity instance) {
    // The base-class field is set first, via BaseActivity_MembersInjector. If its provider throws,
    // presenter keeps whatever value it had.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RegisterDoctorActivity instance, RegisterDoctorPresenter presenter) {
    // The base presenter is left untouched.
    instance.presenter = presenter;
  }
}
