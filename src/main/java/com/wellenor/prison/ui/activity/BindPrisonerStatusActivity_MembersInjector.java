/*
 * Injects a BindPrisonerStatusActivity with a BasePresenter, delegated to
 * BaseActivity_MembersInjector, and a BindPrisonerStatusPresenter placed in its presenter field.
 * Both values come from providers that are captured when the injector is created and asked for a
 * value each time injectMembers runs, base presenter first.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.BindPrisonerStatusPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPrisonerStatusActivity_MembersInjector implements MembersInjector<BindPrisonerStatusActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<BindPrisonerStatusPresenter> presenterProvider;

  public BindPrisonerStatusActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<BindPrisonerStatusPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindPrisonerStatusActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<BindPrisonerStatusPresenter> presenterProvider) {
    return new BindPrisonerStatusActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BindPrisonerStatusActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Filled after the base presenter, with a value obtained by a fresh get() call on
    // presenterProvider.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the presenter field directly with the given instance; the base presenter is left
   * unchanged.
   */
  public static void injectPresenter(
      BindPrisonerStatusActivity instance, BindPrisonerStatusPresenter presenter) {
    instance.presenter = presenter;
  }
}
